package unnamed;

import com.zenvovex.api.items.SKLeaderboardEntry;
import com.zenvovex.api.responses.SKBase;

/**
 * The users in ranking order, each with a position and a score.
 */
public class RankingsResponse extends SKBase {

	private int total_num;
	private int index_of_first;
	private SKLeaderboardEntry[] rankings;

	/**
	 * @return the list index of first item in the array
	 */
	public int getIndexOfFirst() {
		return index_of_first;
	}

	/**
	 * @return the ranked users of the given page, with their positions and totals
	 */
	public SKLeaderboardEntry[] getRankings() {
		return rankings;
	}

	/**
	 * @return total number of ranked users
	 */
	public int getTotalNum() {
		return total_num;
	}

}
