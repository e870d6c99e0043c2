package org.welsaza.football;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

import stubserver.StubServer;

/** Starts the stub server on the port that the string resources name, and waits on answers. */
public abstract class ServerTestBase {
	protected StubServer server;

	@Before
	public void startServer() throws Exception {
		server = StubServer.start(8080);
	}

	@After
	public void stopServer() {
		// lets answers still on their way reach the test that asked for them, not the next one
		long end = System.currentTimeMillis() + 300;
		waitFor(() -> System.currentTimeMillis() > end);
		server.stop();
	}

	/** Taps the team at position in the launcher's grid and returns the intent that it starts. */
	public static Intent homeIntent(int position) {
		MainActivity launcher = Robolectric.setupActivity(MainActivity.class);
		StartTest.loadedGrid(launcher).performItemClick(null, position, position);
		return shadowOf(launcher).getNextStartedActivity();
	}

	public static HomeActivity openHome(int position) {
		return Robolectric.buildActivity(HomeActivity.class, homeIntent(position)).setup().get();
	}

	/** Moves the pager to page i and returns that page's view. */
	public static View page(HomeActivity home, int i) {
		home.mViewPager.setCurrentItem(i);
		ShadowLooper.idleMainLooper();
		return home.mAppSectionsPagerAdapter.getItem(i).getView();
	}

	/** Runs the main looper in short steps until the condition holds (an answer has been handled). */
	public static void waitFor(BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 10000;
		while (!condition.getAsBoolean()) {
			assertTrue("timed out", System.currentTimeMillis() < end);
			ShadowLooper.idleMainLooper();
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
		}
	}
}
