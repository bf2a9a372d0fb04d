/*
 * Fetches an ad for a logged-in player and checks that its image is PNG data. It then reports a
 * click and a cancel by the ad's id, and checks that a click with a null id fails with status 101.
 */
package com.zenvovex.api.operations;

import static org.junit.Assert.*;

import com.zenvovex.api.items.SKAd;
import com.zenvovex.api.responses.SKGetAdResponse;
import com.zenvovex.api.responses.SKStatusResponse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import support.Sdk;

@RunWith(RobolectricTestRunner.class)
public class SKMonetizationManagerTest {

	@Test
	public void adIsFetchedClickedAndCancelled() {
		Sdk.login("dev-s9");
		SKMonetizationManager mm = SKApplication.getInstance().getMonetizationManager();
		SKAd ad = Sdk.<SKGetAdResponse>call(mm::getAd).response.getAd();
		// A PNG file begins with one signature byte followed by the letters PNG, so bytes 1 to 3
		// read as PNG.
		assertEquals("PNG", new String(ad.getImageBytes(), 1, 3));
		assertEquals(0, Sdk.<SKStatusResponse>call(a -> mm.adClicked(ad.getId(), a)).response.getStatusCode());
		assertEquals(0, Sdk.<SKStatusResponse>call(a -> mm.adCancelled(ad.getId(), a)).response.getStatusCode());
		assertEquals(101, Sdk.<SKStatusResponse>call(a -> mm.adClicked(null, a)).error.getStatusCode());
	}
}
