/*
 * Service with no binding (onBind gives null) that streams the stored URL in a looping
 * MediaPlayer. Preparation is asynchronous, onPrepared starts playback and onDestroy releases the
 * player.
 */
package org.welsaza.football.app;

import android.app.Service;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.IBinder;

import java.io.IOException;

import org.welsaza.football.utilities.Utilities;

/**
 * Loops the team's music from the URL stored by Utilities.Set_sound_url while the service runs.
 */
public class Sound extends Service implements MediaPlayer.OnPreparedListener {

	MediaPlayer player;

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		player = new MediaPlayer();
		player.setLooping(true);
		player.setOnPreparedListener(this);
		try {
			player.setDataSource(Utilities.Get_sound_url(getApplicationContext()));
			// prepareAsync returns at once, so start waits for onPrepared.
			player.prepareAsync();
		} catch (IOException e) {
			// If the data source cannot be set, the service stops instead of idling.
			stopSelf();
		}
	}

	@Override
	public void onPrepared(MediaPlayer mp) {
		mp.start();
	}

	@Override
	public void onDestroy() {
		player.release();
		super.onDestroy();
	}
}
