package com.zenvovex.api.responses;

import com.zenvovex.api.items.SKCurrency;
import com.zenvovex.api.items.SKTurnbasedGameEntry;

public final class SKGetTBGamesLobbyResponse extends SKBase {

	private int total_num;
	private int index_of_first;
	private SKTurnbasedGameEntry[] lobby;
	private SKCurrency currency;

	public SKGetTBGamesLobbyResponse(int totalNumberOfItemsAvailable, int firstItemInListIndex, SKTurnbasedGameEntry[] lobbyItems) {

		this.total_num = totalNumberOfItemsAvailable;
		this.index_of_first = firstItemInListIndex;
		this.lobby = lobbyItems;
	}

	/**
	 * @return Currency object
	 */
	public SKCurrency getCurrency() {
		return currency;
	}

	/**
	 * @return the list index of first item in the array
	 */
	public int getIndexOfFirst() {
		return index_of_first;
	}

	/**
	 * @return the list of entries for the given page
	 */
	public SKTurnbasedGameEntry[] getLobbyItems() {
		return lobby;
	}

	/**
	 * @return total number of entries
	 */
	public int getTotalNum() {
		return total_num;
	}

}
