package com.selbetor.core;

import android.graphics.Bitmap;

public interface PictureManager {
	/**
	 * Pictures are looked up by drawable resource id; Score passes R.drawable values.
	 */
	public Bitmap getPicture(int i);
	public void releasePicture(int i);
	public void init();
}
