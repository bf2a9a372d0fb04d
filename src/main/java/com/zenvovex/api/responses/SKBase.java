package com.zenvovex.api.responses;

/**
 * Root of every response. Each server message names its kind in the "type" field.
 */
public class SKBase {

	private String type;

	public SKBase() {
	}

	/**
	 * @return the message type, e.g. "StatusResponse"
	 */
	public String getType() {
		return type;
	}

}
