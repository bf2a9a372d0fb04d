/*
 * Fills the whole view with one colour and draws the title over it, centred, with its size tied to
 * the view's height.
 */
package com.selbetor;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * The splash screen: the title on a coloured background.
 */
public class SplashView extends View {
	/**
	 * This paint is reused on every draw; only its text size changes between draws.
	 */
	private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public SplashView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mPaint.setColor(Color.rgb(240, 200, 120));
		mPaint.setTextAlign(Paint.Align.CENTER);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		canvas.drawColor(Color.rgb(110, 50, 20));
		// The text size is a quarter of the height, so a 320 px tall view gets 80 px text and the
		// title scales with the view.
		mPaint.setTextSize(getHeight() / 4f);
		// With CENTER alignment, x is the middle of the text and y is its baseline, so the title
		// sits just above the vertical centre.
		canvas.drawText("Gunner", getWidth() / 2f, getHeight() / 2f, mPaint);
	}
}
