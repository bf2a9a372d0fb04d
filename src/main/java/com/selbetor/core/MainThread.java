package com.selbetor.core;

import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.SurfaceHolder;

import com.selbetor.WildWestActivity;
import com.selbetor.levels.DoubleLayerLevel;
import com.selbetor.levels.LevelListener;

/**
 * The game: Level3 then Level4. A tap in a shown cowboy's kill zone kills him, plays the shot and
 * scores a point. The round ends when a cowboy's time runs out (mission failed) or when Level4's
 * last cowboy is shot (mission finished), in WildWestActivity.saveLocalHighScore.
 */
public class MainThread extends AbstractAnimationThread implements Storable, LevelListener {
	private static final int FIRST_LEVEL = 3;
	private final Game mGame;
	private final Score mScore;
	private final Rect mViewport = new Rect();
	private final Point mScorePosition = new Point(10, 10);
	private DoubleLayerLevel mLevel;
	private int mPoints;
	/** True from the start of a game until its round ends. */
	private boolean mPlaying;
	private boolean mPaused;
	private long mLastTime;

	public MainThread(SurfaceHolder holder, Game game) {
		super(holder);
		mGame = game;
		mScore = new Score(game.getPictureManager());
	}

	/**
	 * Starts a new game at the first level, or with isResume goes on with the current one.
	 */
	public synchronized void startGame(boolean isResume) {
		if (!isResume) {
			mPoints = 0;
			mScore.setScore(mPoints);
			mLevel = DoubleLayerLevel.create(FIRST_LEVEL, mGame.getPictureManager(), this);
			mPlaying = true;
		}
		mPaused = false;
		mLastTime = SystemClock.uptimeMillis();
	}

	public synchronized boolean getPaused() {
		return mPaused;
	}

	public synchronized void setPause(boolean pause) {
		mPaused = pause;
	}

	@Override
	public synchronized void doPhysics() {
		long now = SystemClock.uptimeMillis();
		long elapsed = now - mLastTime;
		mLastTime = now;
		if (!mPlaying || mPaused) {
			return;
		}
		mLevel.doPhysics(elapsed);
		if (mLevel.isCowboyEscaped()) {
			endRound(false);
		} else if (mLevel.isCompleted()) {
			DoubleLayerLevel next = DoubleLayerLevel.create(mLevel.getCurrentLevel() + 1,
					mGame.getPictureManager(), this);
			if (next == null) {
				endRound(true);
			} else {
				mLevel = next;
			}
		}
	}

	private void endRound(final boolean missionFinished) {
		mPlaying = false;
		final int score = mPoints;
		final WildWestActivity activity = (WildWestActivity) mGame;
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				activity.saveLocalHighScore(score, missionFinished);
			}
		});
	}

	@Override
	public synchronized void doDraw(Canvas canvas) {
		if (mLevel != null) {
			mViewport.set(0, 0, canvas.getWidth(), canvas.getHeight());
			mLevel.doDraw(canvas, mViewport);
			mScore.doDraw(canvas, mViewport, mScorePosition);
		}
	}

	/**
	 * A tap is a shot at the point of the level's space under it.
	 */
	public synchronized boolean onTouchEvent(MotionEvent event) {
		if (mPlaying && event.getAction() == MotionEvent.ACTION_DOWN) {
			mLevel.onTouchEvent(event);
			if (mLevel.shoot(event.getX() * DoubleLayerLevel.WIDTH / WildWestActivity.SCREEN_W,
					event.getY() * DoubleLayerLevel.HEIGHT / WildWestActivity.SCREEN_H)) {
				mGame.getSoundManager().playShot();
				mScore.setScore(++mPoints);
			}
		}
		return true;
	}

	@Override
	public synchronized void saveState(Bundle map) {
		mScore.saveState(map);
	}

	/** Brings the score back through Score's key. */
	@Override
	public synchronized void restoreState(Bundle map) {
		mScore.restoreState(map);
		mPoints = map.getInt(Utils.getKey(mScore, "score"));
	}
}
