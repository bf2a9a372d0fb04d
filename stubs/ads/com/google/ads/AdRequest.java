package com.google.ads;

/**
 * Stand-in for the legacy AdMob SDK's AdRequest, which no registry serves here: an ad service is
 * not rebuilt. It loads nothing, so a test device changes nothing.
 */
public final class AdRequest {
	public static final String TEST_EMULATOR = "TEST_EMULATOR";

	public AdRequest addTestDevice(String deviceId) {
		return this;
	}
}
