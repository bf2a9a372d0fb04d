package com.zenvovex.api.operations;

import static org.junit.Assert.*;

import com.zenvovex.api.items.SKLeaderboardEntry;
import com.zenvovex.api.responses.SKGetAchievementsResponse;
import com.zenvovex.api.responses.SKGetFeeOptionsResponse;
import com.zenvovex.api.responses.SKGetGameItemResponse;
import com.zenvovex.api.responses.SKGetLeaderboardResponse;
import com.zenvovex.api.responses.SKReportScoreResponse;
import com.zenvovex.api.responses.SKStatusResponse;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import support.Sdk;
import unnamed.RankingsResponse;

@RunWith(RobolectricTestRunner.class)
public class SKGameManagerTest {
	private final SKGameManager gm = SKGameManager.getInstance();

	/**
	 * Makes this device the SDK's current user and returns its generated user name, so that one
	 * test can act as several players in turn.
	 */
	private String login(String deviceId) {
		Sdk.login(deviceId);
		return SKApplication.getInstance().getUserManager().getCurrentUsername();
	}

	private void report(String category, double score) {
		Sdk.<SKReportScoreResponse>call(a -> gm.reportScore(category, score, a));
	}

	@Test
	public void leaderboardListsBestScoresInOrderWithMine() {
		// Two players report in category s4: the first reports 50, the second 70 and then 60. Only
		// each player's best score counts, so the total is 2, with 70 first and 50 second at
		// position 2.
		login("dev-s4a");
		report("s4", 50);
		String me = login("dev-s4b");
		report("s4", 70);
		report("s4", 60);
		SKGetLeaderboardResponse board = Sdk.<SKGetLeaderboardResponse>call(a -> gm.getLeaderbaord("s4", 0, 10, a)).response;
		SKLeaderboardEntry[] entries = board.getLeaderboardItems();
		assertEquals(2, board.getTotalNum());
		assertEquals(70, entries[0].getScoreValue(), 0);
		assertEquals(50, entries[1].getScoreValue(), 0);
		assertEquals(2, entries[1].getPosition());
		assertEquals(me, board.getMyLeaderBoardItem().getUser().getUserName());
		// An empty category is refused with status 101.
		assertEquals(101, Sdk.<SKGetLeaderboardResponse>call(a -> gm.getLeaderbaord("", 0, 10, a)).error.getStatusCode());
	}

	@Test
	public void gameItemsAreAwardedUsedAndListed() {
		login("dev-s5");
		// Awarding 3 and using 1 leaves 2. Using 5 then fails with status 4 and takes nothing,
		// which the count of 2 below confirms.
		Sdk.<SKStatusResponse>call(a -> gm.awardGameItem("bullet", 3, a));
		assertEquals(0, Sdk.<SKStatusResponse>call(a -> gm.useGameItem("bullet", 1, a)).response.getStatusCode());
		assertEquals(4, Sdk.<SKStatusResponse>call(a -> gm.useGameItem("bullet", 5, a)).error.getStatusCode());
		assertEquals(2, (int) Sdk.<SKGetGameItemResponse>call(gm::getUserGameItems).response.getItems().get("bullet"));
		assertEquals(101, Sdk.<SKStatusResponse>call(a -> gm.awardGameItem("", 1, a)).error.getStatusCode());
		// A zero amount is refused with the same status as an empty item name.
		assertEquals(101, Sdk.<SKStatusResponse>call(a -> gm.useGameItem("bullet", 0, a)).error.getStatusCode());
	}

	@Test
	public void unlockedAchievementIsListed() {
		login("dev-s6");
		Sdk.<SKStatusResponse>call(a -> gm.unlockAchievement("sharpshooter", a));
		SKGetAchievementsResponse got = Sdk.<SKGetAchievementsResponse>call(a -> gm.getAchievements(0, 10, a)).response;
		assertArrayEquals(new String[] {"sharpshooter"}, got.getAchievements());
	}

	@Test
	public void rankingsSumTheBestScores() {
		// Rankings add up each category's best score: 10 in s7a plus 5 in s7b gives 15. get throws
		// if this player is not among the first 100 entries.
		String me = login("dev-s7");
		report("s7a", 10);
		report("s7b", 5);
		SKLeaderboardEntry[] ranks = Sdk.<RankingsResponse>call(a -> gm.getRankings(0, 100, a)).response.getRankings();
		assertEquals(15, Arrays.stream(ranks).filter(e -> me.equals(e.getUser().getUserName())).findFirst().get().getScoreValue(), 0);
	}

	@Test
	public void feeOptionsAreRead() {
		login("dev-s8");
		SKGetFeeOptionsResponse fees = Sdk.<SKGetFeeOptionsResponse>call(gm::getFeeOptions).response;
		assertEquals(100, fees.getBalance());
		assertEquals("coins", fees.getCurrency().getCurrencyPluralName());
	}
}
