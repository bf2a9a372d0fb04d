/*
 * Part of the plain stand-in for the SDK's game server (GameServer hands it these actions): it keeps
 * the real-time and turn-based games in memory and computes every answer from the requests it got.
 * A game one player creates is the game another joins; moves sent go to the opponent; claims turn
 * into result states for both players. Polls for moves, claims and turn-based waits are held (long
 * poll) until there is news, for a few seconds at most; so GameServer must answer requests on
 * several threads and call handle without holding its own lock.
 */
package server;

import static com.zenvovex.api.operations.SKRealTimeTools.eRTPlayerClaim.*;
import static com.zenvovex.api.operations.SKRealTimeTools.eRTPlayerState.*;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.zenvovex.api.operations.SKRealTimeTools.eRTPlayerClaim;
import com.zenvovex.api.operations.SKRealTimeTools.eRTPlayerState;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.function.BooleanSupplier;

public class RealTimeGames {
	static final long MOVES_WAIT_MS = 1000, WAIT_MS = 2000, CLAIM_WAIT_MS = 5000;

	static class Game {
		String id, host, guest, description, settings;
		int fee;
		boolean terminated;
		final Map<String, eRTPlayerState> state = new HashMap<>(), told = new HashMap<>();
		final Map<String, eRTPlayerClaim> claim = new HashMap<>();
		final Map<String, TreeMap<Long, List<String>>> inbox = new HashMap<>();

		String opponent(String user) {
			return user.equals(host) ? guest : host;
		}
	}

	private final Map<String, Game> games = new LinkedHashMap<>();
	private final Map<String, String[]> turnBased = new HashMap<>(); // id -> {host, guest}
	private int lastId;

	public synchronized JsonObject handle(String action, JsonObject p, String user) {
		long received = System.currentTimeMillis();
		String id = text(p, "gameId");
		try {
			switch (action) {
			case "createRealTimeGame": {
				Game g = new Game();
				g.id = "rt" + ++lastId;
				g.host = user;
				g.fee = p.get("fee").getAsInt();
				g.description = text(p, "desc");
				g.settings = text(p, "settings");
				games.put(g.id, g);
				JsonObject o = message("RTCreateResponse");
				o.addProperty("game_id", g.id);
				return o;
			}
			case "getGamesLobby": {
				List<Game> waiting = new ArrayList<>();
				for (Game g : games.values()) if (g.guest == null && !g.terminated) waiting.add(g);
				int start = p.get("start").getAsInt(), end = Math.min(waiting.size(), start + p.get("num").getAsInt());
				JsonArray list = new JsonArray();
				for (int i = start; i < end; i++) {
					Game g = waiting.get(i);
					JsonObject e = new JsonObject();
					e.addProperty("game_id", g.id);
					e.addProperty("fee", g.fee);
					e.addProperty("description", g.description);
					e.addProperty("settings", g.settings);
					list.add(e);
				}
				JsonObject o = message("RTLobbyResponse");
				o.addProperty("index_of_first", start);
				o.addProperty("total", waiting.size());
				o.add("games", list);
				return o;
			}
			case "joinRealTimeGame": {
				Game g = games.get(id);
				if (g == null || g.terminated || g.guest != null || g.host.equals(user)) return status(4, "no game to join: " + id);
				g.guest = user;
				for (String u : new String[] {g.host, g.guest}) {
					g.state.put(u, PLAYING);
					g.told.put(u, PLAYING);
					g.inbox.put(u, new TreeMap<>());
				}
				return start(g, received);
			}
			case "createWaitForGameStart": {
				String[] tb = turnBased.computeIfAbsent(id, k -> new String[] {user, null});
				if (!user.equals(tb[0]) && !user.equals(tb[1])) {
					if (tb[1] != null) return status(4, "game already has a guest: " + id);
					tb[1] = user;
					notifyAll();
				}
				await(WAIT_MS, () -> tb[1] != null);
				JsonObject o = message("GameStartedResponse");
				o.addProperty("game_id", id);
				o.addProperty("guest", tb[1]);
				return o;
			}
			case "createTerminateGame": {
				String[] tb = turnBased.get(id);
				if (tb == null || !user.equals(tb[0]) || tb[1] != null) return status(4, "cannot terminate game: " + id);
				turnBased.remove(id);
				return status(0, "terminated");
			}
			case "getRealTimePayload": case "getRealTimeGameStart": case "terminateRealTimeGame":
			case "sendRealTimePayloads": case "pollRealTimeMoves": case "claimRealTimeGame":
				break;
			default:
				return null;
			}

			Game g = games.get(id);
			if (g == null || !user.equals(g.host) && !user.equals(g.guest)) return status(4, "not your game: " + id);
			if (action.equals("getRealTimePayload")) {
				return payload(g, g.guest != null ? JOINED : g.terminated ? TERMINATED : CREATED, new JsonObject());
			}
			if (action.equals("terminateRealTimeGame")) {
				if (g.guest != null || g.terminated || !user.equals(g.host)) return status(4, "cannot terminate game: " + id);
				g.terminated = true;
				return status(0, "terminated");
			}
			if (g.guest == null) return status(4, "game not started: " + id);
			switch (action) {
			case "getRealTimeGameStart":
				return start(g, received);
			case "sendRealTimePayloads":
				TreeMap<Long, List<String>> box = g.inbox.get(g.opponent(user));
				for (Map.Entry<String, JsonElement> e : p.getAsJsonObject("payloads").entrySet()) {
					for (JsonElement move : e.getValue().getAsJsonArray()) {
						box.computeIfAbsent(Long.valueOf(e.getKey()), k -> new ArrayList<>())
								.add(URLDecoder.decode(move.getAsString(), StandardCharsets.UTF_8));
					}
				}
				notifyAll();
				return moves(g, user);
			case "pollRealTimeMoves":
				await(MOVES_WAIT_MS, () -> !g.inbox.get(user).isEmpty() || g.state.get(user) != g.told.get(user));
				return moves(g, user);
			default: // claimRealTimeGame
				claim(g, user, eRTPlayerClaim.forValue(p.get("claimCode").getAsInt()));
				return moves(g, user);
			}
		} catch (InterruptedException e) {
			return status(4, "interrupted");
		} catch (RuntimeException e) {
			return status(4, "bad request: " + e);
		}
	}

	/**
	 * A quit loses at once. A claim that answers the opponent's agrees (win against lose, tie against
	 * tie) and ends the game, or else ends it in error (also an oppose). A first claim is shown to the
	 * opponent, and its answer waits for the opponent's claim.
	 */
	private void claim(Game g, String user, eRTPlayerClaim claim) throws InterruptedException {
		String other = g.opponent(user);
		if (claim == null || over(g.state.get(user))) return;
		eRTPlayerClaim theirs = g.claim.get(other);
		if (claim == QUIT) {
			end(g, user, GAME_LOST, GAME_WON);
		} else if (theirs != null) {
			eRTPlayerState mine = result(claim);
			boolean agreed = mine != null && result(theirs) == mirror(mine);
			end(g, user, agreed ? mine : GAME_ERROR, agreed ? result(theirs) : GAME_ERROR);
		} else if (claim != OPPOSE_OPPONENT_CLAIM) {
			g.claim.put(user, claim);
			g.state.put(other, claim == CLAIM_WIN ? OPPONENT_CLAIMED_WIN : claim == CLAIM_TIE ? OPPONENT_CLAIMED_TIE : OPPONENT_CLAIMED_LOSE);
			notifyAll();
			await(CLAIM_WAIT_MS, () -> over(g.state.get(user)));
		}
	}

	private void end(Game g, String user, eRTPlayerState mine, eRTPlayerState theirs) {
		g.state.put(user, mine);
		g.state.put(g.opponent(user), theirs);
		g.claim.clear();
		notifyAll();
	}

	private static eRTPlayerState result(eRTPlayerClaim c) {
		return c == CLAIM_WIN ? GAME_WON : c == CLAIM_TIE ? GAME_TIED : c == CLAIM_LOSE ? GAME_LOST : null;
	}

	private static eRTPlayerState mirror(eRTPlayerState s) {
		return s == GAME_WON ? GAME_LOST : s == GAME_LOST ? GAME_WON : s;
	}

	private static boolean over(eRTPlayerState s) {
		return s == GAME_WON || s == GAME_TIED || s == GAME_LOST || s == GAME_ERROR;
	}

	/** The player's state and the opponent's moves not yet delivered to him. */
	private JsonObject moves(Game g, String user) {
		JsonObject moves = new JsonObject();
		for (Map.Entry<Long, List<String>> e : g.inbox.put(user, new TreeMap<>()).entrySet()) {
			JsonArray list = new JsonArray();
			e.getValue().forEach(list::add);
			moves.add(String.valueOf(e.getKey()), list);
		}
		g.told.put(user, g.state.get(user));
		return payload(g, g.state.get(user), moves);
	}

	private static JsonObject payload(Game g, eRTPlayerState state, JsonObject moves) {
		JsonObject o = message("RTPayloadResponse");
		o.addProperty("game_id", g.id);
		o.addProperty("player_state", state.getCode());
		o.add("moves", moves);
		return o;
	}

	private static JsonObject start(Game g, long received) {
		JsonObject start = message("RTStartResponse");
		start.addProperty("game_id", g.id);
		JsonObject o = message("RTStartResponseWrapper");
		o.add("start", start);
		o.addProperty("processing_time", (int) (System.currentTimeMillis() - received));
		return o;
	}

	/** Waits (letting other requests in) until done, for ms at most. */
	private void await(long ms, BooleanSupplier done) throws InterruptedException {
		long end = System.currentTimeMillis() + ms;
		for (long left = ms; !done.getAsBoolean() && left > 0; left = end - System.currentTimeMillis()) wait(left);
	}

	private static String text(JsonObject p, String key) {
		return p.has(key) && !p.get(key).isJsonNull() ? p.get(key).getAsString() : null;
	}

	private static JsonObject message(String type) {
		JsonObject o = new JsonObject();
		o.addProperty("type", type);
		return o;
	}

	private static JsonObject status(int code, String description) {
		JsonObject o = message("StatusResponse");
		o.addProperty("status_code", code);
		o.addProperty("description", description);
		return o;
	}
}
