package com.selbetor.core;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.SparseArray;

/**
 * Loads each drawable once and keeps it by its resource id.
 */
public class SimplePictureManager implements PictureManager {
	private final Resources mResources;
	private final SparseArray<Bitmap> mPictures = new SparseArray<Bitmap>();

	public SimplePictureManager(Resources resources) {
		mResources = resources;
	}

	@Override
	public synchronized Bitmap getPicture(int resId) {
		Bitmap picture = mPictures.get(resId);
		if (picture == null) {
			picture = BitmapFactory.decodeResource(mResources, resId);
			mPictures.put(resId, picture);
		}
		return picture;
	}

	@Override
	public synchronized void releasePicture(int resId) {
		mPictures.remove(resId);
	}

	/**
	 * Forgets every loaded picture; they are loaded again when asked for.
	 */
	@Override
	public synchronized void init() {
		mPictures.clear();
	}
}
