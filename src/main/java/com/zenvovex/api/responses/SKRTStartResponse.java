package com.zenvovex.api.responses;

/**
 * The start information of a real-time game, handed to the create or join listener.
 */
public class SKRTStartResponse extends SKBase {

	private String game_id;

	/**
	 * @return the id of the game that started
	 */
	public String getGameId() {
		return game_id;
	}

}
