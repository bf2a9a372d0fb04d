package com.zenvovex.api.responses;

import com.zenvovex.api.items.SKCurrency;

public final class SKGetFeeOptionsResponse extends SKBase {

	private int balance;
	private int default_fee;
	private SKCurrency currency;
	private int max_fee;
	private int min_fee;

	public SKGetFeeOptionsResponse(int balance, int maxFee, int minFee, int defaultFee) {
		this.balance = balance;
		this.max_fee = maxFee;
		this.min_fee = minFee;
		this.default_fee = defaultFee;
	}

	/**
	 * @return the user's balance
	 */
	public int getBalance() {
		return balance;
	}

	/**
	 * @return Currency obj representing the currency
	 */
	public SKCurrency getCurrency() {
		return currency;
	}

	/**
	 * @return the default fee
	 */
	public int getDefaultFee() {
		return default_fee;
	}

	/**
	 * @return the maximum fee
	 */
	public int getMaxFee() {
		return max_fee;
	}

	/**
	 * @return the minimum fee
	 */
	public int getMinFee() {
		return min_fee;
	}

}
