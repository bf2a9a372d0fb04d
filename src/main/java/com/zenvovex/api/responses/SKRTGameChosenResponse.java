package com.zenvovex.api.responses;

/**
 * The game the user picked in a games lobby screen.
 */
public class SKRTGameChosenResponse extends SKBase {

	private String game_id;
	private String settings;

	public SKRTGameChosenResponse(String p_game_id, String p_settings) {
		game_id = p_game_id;
		settings = p_settings;
	}

	/**
	 * @return the id of the chosen game
	 */
	public String getGameId() {
		return game_id;
	}

	/**
	 * @return the game settings, in JSON format (null when the screen gives none)
	 */
	public String getSettings() {
		return settings;
	}

}
