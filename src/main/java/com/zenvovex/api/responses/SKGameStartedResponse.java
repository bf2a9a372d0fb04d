package com.zenvovex.api.responses;

/**
 * Answer to waiting for a turn-based game's start.
 */
public class SKGameStartedResponse extends SKBase {

	private String game_id;
	private String guest;

	public String getGameId() {
		return game_id;
	}

	/**
	 * @return the user name of the player who joined, or null while nobody has
	 */
	public String getGuest() {
		return guest;
	}

}
