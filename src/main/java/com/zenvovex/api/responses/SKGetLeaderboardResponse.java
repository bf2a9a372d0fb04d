package com.zenvovex.api.responses;

import com.zenvovex.api.items.SKLeaderboardEntry;

public class SKGetLeaderboardResponse extends SKBase {

	private String score_unit_plural;
	private String score_unit_singular;
	private int total_num;
	private int index_of_first;
	private SKLeaderboardEntry[] leaderboard;
	private SKLeaderboardEntry my_entry;

	public SKGetLeaderboardResponse(int totalNumberOfItemsAvailable, int firstItemInListIndex, SKLeaderboardEntry[] listOfLeaderBoardItemsRecieved, SKLeaderboardEntry myLeaderBoardItemEntry) {
		this.total_num = totalNumberOfItemsAvailable;
		this.index_of_first = firstItemInListIndex;
		this.leaderboard = listOfLeaderBoardItemsRecieved;
		this.my_entry = myLeaderBoardItemEntry;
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
	public SKLeaderboardEntry[] getLeaderboardItems() {
		return leaderboard;
	}

	/**
	 * @return the separate leaderboard entry for the requesting user
	 */
	public SKLeaderboardEntry getMyLeaderBoardItem() {
		return my_entry;
	}

	/**
	 * @return plural word for score unit
	 */
	public String getScoreUnitPlural() {
		return score_unit_plural;
	}

	/**
	 * @return Singular word for score unit
	 */
	public String getScoreUnitSingular() {
		return score_unit_singular;
	}

	/**
	 * @return total number of entries
	 */
	public int getTotalNum() {
		return total_num;
	}

}
