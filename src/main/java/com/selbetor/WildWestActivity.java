/*
 * Runs the game as a landscape, full-screen activity that swaps child views inside one
 * FrameLayout: a splash view fades out to a menu, and starting a game shows a loading view and
 * then the main game view with a bottom banner ad. It also serves as the Game the views' threads
 * receive, exposing the picture and sound managers built in onCreate. Game state lives in
 * mainView's thread and is saved and restored through the Bundle callbacks. Local high scores are
 * kept in SharedPreferences, and new highs are reported to a leaderboard service that is logged in
 * during onCreate.
 */
package com.selbetor;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.bopchim.R;
import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AdView;
import com.selbetor.core.Game;
import com.selbetor.core.PictureManager;
import com.selbetor.core.SimplePictureManager;
import com.selbetor.core.SoundManager;
import com.zenvovex.api.listeners.SKListenerInterface;
import com.zenvovex.api.operations.SKApplication;
import com.zenvovex.api.responses.SKReportScoreResponse;
import com.zenvovex.api.responses.SKStatusResponse;

import java.util.Calendar;

public class WildWestActivity extends Activity 
	implements Game, Animation.AnimationListener {

	/** Number of days after installation before ads are shown */
	public static int mDayFreeAds = 1;
	
	/**
	 * Filled from the display metrics at the end of onCreate, so it stays 0 until the first
	 * activity has been created.
	 */
	public static int SCREEN_H;
	private String mSettingsKey = "Gunner_Settings";

	private String mScoreKey = "Gunner_HightScore";
	/**
	 * Remembers which mode the last showScore call ran in: true to report a score, false to show
	 * the leaderboard.
	 */
	static boolean mIsAddScore = false;
	static String mAppID = "YOUR_ZENVOVEX_APP_ID";   
	static String mLeadBoardID = "2013013001";  
	
	private MainView mainView;
	private SplashView splashView;
	private LoadingView mLoadingView;
	private MenuView menuView;
	private FrameLayout layout;
	private SimplePictureManager pictureManager;
	private SoundManager soundManager;
	private Animation fadeAnimation;
	private AdView mAdView;
	public static int SCREEN_W;
	
	private String mMessage;

	@Override
	public PictureManager getPictureManager() {
		return pictureManager;
	}
	@Override
	public SoundManager getSoundManager() {
		return soundManager;
	}

	/** Called when the activity is first created. */
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Requesting no title has to happen before setContentView below, because the window
		// refuses new features once content is added.
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

		 pictureManager = new SimplePictureManager(getResources());
		 soundManager = new SoundManager(this);
		
		fadeAnimation = AnimationUtils.loadAnimation(this, R.anim.fade);
		fadeAnimation.setAnimationListener(this);
		
		// Game state is restored right after inflation, before the view is ever attached, so a
		// saved game survives recreation.
		mainView = (MainView) View.inflate(this, R.layout.main_view, null);
		if (savedInstanceState != null) {
			// Need restore state now that the SurfaceHolder is available.
			mainView.restoreState(savedInstanceState);
		}
		splashView = (SplashView) View.inflate(this, R.layout.splash_view, null);
		// When this fade ends, onAnimationEnd swaps the splash for the menu, so the splash is the
		// only child added at first.
		splashView.setAnimation(fadeAnimation);
		mLoadingView = (LoadingView) View.inflate(this, R.layout.loading_view, null);
		menuView = (MenuView) View.inflate(this, R.layout.menu_view, null);
		
		
		layout = (FrameLayout) View.inflate(this, R.layout.main_layout, null);
		layout.addView( splashView );
		setContentView(layout);
		
	    // Create the adView    
	    mAdView = new AdView(this, AdSize.BANNER, "YOUR_ADMOB_PUBLISHER_ID");
	    AdRequest adRequest = new AdRequest();
	    adRequest.addTestDevice(AdRequest.TEST_EMULATOR);
	    adRequest.addTestDevice("YOUR_TEST_DEVICE_ID");
	    mAdView.loadAd(adRequest);
	    // The ad view is placed at bottom centre but is attached only by showLoadingView and
	    // showGameView, never over the splash or the menu.
	    FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
	        FrameLayout.LayoutParams.WRAP_CONTENT, 
	        FrameLayout.LayoutParams.WRAP_CONTENT);
	    params.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
	    mAdView.setLayoutParams(params);

	    // Logging in at startup lets later score reports from saveLocalHighScore go through
	    // without waiting.
	    createScoreBoard();
	    
	    DisplayMetrics dm = new DisplayMetrics();
	    getWindowManager().getDefaultDisplay().getMetrics(dm);
	    SCREEN_H = dm.heightPixels;
	    SCREEN_W = dm.widthPixels;
	}
	
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);

		// The game state is saved off in mainView.
		mainView.saveState(outState);
	}
	
	/**
	 * Restores the game state into mainView.
	 */
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);

		mainView.restoreState(savedInstanceState);
	}
	
	@Override
	public void onAnimationEnd(Animation animation) {
		// Only the splash fade triggers the swap, so other animations reporting to this listener
		// leave the layout alone.
		if(fadeAnimation.equals(animation)) {
			layout.removeView(splashView);
			layout.addView(menuView);
		}
	}
	@Override
	public void onAnimationRepeat(Animation animation) {
	}
	@Override
	public void onAnimationStart(Animation animation) {
	}
	
	/**
	 * The install date is stored under a key ending in the app's version name, so each version
	 * starts its ad-free period again; if the version lookup fails, the bare prefix is used. The
	 * first call only records today and returns false.
	 */
	public boolean showAds() {
		boolean showAds = false;
		String keyName = "install_date_" ;
		try {
			PackageInfo pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
			String version = pInfo.versionName;
			keyName += version;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		SharedPreferences settings = getSharedPreferences("Gunner", 0);
		if( settings != null ) {
			// -1 means no date has been stored for this version yet.
			long installedDate = settings.getLong(keyName , -1);
			Calendar cal = Calendar.getInstance();
			// Days are counted as day-of-year plus year times 365, for example day 40 against a
			// stored day 39 gives 1, which meets mDayFreeAds of 1 and returns true.
			long currentDate = cal.get(Calendar.DAY_OF_YEAR) + cal.get(Calendar.YEAR) * 365;
			if( installedDate != -1) {
				if( mDayFreeAds <= ( currentDate - installedDate ) ) {
					showAds = true;					
				}
			} else {
				// Save game install date
				SharedPreferences.Editor editor = settings.edit();
				if( editor != null ) {
					editor.putLong(keyName, currentDate);
					editor.commit();
				}
			}
		}
		return showAds;
	}

	/**
	 * removeAllViews comes first because a FrameLayout can hold the same child only once and the
	 * ad view is re-added on every switch.
	 */
	private void showLoadingView() {
		layout.removeAllViews();
		layout.addView(mLoadingView);
		layout.addView(mAdView);
	}
	public void showGameView() {
		layout.removeAllViews();
		layout.addView(mainView);
		layout.addView(mAdView);
	}
	/**
	 * Called through the Game interface; the loading view appears at once and the game view
	 * follows once the task finishes.
	 */
	@Override
	public void startGame() { 
		new LoadingTask().execute();
	}
	/**
	 * The callbacks run in order: onPreExecute shows the loading view on the UI thread,
	 * doInBackground posts the game start to the UI queue, and onPostExecute then switches to the
	 * game view.
	 */
	private class LoadingTask extends AsyncTask<String, Void, String> {
	    
        /**
         * Starts a new game on the UI thread.
         */
		protected String doInBackground(String... params ) {

			// The Thread object here is only used as a Runnable and is run on the UI thread, never
			// started; startGame(false) always begins a fresh game.
			WildWestActivity.this.runOnUiThread(new Thread() {
				public void run() {
					mainView.startGame(false);
				}
			});
			return null;
		}

		@Override
		protected void onPostExecute(String result) {
			WildWestActivity.this.showGameView();
		}
		@Override
		protected void onPreExecute() {
			showLoadingView();
		}
		@Override
		protected void onProgressUpdate(Void... values) {
		}
	};
	
	/**
	 * Back in the game returns to the menu, Back on the menu or splash ends the activity and the
	 * process, and on any other screen, such as loading, it falls through to the default handling.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean retVar = true;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (layout.indexOfChild(mainView) >= 0) {
				layout.removeAllViews();
				layout.addView(menuView);
			} else if ((layout.indexOfChild(menuView) >= 0)
					|| (layout.indexOfChild(splashView) >= 0)) {
				this.finish();
				System.exit(0);
			} else {
				retVar = super.onKeyDown(keyCode, event);
			}
		} else {
			retVar = super.onKeyDown(keyCode, event);
		}
		return retVar;
	}
	
	/**
	 * Builds the end-of-game message, saves the score when it beats the stored best, and shows a
	 * dialog offering replay, menu or exit.
	 */
	public void saveLocalHighScore(int score, boolean isMissionFinished) {
		mMessage = "Your score: " + score + "\n";
		
		// The comparison is strict, so a score equal to the stored best, say 50 against 50, is
		// neither saved nor reported.
		if (score > getLocalHighScore()) {
			SharedPreferences settings = getSharedPreferences(mSettingsKey, 0);
			SharedPreferences.Editor editor = settings.edit();
			editor.putInt(mScoreKey, score);
			editor.commit();
			// Only new local highs are sent to the leaderboard; the result of that report arrives
			// later as a toast.
			WildWestActivity.showScore(this, true, score);
			if( isMissionFinished ) {
				mMessage += "Congratulations! Mission is accomplished!\nPlay it again?";
			} else {
				mMessage += "New high score is saved to global board.\nPlay it again?";
			}
		} else {
			if( isMissionFinished ) {
				mMessage += "Congratulations! Mission done!\nPlay it again?";
			} else {
				mMessage += "Mission failed!\nPlay it again?";
			}
		}
		// The dialog is built inside runOnUiThread, so it can still be shown when the caller is
		// not on the UI thread.
		this.runOnUiThread(new Thread() {
			public void run() {
				AlertDialog.Builder builder = new AlertDialog.Builder(WildWestActivity.this);
				builder.setMessage(mMessage)
				       .setTitle("Gunner")
				       .setIcon(R.drawable.pistol)
				       .setPositiveButton("Play it again", new DialogInterface.OnClickListener() {
				           public void onClick(DialogInterface dialog, int id) {
				        	   mainView.replay();
				           }
				       })
				       .setNeutralButton("Menu", new DialogInterface.OnClickListener() {
                           public void onClick(DialogInterface dialog, int id) {
                           	layout.removeAllViews();
							layout.addView(menuView);
                           }
                       })
				       .setNegativeButton("Exit", new DialogInterface.OnClickListener() {
				           public void onClick(DialogInterface dialog, int id) {
				        	   finish();
				           }
				       });
				builder.create().show();
			}
		});
	}
	
	private int getLocalHighScore() {
		// Returns 0 when nothing is stored, so the first positive score always counts as a new
		// high.
		return getSharedPreferences(mSettingsKey, 0).getInt(mScoreKey, 0);
	}


	/**
	 * With isAddScore true it reports the score to the fixed leaderboard and toasts the outcome
	 * from the callbacks; otherwise it opens that leaderboard.
	 */
	public static void showScore(final Context context,
			boolean isAddScore, final int score) {
		try {
			mIsAddScore = isAddScore;
			if( mIsAddScore ) {
				SKApplication.getInstance().getGameManager().reportScore( mLeadBoardID, score, new SKListenerInterface<SKReportScoreResponse>() {
					@Override
					public void onResponse(SKReportScoreResponse response) {
						Toast.makeText( context, "Your score (" + score + ") has been successfully saved to leader board!", Toast.LENGTH_LONG).show();
					}
		
					@Override
					public void onError(SKStatusResponse response) {
						Toast.makeText( context, "Failed to save your score to leader board!", Toast.LENGTH_LONG).show();
					}
				});
			} else {
				Toast.makeText( context, "Be patient to see the leader board!", Toast.LENGTH_LONG).show();
				SKApplication.getInstance().getGameManager().showLeaderboard(context, mLeadBoardID);
			}
		} catch ( Exception ex ) {
			Toast.makeText( context, "Error in display or save score to the leader board! Check the network!", Toast.LENGTH_LONG).show();
		}
	}

	/**
	 * The version name falls back to an empty string if the package lookup fails, and
	 * initialisation happens before login.
	 */
	private void createScoreBoard() {
		String applicationVersion = "";
		try {
			PackageInfo pkgInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
			applicationVersion = pkgInfo.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		try {
			SKApplication.getInstance().init(this, mAppID, 
					"YOUR_ZENVOVEX_APP_KEY",
					"YOUR_ZENVOVEX_APP_SECRET", applicationVersion, 8);
			SKApplication.getInstance().login(this, new SKListenerInterface<SKStatusResponse>() {
				
				@Override
				public void onResponse(SKStatusResponse response) {
				}
				
				@Override
				public void onError(SKStatusResponse response) {
					// Login failure is only shown to the player; score reports are still attempted
					// later and will fail through their own error path.
					Toast.makeText( getBaseContext(), "Failed to login! Your score will NOT be saved to leader board!", Toast.LENGTH_LONG).show();
				}
			});
		} catch( Exception ex ) {
			Toast.makeText( getBaseContext(), "Error in login the leader board! Check the network!", Toast.LENGTH_LONG).show();
		}
	}
	@Override
	protected void onPause() {
		super.onPause();
		// Pausing goes to the game thread, so resuming can detect the paused state.
		mainView.onPause();
	}
	@Override
	protected void onResume() {
		super.onResume();
		// Passing true resumes only when the thread reports it is paused; otherwise
		// MainView.startGame leaves the running game untouched.
		mainView.startGame(true);
	}
}
