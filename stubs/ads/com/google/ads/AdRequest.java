package com.google.ads;

import java.util.HashSet;
import java.util.Set;

/**
 * Stand-in for the legacy AdMob SDK's AdRequest, which no registry serves here: an ad service is
 * not rebuilt. It only keeps the test devices it is given.
 */
public final class AdRequest {
	public static final String TEST_EMULATOR = "TEST_EMULATOR";

	final Set<String> testDevices = new HashSet<String>();

	public AdRequest addTestDevice(String deviceId) {
		testDevices.add(deviceId);
		return this;
	}
}
