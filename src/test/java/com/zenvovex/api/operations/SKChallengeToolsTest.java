/*
 * Plays one challenge between two devices. dev-s10a creates it against dev-s10b's user and reports
 * 10. dev-s10b then accepts and reports 7, which the tools answer as a loss for dev-s10b.
 */
package com.zenvovex.api.operations;

import static com.zenvovex.api.operations.SKChallengeTools.eChallengeResult.*;
import static org.junit.Assert.*;

import com.zenvovex.api.responses.SKChallengeCreatedResponse;
import com.zenvovex.api.responses.SKChallengeReportedResponse;
import com.zenvovex.api.responses.SKStatusResponse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import support.Sdk;

@RunWith(RobolectricTestRunner.class)
public class SKChallengeToolsTest {
	private final SKChallengeTools ct = SKChallengeTools.getInstance();

	/**
	 * Reports a score on the challenge for whichever device is logged in at the time, and returns
	 * the result from the answer's response.
	 */
	private SKChallengeTools.eChallengeResult report(String id, int score) {
		return Sdk.<SKChallengeReportedResponse>call(a -> ct.reportScore(id, score, a)).response.getResult();
	}

	@Test
	public void challengeIsCreatedAcceptedAndDecided() {
		Sdk.login("dev-s10b");
		String bob = SKApplication.getInstance().getUserManager().getCurrentUsername();
		Sdk.login("dev-s10a");
		String id = Sdk.<SKChallengeCreatedResponse>call(a -> ct.create(5, bob, "{}", "duel", a)).response.getChallengeId();
		report(id, 10);
		Sdk.login("dev-s10b");
		assertEquals(0, Sdk.<SKStatusResponse>call(a -> ct.accept(id, a)).response.getStatusCode());
		assertEquals(CHALLENGE_RESULT_YOU_LOST, report(id, 7));
	}
}
