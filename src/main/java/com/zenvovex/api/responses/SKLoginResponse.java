package com.zenvovex.api.responses;

public class SKLoginResponse extends SKBase {

	private String access_token;
	private String user_name;

	/**
	 * @return the session token of the logged in user
	 */
	public String getAccessToken() {
		return access_token;
	}

	/**
	 * @return the name of the logged in user
	 */
	public String getUserName() {
		return user_name;
	}

}
