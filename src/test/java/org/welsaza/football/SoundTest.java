/*
 * Tests the music toggle on the home screen and the Sound service behind it. Tapping the first
 * menu item starts or stops Sound, flips the sound flag read through Utilities and swaps the
 * item's icon between music_on and music_off. Service starts and stops are read from the shadow
 * application's queues, so Sound never runs from those taps; playSound builds it separately after
 * registering media info for a URL, so that Robolectric's MediaPlayer can prepare that team's
 * music. The pause test relies on the home screen's delayed stop and on resume cancelling it.
 */
package org.welsaza.football;

import static java.util.concurrent.TimeUnit.MILLISECONDS;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.media.MediaPlayer;
import android.widget.GridView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.welsaza.football.app.Sound;
import org.welsaza.football.entites.Team;
import org.welsaza.football.utilities.Utilities;

@RunWith(RobolectricTestRunner.class)
public class SoundTest extends ServerTestBase {
	private final Application app = RuntimeEnvironment.getApplication();
	/**
	 * Set by openHome; team() reads from it, so openHome must run first.
	 */
	private GridView grid;
	private MediaPlayer player;

	private ActivityController<HomeActivity> openHome() {
		MainActivity launcher = Robolectric.setupActivity(MainActivity.class);
		grid = StartTest.loadedGrid(launcher);
		grid.performItemClick(null, 0, 0);
		ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class, shadowOf(launcher).getNextStartedActivity()).setup();
		// Idling after setup lets work posted during startup run before a test reads the menu.
		ShadowLooper.idleMainLooper();
		return home;
	}

	private Team team(int position) {
		return (Team) grid.getAdapter().getItem(position);
	}

	private void tapMusic(HomeActivity home) {
		home.onOptionsItemSelected(home.menu.getItem(0));
	}

	private int iconId(HomeActivity home) {
		return shadowOf(home.menu.getItem(0).getIcon()).getCreatedFromResId();
	}

	/**
	 * Pops the next started or stopped service intent and returns its class name, or null when
	 * that queue is empty, which is how tests assert that nothing happened.
	 */
	private String nextService(boolean started) {
		Intent intent = started ? shadowOf(app).getNextStartedService() : shadowOf(app).getNextStoppedService();
		return intent == null ? null : intent.getComponent().getClassName();
	}

	private ServiceController<Sound> playSound(String url) {
		// MediaInfo(1000, 100) gives the URL a 1000 ms duration and a 100 ms preparation delay.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(1000, 100));
		// The listener saves each MediaPlayer that is created, so tests can inspect the one that
		// Sound made.
		ShadowMediaPlayer.setCreateListener((created, shadow) -> player = created);
		// Only create() runs, so the service's setup is tested without starting it through an
		// intent.
		return Robolectric.buildService(Sound.class).create();
	}

	@Test
	public void playmusicLoopsTheTeamMusicAndASecondTapStopsIt() {
		HomeActivity home = openHome().get();
		assertEquals(R.id.playmusic, home.menu.getItem(0).getItemId());
		tapMusic(home);
		assertEquals(Sound.class.getName(), nextService(true));
		assertTrue(Utilities.is_sound_isplay(app));
		assertEquals(R.drawable.music_on, iconId(home));

		String url = team(0).getMusic_url();
		ServiceController<Sound> sound = playSound(url);
		assertEquals(DataSource.toDataSource(url), shadowOf(player).getDataSource());
		assertTrue(player.isLooping());
		// Playback waits for preparation: not playing at first, playing after the main looper
		// advances the 100 ms preparation delay.
		assertFalse(player.isPlaying());
		ShadowLooper.idleMainLooper(100, MILLISECONDS);
		assertTrue(player.isPlaying());

		tapMusic(home);
		assertEquals(Sound.class.getName(), nextService(false));
		assertFalse(Utilities.is_sound_isplay(app));
		assertEquals(R.drawable.music_off, iconId(home));
		sound.destroy();
		// Destroying the service leaves its player in the END state, that is, released.
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(player).getState());
	}

	@Test
	public void switchingTeamWhilePlayingStopsAndStoresTheOtherTeamsMusic() {
		HomeActivity home = openHome().get();
		tapMusic(home);
		assertEquals(Sound.class.getName(), nextService(true));
		Team other = team(1);
		assertNotEquals(team(0).getMusic_url(), other.getMusic_url());
		// Switching team while music is on stops the service and turns the flag off, and stores
		// the new team's music URL for the next Sound to play.
		home.mswitchContent(other);
		assertEquals(Sound.class.getName(), nextService(false));
		assertFalse(Utilities.is_sound_isplay(app));
		assertEquals(R.drawable.music_off, iconId(home));
		assertEquals(other.getMusic_url(), Utilities.Get_sound_url(app));
		playSound(other.getMusic_url());
		assertEquals(DataSource.toDataSource(other.getMusic_url()), shadowOf(player).getDataSource());
	}

	@Test
	public void pauseStopsMusicAfterHalfASecondUnlessAnActivityResumesWithSoundOn() {
		ActivityController<HomeActivity> controller = openHome();
		tapMusic(controller.get());
		nextService(true);
		controller.pause();
		// The stop after a pause comes at exactly 500 ms: nothing at 499 ms, the stop after one
		// more millisecond.
		ShadowLooper.idleMainLooper(499, MILLISECONDS);
		assertNull(nextService(false));
		ShadowLooper.idleMainLooper(1, MILLISECONDS);
		assertEquals(Sound.class.getName(), nextService(false));

		// Resuming with sound still on starts the service again.
		controller.resume();
		assertEquals(Sound.class.getName(), nextService(true));
		controller.pause();
		ShadowLooper.idleMainLooper(300, MILLISECONDS);
		// A resume 300 ms after a pause cancels the pending stop, so even 1000 ms later no stop
		// appears.
		controller.resume();
		assertEquals(Sound.class.getName(), nextService(true));
		ShadowLooper.idleMainLooper(1000, MILLISECONDS);
		assertNull(nextService(false));

		tapMusic(controller.get());
		nextService(false);
		// With sound off, resume starts nothing and does not cancel the stop queued by the pause,
		// which still appears after 500 ms.
		controller.pause().resume();
		assertNull(nextService(true));
		ShadowLooper.idleMainLooper(500, MILLISECONDS);
		assertEquals(Sound.class.getName(), nextService(false));

		tapMusic(controller.get());
		assertTrue(Utilities.is_sound_isplay(app));
		// Taking the activity through pause, stop and destroy turns the sound flag off at once,
		// without any looper time passing.
		controller.pause().stop().destroy();
		assertFalse(Utilities.is_sound_isplay(app));
	}
}
