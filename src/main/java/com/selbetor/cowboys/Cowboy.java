package com.selbetor.cowboys;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.Rect;

import com.selbetor.core.Animated;
import com.selbetor.levels.DoubleLayerLevel;

/**
 * A cowboy out for a given time.
 */
public class Cowboy implements Animated {
	private final Bitmap mPicture;
	private long mLiveTime;
	/** Where he can be shot, in the level's space; he is drawn over it. */
	private final Rect mKillZone;
	private final Rect mDestRect = new Rect();

	public Cowboy(Bitmap picture, long liveTime, Rect killZone) {
		mPicture = picture;
		mLiveTime = liveTime;
		mKillZone = killZone;
	}

	public boolean isAlive() {
		return mLiveTime > 0;
	}

	@Override
	public void doPhysics(long ms) {
		mLiveTime -= ms;
	}

	/**
	 * Draws the cowboy into his kill zone, scaled to rect, so that a tap on what shows lands in
	 * it; pos, where the level places him, lies near it.
	 */
	@Override
	public void doDraw(Canvas canvas, Rect rect, Point pos) {
		float scaleX = rect.width() / (float) DoubleLayerLevel.WIDTH;
		float scaleY = rect.height() / (float) DoubleLayerLevel.HEIGHT;
		mDestRect.set(rect.left + (int) (mKillZone.left * scaleX),
				rect.top + (int) (mKillZone.top * scaleY),
				rect.left + (int) (mKillZone.right * scaleX),
				rect.top + (int) (mKillZone.bottom * scaleY));
		canvas.drawBitmap(mPicture, null, mDestRect, null);
	}
}
