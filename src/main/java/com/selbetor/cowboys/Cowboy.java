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
	private final Rect mDestRect = new Rect();

	public Cowboy(Bitmap picture, long liveTime) {
		mPicture = picture;
		mLiveTime = liveTime;
	}

	public boolean isAlive() {
		return mLiveTime > 0;
	}

	@Override
	public void doPhysics(long ms) {
		mLiveTime -= ms;
	}

	/**
	 * Draws the cowboy with his top centre at pos, a point of the level's space, scaled to rect.
	 */
	@Override
	public void doDraw(Canvas canvas, Rect rect, Point pos) {
		float scaleX = rect.width() / (float) DoubleLayerLevel.WIDTH;
		float scaleY = rect.height() / (float) DoubleLayerLevel.HEIGHT;
		int halfWidth = mPicture.getWidth() / 2;
		mDestRect.set(rect.left + (int) ((pos.x - halfWidth) * scaleX),
				rect.top + (int) (pos.y * scaleY),
				rect.left + (int) ((pos.x + halfWidth) * scaleX),
				rect.top + (int) ((pos.y + mPicture.getHeight()) * scaleY));
		canvas.drawBitmap(mPicture, null, mDestRect, null);
	}
}
