package com.zenvovex.api.responses;

import com.zenvovex.api.items.SKAd;

public class SKGetAdResponse extends SKBase {

	private SKAd ad;

	/**
	 * @return the ad to show; its id goes to adClicked or adCancelled
	 */
	public SKAd getAd() {
		return ad;
	}

}
