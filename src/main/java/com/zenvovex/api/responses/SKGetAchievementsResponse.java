package com.zenvovex.api.responses;

public class SKGetAchievementsResponse extends SKBase {

	private int total_num;
	private int index_of_first;
	private String[] achievements;

	/**
	 * @return the list index of first item in the array
	 */
	public int getIndexOfFirst() {
		return index_of_first;
	}

	/**
	 * @return the string IDs of the user's unlocked achievements in the given page
	 */
	public String[] getAchievements() {
		return achievements;
	}

	/**
	 * @return total number of unlocked achievements
	 */
	public int getTotalNum() {
		return total_num;
	}

}
