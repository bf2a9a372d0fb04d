package com.zenvovex.api.responses;

import com.zenvovex.api.operations.SKRealTimeTools;

import java.util.List;
import java.util.Map;

public class SKRTPayloadResponse extends SKBase {

	private int player_state;
	private Map<Long, List<String>> moves;
	private String game_id;

	public SKRTPayloadResponse(int playerState, Map<Long, List<String>> moves, String gameId) {
		this.player_state = playerState;
		this.moves = moves;
		this.game_id = gameId;
	}

	/**
	 * @return the Game id for the game
	 */
	public String getGameId() {
		return game_id;
	}

	/**
	 * @return the opponent moves of this payload
	 */
	public Map<Long, List<String>> getOpponentMoves() {
		return moves;
	}

	/**
	 * @return the player state of this payload
	 */
	public SKRealTimeTools.eRTPlayerState getPlayerState() {
		return SKRealTimeTools.eRTPlayerState.forValue(player_state);
	}

}
