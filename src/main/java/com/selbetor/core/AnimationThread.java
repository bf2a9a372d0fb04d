package com.selbetor.core;

import android.graphics.Canvas;

/**
 * Classic thread of the game: physics that describes behaviour of objects,
 * drawing on the canvas, pausing and starting of the thread.
 * 
 */
public interface AnimationThread {
	/**
	 * Some physic method, must be specified to the each certain implementation.
	 */
	void doPhysics();

	/**
	 * Draw method which will be update canvas on the view. All real objects will be 
	 * drawn on the canvas inside of the method.
	 * 
	 * @param canvas is the current canvas for the view.
	 */
	void doDraw(Canvas canvas);
	
	/**
	 * Pause the thread.
	 */
	void pause();
	
	/**
	 * Start thread.
	 */
	void start();
}
