/*
 * Shows a score of up to four decimal digits using digit bitmaps from a PictureManager, and saves
 * or restores it through a Bundle. setScore splits the value into digit fields that doDraw reads,
 * so a score must be set before drawing shows it.
 */
package com.selbetor.core;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Bundle;

import com.bopchim.R;

public class Score implements Storable {
	private static final String KEY_SCORE = "score";
	/**
	 * Width of the zero bitmap, used as the fixed step between digit columns.
	 */
	private final int numberWidth;
	private int mScore;
	
	private byte firstNumber, secondNumber,thirdNumber, fourthNumber;
	private Bitmap numberPictures[];
	
	public Score(PictureManager pManager) {
		numberPictures = new Bitmap[]{
				pManager.getPicture(R.drawable.n0), pManager.getPicture(R.drawable.n1),
				pManager.getPicture(R.drawable.n2), pManager.getPicture(R.drawable.n3),
				pManager.getPicture(R.drawable.n4), pManager.getPicture(R.drawable.n5),
				pManager.getPicture(R.drawable.n6), pManager.getPicture(R.drawable.n7),
				pManager.getPicture(R.drawable.n8), pManager.getPicture(R.drawable.n9)};
		numberWidth = numberPictures[0].getWidth();
	}
	
	public void doDraw(Canvas canvas,Rect wBounds,Point scoreTopLeft) {
		// Leading zeros are skipped, but each digit keeps its own column, so the number stays
		// right-aligned; for 42 only 4 and 2 are drawn, at offsets of two and three widths.
		if(firstNumber > 0){
			canvas.drawBitmap(numberPictures[firstNumber],scoreTopLeft.x,scoreTopLeft.y,null);
			canvas.drawBitmap(numberPictures[secondNumber],scoreTopLeft.x+numberWidth,scoreTopLeft.y,null);		
			canvas.drawBitmap(numberPictures[thirdNumber],scoreTopLeft.x+numberWidth*2,scoreTopLeft.y,null);
		}else if(secondNumber > 0) {
			canvas.drawBitmap(numberPictures[secondNumber],scoreTopLeft.x+numberWidth,scoreTopLeft.y,null);		
			canvas.drawBitmap(numberPictures[thirdNumber],scoreTopLeft.x+numberWidth*2,scoreTopLeft.y,null);
		}else if(thirdNumber > 0)
			canvas.drawBitmap(numberPictures[thirdNumber],scoreTopLeft.x+numberWidth*2,scoreTopLeft.y,null);
		// The last digit is always drawn, so a score of 0 shows a single 0.
		canvas.drawBitmap(numberPictures[fourthNumber],scoreTopLeft.x+numberWidth*3,scoreTopLeft.y,null);
		
	}
	
	/* assign score to first, second, third and fourth numbers
	 * split number to 4 digits
	 * 1000-100-10-1
	 */
	public void setScore(int score) {
		mScore = score;
		// For 1234 this gives 1, 2, 3 and 4; the double modulo on the last digit gives the same
		// result as score % 10.
		firstNumber = (byte) (score / 1000);
		secondNumber = (byte) ((score % 1000) / 100);
		thirdNumber = (byte) ((score % 100) / 10);
		fourthNumber = (byte) ((score % 100) % 10);
	}

	@Override
	public void restoreState(Bundle map) {
		setScore(map.getInt(Utils.getKey(this, KEY_SCORE)));
	}

	@Override
	public void saveState(Bundle map) {
		map.putInt(Utils.getKey(this, KEY_SCORE), mScore);
	}

}
