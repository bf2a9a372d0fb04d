package com.selbetor.core;

import android.graphics.Canvas;
import android.view.SurfaceHolder;

/**
 * Game loop on a surface: each frame locks the canvas, runs {@link #doPhysics()} and
 * {@link #doDraw(Canvas)}, then posts the canvas. Each {@link #start()} runs the loop on a new
 * java.lang.Thread, so the same instance starts again after {@link #pause()}.
 */
public abstract class AbstractAnimationThread implements AnimationThread {
	private final SurfaceHolder mSurfaceHolder;
	private volatile boolean mRunning;
	private Thread mThread;

	public AbstractAnimationThread(final SurfaceHolder holder) {
		mSurfaceHolder = holder;
	}

	@Override
	public void start() {
		mRunning = true;
		mThread = new Thread() {
			@Override
			public void run() {
				AbstractAnimationThread.this.run();
			}
		};
		mThread.start();
	}

	/**
	 * Stops the loop and waits for its last frame, so the surface is no longer used.
	 */
	@Override
	public void pause() {
		mRunning = false;
		try {
			mThread.join();
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
	}

	private void run() {
		while (mRunning) {
			Canvas canvas = mSurfaceHolder.lockCanvas();
			try {
				synchronized (this) {
					doPhysics();
					if (canvas != null) {
						doDraw(canvas);
					}
				}
			} finally {
				if (canvas != null) {
					mSurfaceHolder.unlockCanvasAndPost(canvas);
				}
			}
		}
	}
}
