package com.selbetor.core;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

/**
 * Abstract surface view with loop updating view and canvas. Can be subclassed
 * and reused with any other implementation of {@link AnimationThread}.
 *
 * @param <T> any inherited class of {@link AnimationThread}.
 */
public abstract class AbstractAnimationView<T extends AnimationThread> extends
		SurfaceView implements AnimationView<T>, SurfaceHolder.Callback {
	/**
	 * Thread that works with this view.
	 */
	private T thread;
	/**
	 * Current surface holder.
	 */
	private SurfaceHolder holder;

	/**
	 * Basic constructor, called from subclasses.
	 *
	 * @param context is the current context for the view.
	 * @param attrs   attributes of the view.
	 */
	public AbstractAnimationView(final Context context,
								 final AttributeSet attrs) {
		super(context, attrs);
		// get the SurfaceHolder for manipulating the canvas
		holder = getHolder();
		// register for view callbacks
		holder.addCallback(this);
		// ensure that the view is focusable and can receive input events
		setFocusable(true);
	}

	@Override
	public void setThread(final T th) {
		this.thread = th;
	}

	@Override
	public T getThread() {
		return this.thread;
	}

	/**
	 * Get current surface holder.
	 *
	 * @return {@link SurfaceHolder}.
	 */
	protected SurfaceHolder getSurfaceHolder() {
		return holder;
	}

	@Override
	public void surfaceChanged(final SurfaceHolder holder, final int format,
							   final int width, final int height) {

	}

	@Override
	public void surfaceCreated(final SurfaceHolder holder) {
		// The thread must be passed to setThread before the surface is created, or this throws
		// NullPointerException. Only the surface lifecycle starts and pauses it.
		thread.start();
	}

	@Override
	public void surfaceDestroyed(final SurfaceHolder holder) {
		// The thread is paused, not replaced, so the same instance gets start again if the surface
		// is created anew.
		thread.pause();
	}
}
