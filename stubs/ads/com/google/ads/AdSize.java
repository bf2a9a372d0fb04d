package com.google.ads;

/**
 * Stand-in for the legacy AdMob SDK's AdSize, which no registry serves here: an ad service is not
 * rebuilt. It only carries the banner's size in dip.
 */
public final class AdSize {
	public static final AdSize BANNER = new AdSize(320, 50);

	final int width;
	final int height;

	private AdSize(int width, int height) {
		this.width = width;
		this.height = height;
	}
}
