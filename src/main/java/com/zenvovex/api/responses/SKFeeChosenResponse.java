package com.zenvovex.api.responses;

/**
 * The fee the user picked in the choose fee screen.
 */
public class SKFeeChosenResponse extends SKBase {

	private int fee;

	public SKFeeChosenResponse(int p_fee) {
		fee = p_fee;
	}

	/**
	 * @return the chosen fee
	 */
	public int getFee() {
		return fee;
	}

}
