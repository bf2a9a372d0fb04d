package com.zenvovex.api.responses;

import com.zenvovex.api.items.SKCurrency;
import com.zenvovex.api.items.SKRTGame;

public class SKRTLobbyResponse extends SKBase {

	private int index_of_first;
	private int total;
	private SKRTGame[] games;
	private SKCurrency currency;

	public SKRTLobbyResponse(int indexOfFirst, int total, SKRTGame[] games) {
		this.index_of_first = indexOfFirst;
		this.total = total;
		this.games = games;
	}

	/**
	 * @return Currency object
	 */
	public SKCurrency getCurrency() {
		return currency;
	}

	/**
	 * @return list of games returned for the page
	 */
	public SKRTGame[] getGames() {
		return games;
	}

	/**
	 * @return the list index of first item in the array
	 */
	public int getIndexOfFirst() {
		return index_of_first;
	}

	/**
	 * @return total number of entries
	 */
	public int getTotalNum() {
		return total;
	}

}
