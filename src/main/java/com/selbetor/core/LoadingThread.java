package com.selbetor.core;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.SurfaceHolder;

import com.bopchim.R;

/**
 * Loading thread that describe initial view of a game.
 * 
 */
public final class LoadingThread extends AbstractAnimationThread {
	/**
	 * Amount of pictures to process.
	 */
	private static final int COUNT = 3;
	
	/**
	 * Delay of replacing adjacent pictures.
	 */
	private static final int DELAY = 500;
	
	/**
	 * Pictures to load for splash screen.
	 */
	private Bitmap[] splashImages;
	
	/**
	 * Last time of update of the thread.
	 */
	private long lastUpdateTime;
	
	/**
	 * Current index of the picture in the {@link LoadingThread#splashImages} array. 
	 */
	private int currentPosition;
	
	/**
	 * Source rectangle.
	 */
	private Rect mSrcRect = new Rect(0, 0, 0, 0);
	
	/**
	 * Destination rectangle.
	 */
	private Rect mDestRect = new Rect(0, 0, 0, 0);

	/**
	 * Constructs loading thread.
	 * 
	 * @param holder is the surface holder of the current canvas
	 * @param game is the current game.
	 */
	public LoadingThread(final SurfaceHolder holder, final Game game) {
		super(holder);
		final PictureManager pm = game.getPictureManager();
		splashImages = new Bitmap[COUNT];
		currentPosition = 0;
		// currentPosition serves as the fill index here. Adding a picture means raising COUNT
		// first, or the array overflows.
		splashImages[currentPosition++] = pm.getPicture(R.drawable.loading1);
		splashImages[currentPosition++] = pm.getPicture(R.drawable.loading2);
		splashImages[currentPosition++] = pm.getPicture(R.drawable.loading3);
		currentPosition = 0;
		// Zero means no frame has been timed yet, so the first doPhysics call only sets the clock.
		lastUpdateTime = 0;
	}

	/*
	 * (non-Javadoc)
	 * @see com.selbetor.core.AnimationThread#doDraw(android.graphics.Canvas)
	 */
	@Override
	public void doDraw(final Canvas canvas) {
		// A null picture is skipped, so that frame leaves the canvas untouched.
		if((canvas != null) && (splashImages[currentPosition] != null)) {
			mSrcRect.right = splashImages[currentPosition].getWidth();
			mSrcRect.bottom = splashImages[currentPosition].getHeight();
			mDestRect.right = canvas.getWidth();
			mDestRect.bottom = canvas.getHeight();
			// Drawn at native size from x 0 and centred vertically. For example, canvas height 800
			// and picture height 200 give a top of 400 - 100 = 300.
			canvas.drawBitmap(splashImages[currentPosition], 
				0, 
				canvas.getHeight() / 2 - splashImages[currentPosition].getHeight() / 2, 
				null);
		}
	}

	/*
	 * (non-Javadoc)
	 * @see com.selbetor.core.AnimationThread#doPhysics()
	 */
	@Override
	public void doPhysics() { 
		final long actualTime = System.currentTimeMillis();
		if(lastUpdateTime == 0) {
			lastUpdateTime = actualTime;
		}
		// Each picture stays for more than DELAY ms. The index then wraps from COUNT - 1 back to
		// 0.
		if(actualTime - lastUpdateTime > DELAY) {
			currentPosition++;
			lastUpdateTime = actualTime;
			if(currentPosition == COUNT) {
				currentPosition = 0;
			}
		}
	}
}
