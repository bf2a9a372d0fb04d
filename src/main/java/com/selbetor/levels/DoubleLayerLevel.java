package com.selbetor.levels;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.Rect;
import android.view.MotionEvent;

import com.bopchim.R;
import com.selbetor.core.PictureManager;
import com.selbetor.cowboys.Cowboy;

/**
 * A level in two layers, in a 480x320 space scaled to the screen: the background, the cowboys,
 * then the front layer. Its cowboys come out in the order of cowboysPositions, one every
 * getTimeBetweenCowboys() ms, each for getCowboysLiveTime() ms; getKillZones() gives, in the same
 * order, where each can be shot.
 */
public abstract class DoubleLayerLevel {
	/** Size of the space of the positions and kill zones. */
	public static final int WIDTH = 480;
	public static final int HEIGHT = 320;

	PictureManager mPictureManager;
	CowboyPosition[] cowboysPositions;
	/** The cowboys out now, by position; null where none is shown. */
	Cowboy[] cowboysArray;
	/** Set by the levels (2); nothing reads it. */
	int state;
	int mCurrentLevel;
	Bitmap backgroundImage;
	Bitmap buildingImage;

	private long mSinceLastCowboy;
	private int mNextCowboy;
	private boolean mCowboyEscaped;
	private final Point mPosition = new Point();

	DoubleLayerLevel(LevelListener listener) {
	}

	/**
	 * Makes level 3 or 4 (the levels that exist) with its pictures loaded; null for any other
	 * number.
	 */
	public static DoubleLayerLevel create(int number, PictureManager pictureManager,
			LevelListener listener) {
		DoubleLayerLevel level = null;
		if (number == 3) {
			level = new Level3(pictureManager, listener);
		} else if (number == 4) {
			level = new Level4(pictureManager, listener);
		}
		if (level != null) {
			level.loadImages();
		}
		return level;
	}

	protected abstract Rect[] getKillZones();

	public abstract long getTimeBetweenCowboys();

	public abstract long getCowboysLiveTime();

	/** The level's own use of a touch, besides shooting. */
	public abstract void onTouchEvent(MotionEvent event);

	public abstract void loadImages();

	public int getCurrentLevel() {
		return mCurrentLevel;
	}

	/** Ages the cowboys out by ms and brings out the next one when his time has come. */
	public void doPhysics(long ms) {
		for (int i = 0; i < cowboysArray.length; i++) {
			if (cowboysArray[i] != null) {
				cowboysArray[i].doPhysics(ms);
				if (!cowboysArray[i].isAlive()) {
					cowboysArray[i] = null;
					mCowboyEscaped = true;
				}
			}
		}
		mSinceLastCowboy += ms;
		if (mNextCowboy < cowboysArray.length && mSinceLastCowboy >= getTimeBetweenCowboys()) {
			mSinceLastCowboy -= getTimeBetweenCowboys();
			cowboysArray[mNextCowboy] = new Cowboy(mPictureManager.getPicture(R.drawable.cowboy),
					getCowboysLiveTime(), getKillZones()[mNextCowboy++]);
		}
	}

	/** True once a cowboy's time ran out before he was shot. */
	public boolean isCowboyEscaped() {
		return mCowboyEscaped;
	}

	/** True when every cowboy has come out and none is left. */
	public boolean isCompleted() {
		for (Cowboy cowboy : cowboysArray) {
			if (cowboy != null) {
				return false;
			}
		}
		return mNextCowboy == cowboysArray.length;
	}

	/**
	 * Shoots at (x, y) of the level's space: kills the shown cowboy whose kill zone holds it.
	 * 
	 * @return whether a cowboy was killed.
	 */
	public boolean shoot(float x, float y) {
		Rect[] killZones = getKillZones();
		for (int i = 0; i < cowboysArray.length; i++) {
			if (cowboysArray[i] != null && killZones[i].contains((int) x, (int) y)) {
				cowboysArray[i] = null;
				return true;
			}
		}
		return false;
	}

	/** Draws the background, the cowboys out, then the front layer, scaled to the viewport. */
	public void doDraw(Canvas canvas, Rect viewport) {
		canvas.drawBitmap(backgroundImage, null, viewport, null);
		for (int i = 0; i < cowboysArray.length; i++) {
			if (cowboysArray[i] != null) {
				mPosition.set(cowboysPositions[i].x, cowboysPositions[i].y);
				cowboysArray[i].doDraw(canvas, viewport, mPosition);
			}
		}
		canvas.drawBitmap(buildingImage, null, viewport, null);
	}
}
