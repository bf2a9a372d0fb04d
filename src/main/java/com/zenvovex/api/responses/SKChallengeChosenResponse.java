package com.zenvovex.api.responses;

/**
 * The challenge the user picked in the challenges lobby screen.
 */
public class SKChallengeChosenResponse extends SKBase {

	private String challenge_id;
	private String settings;

	public SKChallengeChosenResponse(String p_challenge_id, String p_settings) {
		challenge_id = p_challenge_id;
		settings = p_settings;
	}

	/**
	 * @return the id of the chosen challenge
	 */
	public String getChallengeId() {
		return challenge_id;
	}

	/**
	 * @return the game settings of the challenge, in JSON format
	 */
	public String getSettings() {
		return settings;
	}

}
