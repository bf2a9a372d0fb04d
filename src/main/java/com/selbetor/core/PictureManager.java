/*
 * Contract for supplying bitmaps by resource id and releasing them.
 */
package com.selbetor.core;

import android.graphics.Bitmap;

public interface PictureManager {
	public Bitmap getPicture(int resId);
	public void releasePicture(int resId);
	public void init();
}
