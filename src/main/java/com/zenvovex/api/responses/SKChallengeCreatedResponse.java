package com.zenvovex.api.responses;

public class SKChallengeCreatedResponse extends SKBase {

	private String challenge_id;

	/**
	 * @return the id of the new challenge
	 */
	public String getChallengeId() {
		return challenge_id;
	}

}
