package com.zenvovex.api.responses;

public class SKRTCreateResponse extends SKBase {

	private String game_id;

	/**
	 * @return the id of the new real-time game
	 */
	public String getGameId() {
		return game_id;
	}

}
