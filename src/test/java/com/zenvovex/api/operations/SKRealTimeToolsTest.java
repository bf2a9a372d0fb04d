package com.zenvovex.api.operations;

import static com.zenvovex.api.operations.SKRealTimeTools.eRTPlayerState.*;
import static com.zenvovex.api.responses.SKStatusResponse.eResponseStatus.*;
import static org.junit.Assert.*;

import android.app.Activity;
import android.webkit.WebView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.zenvovex.api.items.SKRTGame;
import com.zenvovex.api.operations.SKRealTimeTools.eRTPlayerClaim;
import com.zenvovex.api.responses.*;
import com.zenvovex.deviceSpecific.ui.screens.JavaScriptInterface;

import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import support.Sdk;
import unnamed.ListenerRegistry;

/** Player A is the SDK; player B sends raw requests to the stand-in. r0 runs first, before any game. */
@RunWith(RobolectricTestRunner.class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class SKRealTimeToolsTest {
	/**
	 * Player A's real-time tools, fetched again in setUp after A logs in.
	 */
	SKRealTimeTools rt;
	Player b;

	/**
	 * Logs in by device id through createLogin and keeps the access token, which call adds to
	 * every request body.
	 */
	static class Player {
		String token;

		Player(String deviceId) {
			token = call("createLogin", "{\"device_id\":\"" + deviceId + "\"}").get("access_token").getAsString();
		}

		/**
		 * Parses params as a JSON object, adds the token, and POSTs it to api/ plus the action
		 * name; setDoOutput turns the request into a POST. It returns the reply's message object.
		 * Any failure, whether in the connection or in parsing, becomes an AssertionError, so the
		 * test fails at that point.
		 */
		JsonObject call(String action, String params) {
			try {
				JsonObject body = JsonParser.parseString(params).getAsJsonObject();
				body.addProperty("token", token);
				HttpURLConnection c = (HttpURLConnection) new URL(Sdk.server().baseUrl() + "api/" + action).openConnection();
				c.setDoOutput(true);
				c.getOutputStream().write(body.toString().getBytes(StandardCharsets.UTF_8));
				return JsonParser.parseString(new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject().getAsJsonObject("message");
			} catch (Exception e) {
				throw new AssertionError(e);
			}
		}
	}

	/**
	 * Names the moves-answer type so that tests need not repeat its type argument.
	 */
	static class Moves extends Sdk.Answer<SKRTPayloadResponse> {}

	/**
	 * Builds a request body with gameId plus any extra fields. The extra part must start with a
	 * comma; for example, game("g1", ",\"x\":1") gives {"gameId":"g1","x":1}.
	 */
	static String game(String id, String more) {
		return "{\"gameId\":\"" + id + "\"" + more + "}";
	}

	/**
	 * Adds the claim's numeric code under claimCode.
	 */
	static String claim(String id, eRTPlayerClaim claim) {
		return game(id, ",\"claimCode\":" + claim.getCode());
	}

	/** Drains the main looper, moving its clock on (the SDK polls on delays), until done. */
	static void until(BooleanSupplier done) {
		// Sdk.await calls this repeatedly, and each call first moves the looper on 100 ms, so that
		// the SDK's delayed polls get to run.
		Sdk.await(() -> {
			ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
			return done.getAsBoolean();
		});
	}

	/** B looks the game up in the lobby by its description. */
	String lobbyId(String description) {
		// Reads up to 1000 waiting games and matches them on description, so each caller needs a
		// description no other waiting game has. Returns null until the game is listed.
		for (JsonElement g : b.call("getGamesLobby", "{\"start\":0,\"num\":1000}").getAsJsonArray("games")) {
			if (description.equals(g.getAsJsonObject().get("description").getAsString())) return g.getAsJsonObject().get("game_id").getAsString();
		}
		return null;
	}

	/** A creates a game, B joins it from the lobby; returns once A has the start. */
	String started(String description, Sdk.Answer<SKRTStartResponse> start, Moves moves) {
		// A hears nothing of the start until B has joined.
		rt.createGame(5, description, "{}", start, moves);
		// A one-element array, so that the lambda can hand the found id out.
		String[] id = {null};
		until(() -> (id[0] = lobbyId(description)) != null);
		b.call("joinRealTimeGame", game(id[0], ""));
		until(() -> start.calls > 0);
		return id[0];
	}

	@Before
	public void setUp() {
		Sdk.login("rt-a");
		rt = SKApplication.getInstance().getGameManager().getRealTimeTools();
		b = new Player("rt-b");
	}

	@Test
	public void r0_lobbyListsWaitingGamesAndTimeStampCountsFromStart() {
		// With no game started in this process yet, asking for the time since the start throws.
		assertThrows(IllegalStateException.class, rt::getTimeStampFromGameStart);
		// B creates a waiting game with fee 7, which A must then find in its own lobby call.
		String id = b.call("createRealTimeGame", "{\"fee\":7,\"desc\":\"r0\",\"settings\":\"{}\"}").get("game_id").getAsString();
		Sdk.Answer<SKRTLobbyResponse> lobby = new Sdk.Answer<>();
		rt.getGamesLobby(0, 1000, lobby);
		Sdk.await(() -> lobby.calls > 0);
		SKRTGame listed = Arrays.stream(lobby.response.getGames()).filter(g -> g.getGameId().equals(id)).findFirst().get();
		assertEquals(7, listed.getFee());
		assertEquals("r0", listed.getDescription());
		started("r0 started", new Sdk.Answer<>(), new Moves());
		// The time since the start follows the looper clock: idling 500 ms adds exactly 500.
		long t0 = rt.getTimeStampFromGameStart();
		ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
		assertEquals(t0 + 500, rt.getTimeStampFromGameStart());
		assertTrue(t0 >= 0 && t0 < 1000); // counted from the start, and A waited at least a second for it
		// A quits the started game; B then ends the game it created first, which nobody joined.
		rt.claim(eRTPlayerClaim.QUIT, new Sdk.Answer<>());
		b.call("terminateRealTimeGame", game(id, ""));
	}

	@Test
	public void r1_createGameWaitsForAnOpponentThenPollsMoves() {
		Sdk.Answer<SKRTStartResponse> start = new Sdk.Answer<>();
		Moves moves = new Moves();
		rt.createGame(5, "r1", "{}", start, moves);
		int[] polls = {0};
		// Each until step is 100 ms, so 50 checks cover five seconds, during which the start
		// answer is never called.
		until(() -> ++polls[0] > 50); // five seconds on the looper's clock, nobody joins
		assertEquals(0, start.calls);
		String id = lobbyId("r1");
		b.call("joinRealTimeGame", game(id, ""));
		until(() -> start.calls > 0);
		assertEquals(id, start.response.getGameId());
		// B sends one move at time stamp 300, and A's polling delivers it keyed by 300.
		b.call("sendRealTimePayloads", game(id, ",\"payloads\":{\"300\":[\"reload\"]}"));
		until(() -> moves.response != null);
		assertEquals(List.of("reload"), moves.response.getOpponentMoves().get(300L));
		Sdk.Answer<SKRTPayloadResponse> quit = new Sdk.Answer<>();
		rt.claim(eRTPlayerClaim.QUIT, quit);
		until(() -> quit.calls > 0);
		// The player who quits is told the game is lost.
		assertEquals(GAME_LOST, quit.response.getPlayerState());
	}

	@Test
	public void r2_joinGameStartsAWaitingGame() {
		Sdk.Answer<SKRTStartResponse> start = new Sdk.Answer<>();
		// An empty id fails at once with the invalid-params error, before any wait.
		rt.joinGame("", start, new Moves());
		assertEquals(INVALID_PARAMS_ERROR.getCode(), start.error.getStatusCode());
		String id = b.call("createRealTimeGame", "{\"fee\":0,\"desc\":\"r2\"}").get("game_id").getAsString();
		rt.joinGame(id, start, new Moves());
		until(() -> start.response != null);
		assertEquals(id, start.response.getGameId());
		b.call("claimRealTimeGame", claim(id, eRTPlayerClaim.QUIT));
	}

	@Test
	public void r3_sendPayloadReachesTheOpponentByTimeStamp() {
		Sdk.Answer<SKStatusResponse> draw = new Sdk.Answer<>(), aim = new Sdk.Answer<>(), fire = new Sdk.Answer<>();
		// The start answer is subclassed so that the first move, at time stamp 50, is sent from
		// inside the start callback.
		String id = started("r3", new Sdk.Answer<SKRTStartResponse>() {
			@Override
			public void onResponse(SKRTStartResponse response) { // the first move, sent once told of the start
				rt.sendPayload("draw", 50, draw);
				super.onResponse(response);
			}
		}, new Moves());
		rt.sendPayload("aim at 3,4", 100, aim);
		long now = rt.getTimeStampFromGameStart();
		rt.sendPayload("fire", 0, fire); // no time stamp: the time since the start
		// Each send is answered separately, so the test waits until all three answers have come.
		until(() -> draw.calls + aim.calls + fire.calls == 3);
		assertEquals(SUCCESS.getCode(), draw.response.getStatusCode());
		assertEquals(SUCCESS.getCode(), aim.response.getStatusCode());
		assertEquals(SUCCESS.getCode(), fire.response.getStatusCode());
		// B's poll returns the moves keyed by time stamp. The zero-stamped fire is filed under
		// now, read just before it was sent with no looper time in between.
		assertEquals(JsonParser.parseString("{\"50\":[\"draw\"],\"100\":[\"aim at 3,4\"],\"" + now + "\":[\"fire\"]}"),
				b.call("pollRealTimeMoves", game(id, "")).get("moves"));
		for (int step = 0; step < 5; step++) { // answered batches free their place, so a fifth and later batch still goes
			Sdk.Answer<SKStatusResponse> sent = new Sdk.Answer<>();
			rt.sendPayload("step " + step, 200 + step, sent);
			until(() -> sent.calls > 0);
		}
		b.call("claimRealTimeGame", claim(id, eRTPlayerClaim.QUIT));
	}

	@Test
	public void r4_claimGivesTheResultAndIsReportedOnce() {
		Moves moves = new Moves();
		String id = started("r4", new Sdk.Answer<>(), moves);
		// B claims the win on another thread while this thread drives A's polling.
		CompletableFuture.runAsync(() -> b.call("claimRealTimeGame", claim(id, eRTPlayerClaim.CLAIM_WIN)));
		until(() -> moves.calls > 0);
		assertEquals(OPPONENT_CLAIMED_WIN, moves.response.getPlayerState());
		// This waits 1.3 s of wall-clock time, not looper time, so A's polls run on and meet the
		// same claim again; moves.calls staying at 1 shows that the claim is passed on only once.
		long end = System.currentTimeMillis() + 1300;
		until(() -> System.currentTimeMillis() > end); // A polls on and is told the claim again
		assertEquals(1, moves.calls);
		Sdk.Answer<SKRTPayloadResponse> mine = new Sdk.Answer<>();
		// Opposing B's claim of a win leaves A's game in the error state.
		rt.claim(eRTPlayerClaim.OPPOSE_OPPONENT_CLAIM, mine);
		until(() -> mine.calls > 0);
		assertEquals(GAME_ERROR, mine.response.getPlayerState());
	}

	@Test
	public void r5_terminatePendingGameOnlyBeforeAnOpponentJoins() {
		Sdk.Answer<SKRTStartResponse> start = new Sdk.Answer<>();
		rt.createGame(0, "r5", "{}", start, new Moves());
		until(() -> lobbyId("r5") != null);
		Sdk.Answer<SKStatusResponse> first = new Sdk.Answer<>(), again = new Sdk.Answer<>(), joined = new Sdk.Answer<>();
		// The second terminate, made before the first is answered, fails at once. The first
		// succeeds, and A's pending start answer gets GAME_TERMINATED.
		rt.terminatePendingGame(first);
		rt.terminatePendingGame(again);
		assertEquals(TERMINATE_GAME_FAILED.getCode(), again.error.getStatusCode());
		until(() -> first.calls > 0);
		assertEquals(SUCCESS.getCode(), first.response.getStatusCode());
		assertEquals(GAME_TERMINATED.getCode(), start.error.getStatusCode());
		// The failed terminate is answered only once, and not again when the first terminate
		// completes.
		assertEquals(1, again.calls);
		String id = started("r5 joined", new Sdk.Answer<>(), new Moves());
		// Once an opponent has joined, terminate fails straight away.
		rt.terminatePendingGame(joined);
		assertEquals(TERMINATE_GAME_FAILED.getCode(), joined.error.getStatusCode());
		b.call("claimRealTimeGame", claim(id, eRTPlayerClaim.QUIT));
	}

	@Test
	public void r7_exitUiAndJoinTbGameWaitsForTheGameStart() throws Exception {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		Sdk.Answer<SKBase> screen = new Sdk.Answer<>(), alone = new Sdk.Answer<>();
		String id = "tb " + System.nanoTime();
		// B's createWaitForGameStart runs on another thread. Its reply is read only after A has
		// joined, and it names the guest.
		CompletableFuture<JsonObject> host = CompletableFuture.supplyAsync(() -> b.call("createWaitForGameStart", game(id, "")));
		// A listener is registered, and the registry's handle is passed to the bridge. Joining
		// answers that listener with the game start and finishes the activity.
		new JavaScriptInterface(activity, new WebView(activity), null, ListenerRegistry.getInstance().register(screen)).ExitUIAndJoinTBGame(id, "{}");
		until(() -> screen.calls > 0);
		SKGameStartedResponse started = (SKGameStartedResponse) screen.response;
		assertEquals(id, started.getGameId());
		assertEquals(host.get().get("guest").getAsString(), started.getGuest());
		assertTrue(activity.isFinishing());
		// Nobody else waits on this game: the wait ends it
		new JavaScriptInterface(activity, new WebView(activity), null, ListenerRegistry.getInstance().register(alone)).ExitUIAndJoinTBGame(id + " alone", "{}");
		until(() -> alone.calls > 0);
		assertEquals(GAME_TERMINATED.getCode(), alone.error.getStatusCode());
	}
}
