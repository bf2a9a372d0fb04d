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
	public synchronized Bitmap getPicture(int i) {
		Bitmap picture = mPictures.get(i);
		if (picture == null) {
			picture = BitmapFactory.decodeResource(mResources, i);
			mPictures.put(i, picture);
		}
		return picture;
	}

	@Override
	public synchronized void releasePicture(int i) {
		mPictures.remove(i);
	}

	/**
	 * Forgets every loaded picture; they are loaded again when asked for.
	 */
	@Override
	public synchronized void init() {
		mPictures.clear();
	}
}
