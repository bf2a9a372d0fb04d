package com.zenvovex.api.responses;

import com.zenvovex.api.items.SKCurrency;
import com.zenvovex.api.items.SKTournamentEntry;

public final class SKGetSPGamesLobbyResponse extends SKBase {

	private int total_num;
	private int index_of_first;
	private SKTournamentEntry[] lobby;
	private SKCurrency currency;

	public SKGetSPGamesLobbyResponse(int totalNum, int indexOfFirst, SKTournamentEntry[] lobbyItems) {
		this.total_num = totalNum;
		this.index_of_first = indexOfFirst;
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
	 * @return list of items returned for the page
	 */
	public SKTournamentEntry[] getLobbyItems() {
		return lobby;
	}

	/**
	 * @return total number of entries
	 */
	public int getTotalNum() {
		return total_num;
	}

}
