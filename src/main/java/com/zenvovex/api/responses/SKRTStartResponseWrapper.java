package com.zenvovex.api.responses;

/**
 * The start information of a real-time game with the server's processing time, from which the
 * start time of the game is estimated.
 */
public class SKRTStartResponseWrapper extends SKBase {

	private int processing_time;
	private SKRTStartResponse start;

	/**
	 * @return the milliseconds the server took to answer
	 */
	public int getProcessingTime() {
		return processing_time;
	}

	/**
	 * @return the start information for the developer's listener
	 */
	public SKRTStartResponse getWrappedResponse() {
		return start;
	}

}
