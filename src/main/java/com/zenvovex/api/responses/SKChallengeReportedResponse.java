package com.zenvovex.api.responses;

import com.zenvovex.api.operations.SKChallengeTools;

public class SKChallengeReportedResponse extends SKBase {

	private int result;

	/**
	 * @return the challenge's result for the reporting user
	 */
	public SKChallengeTools.eChallengeResult getResult() {
		return SKChallengeTools.eChallengeResult.forValue(result);
	}

}
