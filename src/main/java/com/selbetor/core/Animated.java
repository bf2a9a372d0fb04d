package com.selbetor.core;

import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.Rect;

/**
 * Object that allows to do physics interact and drawing method on it.
 * 
 */
public interface Animated {
	/**
	 * Performs physics interaction.
	 * 
	 * @param ms
	 *            is the time period for current interaction.
	 */
	void doPhysics(long ms);

	/**
	 * Performs drawing on the given canvas.
	 * 
	 * @param canvas
	 *            on object will be draw.
	 * @param rect
	 *            is the viewport rectangle.
	 * @param pos
	 *            is the real position of the object.
	 */
	void doDraw(Canvas canvas, Rect rect, Point pos);
}
