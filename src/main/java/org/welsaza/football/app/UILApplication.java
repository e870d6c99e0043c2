/*
 * Sets up app-wide state and drives a background Sound service from activity lifecycle events.
 * onCreate configures the shared ImageLoader once, reads the sound flag, creates the handler and
 * registers this object for every activity's callbacks. A pause posts run() 500 ms ahead; a resume
 * with the flag on cancels that pending stop and starts the service, so moving to the next
 * activity within the delay keeps the sound running. onResume and onPause switch the
 * ConnectionReceiver component on and off.
 */
package org.welsaza.football.app;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.StrictMode;

import com.nostra13.universalimageloader.cache.memory.impl.WeakMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

import org.welsaza.football.utilities.Utilities;

@SuppressLint("NewApi")
public class UILApplication extends Application implements
		Application.ActivityLifecycleCallbacks, Runnable {

	boolean adds_sound;
	boolean sound_;
	/**
	 * Created in onCreate, so the callbacks posted to it run on the main thread's looper.
	 */
	private Handler h;

	@SuppressLint("NewApi")
	@Override
	public void onCreate() {
		super.onCreate();

		// Above Gingerbread, the main-thread policy is replaced with one that permits
		// everything, so disk and network work on the main thread is not flagged.
		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD) {
			StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
					.permitAll().build();
			StrictMode.setThreadPolicy(policy);
		}
		DisplayImageOptions defaultOptions = new DisplayImageOptions.Builder()
				.cacheOnDisc(true).cacheInMemory(true)
				.imageScaleType(ImageScaleType.EXACTLY)
				.displayer(new FadeInBitmapDisplayer(300)).build();

		// Disc cache capped at 100 * 1024 * 1024 = 104,857,600 bytes; images fade in over 300 ms
		// by default.
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
				getApplicationContext()).defaultDisplayImageOptions(
				defaultOptions).memoryCache(new WeakMemoryCache())
				.discCacheSize(100 * 1024 * 1024).build();
		// Done before any activity is created, since ImageLoader must be initialised before its
		// first use.
		ImageLoader.getInstance().init(config);
		sound_ = Utilities.is_sound_isplay(getApplicationContext());
		h = new Handler();
		// Registered last, after h exists, because onActivityPaused posts to it.
		registerActivityLifecycleCallbacks(this);

	}

	// Stops the background sound service shortly after an activity pauses
	@Override
	public void run() {
		stopService(new Intent(this, Sound.class));
	}

	@Override
	public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
		System.out.println("onActivityCreated");
	}

	@Override
	public void onActivityDestroyed(Activity activity) {
		System.out.println("onActivityDestroyed");
		// Stores false through Utilities whenever any activity is destroyed, not only the last
		// one.
		Utilities.Set_sound_isplay(getApplicationContext(), false);
	}

	@Override
	public void onActivityPaused(Activity activity) {
		// 5 * 100 = 500 ms; the same Runnable is posted each time, so removeCallbacks(this) in
		// onActivityResumed clears every pending stop.
		h.postDelayed(this, 5 * 100);
	}

	@Override
	public void onActivityResumed(Activity activity) {

		// Re-read on every resume instead of trusting the value cached in onCreate.
		sound_ = Utilities.is_sound_isplay(getApplicationContext());
		if (sound_) {
			h.removeCallbacks(this);
			startService(new Intent(this, Sound.class));
			System.out.println("onActivityCreated");
		}
	}

	@Override
	public void onActivitySaveInstanceState(Activity activity,
			Bundle outState) {
		System.out.println("onActivitySaveInstanceState");
	}

	@Override
	public void onActivityStarted(Activity activity) {
	}

	@Override
	public void onActivityStopped(Activity activity) {
	}

	public void onResume() {

		ComponentName receiver = new ComponentName(this, ConnectionReceiver.class);
		PackageManager pm = getPackageManager();

		// DONT_KILL_APP keeps the process alive while the component state changes.
		pm.setComponentEnabledSetting(receiver,
				PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
				PackageManager.DONT_KILL_APP);
	}

	public void onPause() {

		ComponentName receiver = new ComponentName(this, ConnectionReceiver.class);
		PackageManager pm = getPackageManager();

		pm.setComponentEnabledSetting(receiver,
				PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
				PackageManager.DONT_KILL_APP);
	}

}
