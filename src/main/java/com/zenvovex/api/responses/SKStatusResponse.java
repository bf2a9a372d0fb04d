package com.zenvovex.api.responses;

public class SKStatusResponse extends SKBase {

	/**
	 * Codes 0 to 3 are shared with the server, which answers any other failure with 4 and a
	 * description. Codes from 100 are only made on the client.
	 */
	public enum eResponseStatus {
		SUCCESS(0),
		RETRANSMIT_STATUS_ERROR(1),
		AUTHENTICATION_ERROR(2),
		DEVICE_ID_COMPROMISED(3),
		APPLICATION_NOT_INITIALIZED(100),
		INVALID_PARAMS_ERROR(101),
		TERMINATE_GAME_FAILED(102),
		GAME_TERMINATED(103),
		GENERAL_ERROR(104),
		PARSING_RESPONSE_ERROR(105),
		USER_NOT_LOGGED_IN(106),
		USER_CANCELED(107),
		FAILED_TO_CONNECT_TO_NETWORK(108);

		eResponseStatus(int code) { this.code = code; }

		public int getCode() { return code; }

		private final int code;
	}

	private int status_code;
	private String description;

	public SKStatusResponse(eResponseStatus status) {
		this.status_code = status.getCode();
	}

	/**
	 * @return the numeric status code
	 */
	public int getStatusCode() {
		return status_code;
	}

	/**
	 * @return the server's description of the status, if any
	 */
	public String getDescription() {
		return description;
	}

}
