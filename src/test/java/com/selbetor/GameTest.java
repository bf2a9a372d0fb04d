/*
 * Robolectric tests that drive WildWestActivity in landscape as a player would. start launches the
 * activity, play presses Play and takes the game thread, and step, tap and drawnCowboy advance
 * time, touch the screen and locate the cowboy in a rendered frame. Helpers depend on call order:
 * thread is set only by play, so step, drawnCowboy and the pause checks need play first. The score
 * is read through saved instance state. Every test except the offline splash test calls
 * Sdk.server() before start.
 */
package com.selbetor;

import static java.util.concurrent.TimeUnit.MILLISECONDS;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Point;
import android.media.SoundPool;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.bopchim.R;
import com.google.ads.AdView;
import com.selbetor.core.MainThread;
import com.selbetor.core.Score;
import com.zenvovex.deviceSpecific.ui.screens.SKRootAnchorActivity;

import java.security.Permission;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import support.Sdk;

/** The game as a player runs it, from WildWestActivity. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "land")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GameTest {
	/** Centres of Level3's first two kill zones, in the levels' 480x320 space. */
	private static final int[][] ZONES = { { 150, 50 }, { 253, 59 } };
	private ActivityController<WildWestActivity> controller;
	private WildWestActivity activity;
	private MainThread thread;

	/**
	 * ANDROID_ID is set before setup so the activity sees a fixed id while it is created.
	 * controller and activity are kept for the other helpers.
	 */
	private void start() {
		Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
				Settings.Secure.ANDROID_ID, "player");
		controller = Robolectric.buildActivity(WildWestActivity.class).setup();
		activity = controller.get();
	}

	/**
	 * Child i of the activity's root layout, taken as the first child of the content frame. The
	 * tests expect the current game view at 0 and the ad view at 1.
	 */
	private View shown(int i) {
		return ((ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(i);
	}

	/**
	 * Casts every touchable of the current view to Button, so a non-button touchable would throw.
	 * Every button whose label equals text is clicked, not just the first.
	 */
	private void click(String text) {
		for (View v : shown(0).getTouchables()) {
			if (text.equals(((Button) v).getText().toString())) v.performClick();
		}
	}

	private void play() {
		click("Play");
		Sdk.await(() -> shown(0) instanceof MainView);
		thread = ((MainView) shown(0)).getThread();
	}

	/**
	 * Idles the main looper for ms of fake time, then runs one physics update on the game thread
	 * by hand.
	 */
	private void step(long ms) {
		ShadowLooper.idleMainLooper(ms, MILLISECONDS);
		thread.doPhysics();
	}

	/**
	 * Scales a point from the 480x320 level space to the screen and sends it as a single
	 * ACTION_DOWN event. For example, (240, 160) lands at (SCREEN_W / 2, SCREEN_H / 2).
	 */
	private void tap(int[] p) {
		shown(0).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN,
				p[0] * WildWestActivity.SCREEN_W / 480f, p[1] * WildWestActivity.SCREEN_H / 320f, 0));
	}

	/** The centre of what shows of the cowboys out now, in the levels' 480x320 space. */
	private int[] drawnCowboy() {
		Bitmap frame = Bitmap.createBitmap(480, 320, Bitmap.Config.ARGB_8888);
		thread.doDraw(new Canvas(frame));
		// The reference colour is pixel (15, 20) of the cowboy drawable. Each frame pixel of
		// exactly that colour adds its column i % 480 and row i / 480, so index 961 counts as (1,
		// 2).
		int colour = BitmapFactory.decodeResource(activity.getResources(), R.drawable.cowboy).getPixel(15, 20);
		int[] pixels = new int[480 * 320];
		frame.getPixels(pixels, 0, 480, 0, 0, 480, 320);
		long x = 0, y = 0, n = 0;
		for (int i = 0; i < pixels.length; i++) {
			if (pixels[i] == colour) {
				x += i % 480;
				y += i / 480;
				n++;
			}
		}
		// Requiring at least one match also keeps the averages below from dividing by zero; the
		// averages are truncated to ints.
		assertTrue(n > 0);
		return new int[] { (int) (x / n), (int) (y / n) };
	}

	/**
	 * Saves instance state into a fresh Bundle and reads the score under the activity's key;
	 * getInt gives 0 when the key is absent.
	 */
	private int score() {
		Bundle state = new Bundle();
		controller.saveInstanceState(state);
		return state.getInt("WildWestScorescore");
	}

	/**
	 * Takes the latest alert dialog, requires that it is still showing and that its message
	 * matches exactly, and returns it so a button can be clicked.
	 */
	private AlertDialog dialog(String message) {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		assertEquals(message, shadowOf(dialog).getMessage().toString());
		return dialog;
	}

	@Test
	public void splashThenMenuAndOfflineLoginToast() {
		// With no active network info the device counts as offline. The paused Choreographer keeps
		// the splash view up for the first check.
		shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		ShadowChoreographer.setPaused(true);
		start();
		ShadowLooper.idleMainLooper(100, MILLISECONDS);
		assertTrue(shown(0) instanceof SplashView);
		ShadowChoreographer.setPaused(false);
		// Idles in 100 ms steps, at most 50 times (5 s of fake time), until the splash view is
		// replaced.
		for (int i = 0; i < 50 && shown(0) instanceof SplashView; i++) ShadowLooper.idleMainLooper(100, MILLISECONDS);
		assertTrue(shown(0) instanceof MenuView);
		assertTrue(ShadowToast.showedToast("Failed to login! Your score will NOT be saved to leader board!"));
	}

	@Test
	public void menuPlaysAndShowsLeaderboard() {
		Sdk.server();
		start();
		click("Leaderboard");
		// The Leaderboard click must start SKRootAnchorActivity; only part of its url extra is
		// checked.
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(SKRootAnchorActivity.class.getName(), intent.getComponent().getClassName());
		assertTrue(intent.getStringExtra("url").contains("leaderboard/get?categoryStringId=2013013001"));
		click("Play");
		// Right after Play a LoadingView shows, and the ad view stays at index 1 both before and
		// after the game view appears.
		assertTrue(shown(0) instanceof LoadingView);
		assertTrue(shown(1) instanceof AdView);
		play();
		assertTrue(shown(1) instanceof AdView);
	}

	@Test
	public void tapKillsShownCowboyOnly() throws Exception {
		Sdk.server();
		start();
		play();
		// This tap comes before any time has passed. The score of 0 checked below shows that this
		// tap, the second zone and the corner tap all missed.
		tap(ZONES[0]);
		step(1400);
		tap(ZONES[1]);
		tap(new int[] { 20, 300 });
		Bitmap frame = Bitmap.createBitmap(480, 320, Bitmap.Config.ARGB_8888);
		thread.doDraw(new Canvas(frame));
		Bitmap cowboy = BitmapFactory.decodeResource(activity.getResources(), R.drawable.cowboy);
		// After 1400 ms, a cowboy is drawn at (150, 55), inside the first zone.
		assertEquals(cowboy.getPixel(15, 20), frame.getPixel(150, 55));
		assertEquals(0, score());
		// Tapping the first zone now scores 1, and the cowboy colour leaves that pixel.
		tap(ZONES[0]);
		assertEquals(1, score());
		thread.doDraw(new Canvas(frame));
		assertNotEquals(cowboy.getPixel(15, 20), frame.getPixel(150, 55));
		// The sound pool is private, so it is read by reflection to check that the shot sound was
		// played.
		java.lang.reflect.Field pool = activity.getSoundManager().getClass().getDeclaredField("mSoundPool");
		pool.setAccessible(true);
		assertTrue(shadowOf((SoundPool) pool.get(activity.getSoundManager())).wasResourcePlayed(R.raw.shot));
	}

	@Test
	public void roundEndsInDialog() {
		Sdk.server();
		start();
		play();
		// Sixteen rounds, each ended by tapping where the cowboy is drawn. The first eight wait
		// 1400 ms and the rest 1000 ms, with one extra 1 ms step after the eighth.
		for (int i = 0; i < 16; i++) {
			step(i < 8 ? 1400 : 1000);
			tap(drawnCowboy());
			if (i == 7) step(1);
		}
		// One more 1 ms step must bring up the end dialog showing 16 kills.
		step(1);
		dialog("Your score: 16\nCongratulations! Mission is accomplished!\nPlay it again?")
				.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// The positive button starts a new round. The saved-score toast is awaited, and the high
		// score preference must then hold 16.
		Sdk.await(() -> "Your score (16) has been successfully saved to leader board!"
				.equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(16, activity.getSharedPreferences("Gunner_Settings", 0).getInt("Gunner_HightScore", 0));
		// With no taps, 1400 ms then 800 ms end the next round in a failure dialog with score 0.
		step(1400);
		step(800);
		// The neutral button returns to the menu. The negative button, used after a second failed
		// round, finishes the activity.
		dialog("Your score: 0\nMission failed!\nPlay it again?").getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
		ShadowLooper.idleMainLooper();
		assertTrue(shown(0) instanceof MenuView);
		play();
		step(1400);
		step(800);
		dialog("Your score: 0\nMission failed!\nPlay it again?").getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		ShadowLooper.idleMainLooper();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void backKeyLeavesGameThenApp() {
		Sdk.server();
		start();
		play();
		activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(shown(0) instanceof MenuView);
		// Turns System.exit into a SecurityException: checkPermission allows everything so the
		// manager can be installed and removed, and checkExit throws with the status.
		System.setSecurityManager(new SecurityManager() {
			@Override
			public void checkPermission(Permission perm) {
			}

			@Override
			public void checkExit(int status) {
				throw new SecurityException("exit " + status);
			}
		});
		try {
			activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
			fail();
		} catch (SecurityException e) {
			assertEquals("exit 0", e.getMessage());
		} finally {
			// Removed in finally so the manager does not outlive this test, even when an assertion
			// fails.
			System.setSecurityManager(null);
		}
		assertTrue(activity.isFinishing());
	}

	@Test
	public void pauseAndResumeKeepTheGame() {
		Sdk.server();
		start();
		play();
		step(1400);
		tap(drawnCowboy());
		// While the game is paused, 5000 ms and a physics step pass. After resume the score must
		// still be 1, and no alert dialog may have been shown.
		controller.pause();
		assertTrue(thread.getPaused());
		step(5000);
		controller.resume();
		assertFalse(thread.getPaused());
		assertEquals(1, score());
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
	}

	@Test
	public void stateKeepsTheScore() {
		Sdk.server();
		start();
		play();
		step(1400);
		tap(drawnCowboy());
		// recreate builds a new activity from saved state, and the score read from the new
		// activity must still be 1.
		controller.recreate();
		assertNotSame(activity, controller.get());
		activity = controller.get();
		assertEquals(1, score());
		// a Score brought back from the saved state draws the digits of the one that was set
		Bundle state = new Bundle();
		controller.saveInstanceState(state);
		// Two fresh Scores: one set to 1 directly, one restored from the bundle. Their drawings
		// must match pixel for pixel.
		Score set = new Score(activity.getPictureManager()), restored = new Score(activity.getPictureManager());
		set.setScore(1);
		restored.restoreState(state);
		assertTrue(digits(set).sameAs(digits(restored)));
	}

	/**
	 * Draws score at the origin into a blank 100x30 bitmap, passing null as the second argument.
	 */
	private static Bitmap digits(Score score) {
		Bitmap frame = Bitmap.createBitmap(100, 30, Bitmap.Config.ARGB_8888);
		score.doDraw(new Canvas(frame), null, new Point(0, 0));
		return frame;
	}

	@Test
	public void adsAfterFreeDays() {
		Sdk.server();
		start();
		assertFalse(activity.showAds());
		// Calling showAds a second time checks that the first call does not switch ads on for a
		// fresh install.
		assertFalse(activity.showAds());
		SharedPreferences prefs = activity.getSharedPreferences("Gunner", 0);
		long installed = prefs.getLong("install_date_1.0", -1);
		// Moving the stored install date back by mDayFreeAds, in the units the preference uses,
		// must make showAds true.
		prefs.edit().putLong("install_date_1.0", installed - WildWestActivity.mDayFreeAds).commit();
		assertTrue(activity.showAds());
	}
}
