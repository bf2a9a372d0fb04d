package com.zenvovex.api.responses;

/**
 * The opponent and the fee the user picked in the invite to challenge screen.
 */
public class SKChallengeOpponentChosenResponse extends SKBase {

	private String player_id;
	private int fee;

	public SKChallengeOpponentChosenResponse(String p_player_id, int p_fee) {
		player_id = p_player_id;
		fee = p_fee;
	}

	/**
	 * @return the id of the chosen opponent
	 */
	public String getPlayerId() {
		return player_id;
	}

	/**
	 * @return the chosen fee
	 */
	public int getFee() {
		return fee;
	}

}
