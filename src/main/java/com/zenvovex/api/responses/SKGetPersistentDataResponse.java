package com.zenvovex.api.responses;

public class SKGetPersistentDataResponse extends SKBase {

	private String data;

	/**
	 * @return the stored user data, or null when none is stored
	 */
	public String getData() {
		return data;
	}

}
