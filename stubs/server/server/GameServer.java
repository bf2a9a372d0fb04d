/*
 * A plain stand-in for the SDK's game server, which can't be had. A small com.sun.net.httpserver
 * server on 127.0.0.1 (an ephemeral port) that keeps everything in memory and computes each answer
 * from the requests it got. It speaks the SDK's wire protocol: POST /api/<action> with a JSON object
 * of parameters, answered by {"message": {..., "type": "..."}}. Real-time and turn-based actions
 * go to RealTimeGames; pages under /WEBVIEW/ are plain HTML. Only the tests and the start command
 * use it.
 */
package server;

import static com.zenvovex.api.operations.SKChallengeTools.eChallengeResult.*;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class GameServer {
	private static final Gson GSON = new Gson();
	private static final Pattern SESSION = Pattern.compile("(?:^|;\\s*)session=([^;]+)");
	// A 2x2 orange PNG
	private static final String IMAGE = "iVBORw0KGgoAAAANSUhEUgAAAAIAAAACCAIAAAD91JpzAAAAEElEQVR4nGP438AARAwQCgAt7gX9iz9uhAAAAABJRU5ErkJggg==";

	private final HttpServer http;
	private final RealTimeGames realTime = new RealTimeGames();
	private final Map<String, String> passwords = new HashMap<>();
	private final Map<String, String> deviceUsers = new HashMap<>();
	private final Map<String, String> tokens = new HashMap<>(); // token -> user
	private final Map<String, String> data = new HashMap<>();
	private final Map<String, Map<String, Double>> scores = new HashMap<>(); // category -> user -> best score, in report order
	private final Map<String, Map<String, Integer>> items = new HashMap<>();
	private final Map<String, Set<String>> achievements = new HashMap<>();
	private final Map<String, Integer> balances = new HashMap<>();
	private final Set<String> ads = new HashSet<>();
	private final Map<String, Challenge> challenges = new HashMap<>();
	private final List<JsonObject> reports = new ArrayList<>();
	private int nextId;

	private static final class Challenge {
		String challenger, opponent;
		int fee;
		final Map<String, Integer> scores = new HashMap<>();
	}

	private GameServer() throws IOException {
		http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		http.createContext("/", this::handle);
		http.setExecutor(Executors.newCachedThreadPool());
		http.start();
	}

	public static GameServer start() throws IOException {
		return new GameServer();
	}

	public String baseUrl() {
		return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
	}

	/** The "create" reports (failed payment SMS) received, oldest first. */
	public synchronized List<JsonObject> reports() {
		return new ArrayList<>(reports);
	}

	private void handle(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath();
		String body = "<html><body><h1>" + path + "</h1></body></html>", type = "text/html";
		if (path.startsWith("/api/")) {
			JsonObject reply = new JsonObject();
			try {
				String action = path.substring(5);
				JsonObject params = JsonParser.parseString(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
				// Real-time polls wait for news, so they run outside this server's lock
				String user = user(params);
				JsonObject realTimeAnswer = user == null ? null : realTime.handle(action, params, user);
				reply.add("message", realTimeAnswer != null ? realTimeAnswer : answer(action, params, exchange.getRequestHeaders().getFirst("Cookie")));
			} catch (RuntimeException e) {
				reply.add("message", status(4, e.toString()));
			}
			body = reply.toString();
			type = "application/json";
		}
		byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", type + "; charset=utf-8");
		exchange.sendResponseHeaders(200, bytes.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(bytes);
		}
	}

	private synchronized String user(JsonObject p) {
		String token = text(p, "token");
		return token == null ? null : tokens.get(token);
	}

	private synchronized JsonObject answer(String action, JsonObject p, String cookie) {
		if (action.equals("createLogin")) return login(p, cookie);
		if (action.equals("create")) {
			reports.add(p);
			return status(0, "reported");
		}
		String user = user(p);
		if (user == null) return status(2, "not logged in");
		switch (action) {
		case "logout":
			tokens.remove(text(p, "token"));
			return status(0, "logged out");
		case "storePersistentData":
			data.put(user, text(p, "data"));
			return status(0, "stored");
		case "getPersistentData":
			return message("GetPersistentDataResponse", "data", data.get(user));
		case "deletePersistentData":
			data.remove(user);
			return status(0, "deleted");
		case "reportScore":
			scores.computeIfAbsent(text(p, "category"), c -> new LinkedHashMap<>()).merge(user, p.get("score").getAsDouble(), Math::max);
			return message("ReportScoreResponse");
		case "getLeaderboard":
			return board("GetLeaderboardResponse", "leaderboard", scores.getOrDefault(text(p, "category"), Map.of()), p, user);
		case "getRankings": {
			Map<String, Double> totals = new LinkedHashMap<>();
			for (Map<String, Double> category : scores.values()) category.forEach((name, best) -> totals.merge(name, best, Double::sum));
			return board("RankingsResponse", "rankings", totals, p, user);
		}
		case "awardGameItem":
			userItems(user).merge(text(p, "itemId"), p.get("qty").getAsInt(), Integer::sum);
			return status(0, "awarded");
		case "useGameItem": {
			int have = userItems(user).getOrDefault(text(p, "itemId"), 0), qty = p.get("qty").getAsInt();
			if (qty > have) return status(4, "the user has only " + have + " of this item");
			userItems(user).put(text(p, "itemId"), have - qty);
			return status(0, "used");
		}
		case "getUserGameItems":
			return message("GetGameItemResponse", "items", userItems(user));
		case "unlockAchievement":
			if (text(p, "id") == null || text(p, "id").isEmpty()) return status(4, "no achievement id");
			achievements.computeIfAbsent(user, u -> new LinkedHashSet<>()).add(text(p, "id"));
			return status(0, "unlocked");
		case "getAchievements":
			return page("GetAchievementsResponse", "achievements", new ArrayList<>(achievements.getOrDefault(user, Set.of())), p, null);
		case "getFeeOptions": {
			int balance = balances.getOrDefault(user, 100);
			return message("GetFeeOptionsResponse", "balance", balance, "min_fee", 0, "max_fee", balance, "default_fee", Math.min(10, balance),
					"currency", Map.of("name", "coin", "plural_name", "coins", "currency_img_id", "coin"));
		}
		case "getAd": {
			String id = "ad" + ++nextId;
			ads.add(id);
			return message("GetAdResponse", "ad", Map.of("ad_id", id, "ad_text", "Visit the saloon", "ad_url", baseUrl() + "WEBVIEW/ad/" + id, "ad_image", IMAGE));
		}
		case "adClicked":
		case "adCancelled":
			return ads.contains(text(p, "adId")) ? status(0, action) : status(4, "unknown ad");
		case "createChallenge": {
			Challenge challenge = new Challenge();
			challenge.challenger = user;
			challenge.opponent = text(p, "challengedId");
			challenge.fee = p.get("fee").getAsInt();
			if (!pay(user, challenge.fee)) return status(4, "the fee is above the balance");
			String id = "ch" + ++nextId;
			challenges.put(id, challenge);
			return message("ChallengeCreatedResponse", "challenge_id", id);
		}
		case "acceptChallenge": {
			Challenge challenge = challenges.get(text(p, "challengeId"));
			if (challenge == null || user.equals(challenge.challenger)) return status(4, "no challenge to accept");
			if (!pay(user, challenge.fee)) return status(4, "the fee is above the balance");
			challenge.opponent = user;
			return status(0, "accepted");
		}
		case "reportChallengeScore":
			return message("ChallengeReportedResponse", "result", challengeResult(challenges.get(text(p, "challengeId")), user, p.get("result").getAsInt()));
		default:
			return status(4, "unknown action " + action);
		}
	}

	// By credentials (the first use of a name registers it), else by a live session cookie, else by device id
	private JsonObject login(JsonObject p, String cookie) {
		String user = text(p, "user_name"), device = text(p, "device_id");
		Matcher session = SESSION.matcher(cookie == null ? "" : cookie);
		if (user != null) {
			String password = passwords.putIfAbsent(user, text(p, "password"));
			if (password != null && !password.equals(text(p, "password"))) return status(2, "wrong password");
		} else if (session.find() && tokens.containsKey(session.group(1))) {
			user = tokens.get(session.group(1));
		} else if (device != null) {
			user = deviceUsers.computeIfAbsent(device, d -> "Player" + (deviceUsers.size() + 1));
		} else {
			return status(2, "no credentials");
		}
		String token = UUID.randomUUID().toString();
		tokens.put(token, user);
		return message("LoginResponse", "access_token", token, "user_name", user);
	}

	// Pending while the other player has not reported; an error for no such challenge or not its player
	private static int challengeResult(Challenge challenge, String user, int score) {
		if (challenge == null || !user.equals(challenge.challenger) && !user.equals(challenge.opponent)) return CHALLENGE_RESULT_ERROR.getCode();
		challenge.scores.put(user, score);
		Integer other = challenge.scores.get(user.equals(challenge.challenger) ? challenge.opponent : challenge.challenger);
		return (other == null ? CHALLENGE_RESULT_PENDING : score > other ? CHALLENGE_RESULT_YOU_WIN : score == other ? CHALLENGE_RESULT_TIED : CHALLENGE_RESULT_YOU_LOST).getCode();
	}

	private boolean pay(String user, int fee) {
		int balance = balances.getOrDefault(user, 100);
		if (fee > balance) return false;
		balances.put(user, balance - fee);
		return true;
	}

	private Map<String, Integer> userItems(String user) {
		return items.computeIfAbsent(user, u -> new LinkedHashMap<>());
	}

	// Users by score, highest first (ties in report order), with positions and the caller's own entry
	private static JsonObject board(String type, String listKey, Map<String, Double> byUser, JsonObject p, String user) {
		List<Map.Entry<String, Double>> sorted = new ArrayList<>(byUser.entrySet());
		sorted.sort((a, b) -> Double.compare(b.getValue(), a.getValue()));
		List<Object> entries = new ArrayList<>();
		Object mine = null;
		for (Map.Entry<String, Double> e : sorted) {
			Object entry = Map.of("score_value", e.getValue(), "position", entries.size() + 1, "user", Map.of("user_name", e.getKey()));
			entries.add(entry);
			if (e.getKey().equals(user)) mine = entry;
		}
		return page(type, listKey, entries, p, mine);
	}

	private static JsonObject page(String type, String listKey, List<?> all, JsonObject p, Object mine) {
		int start = Math.min(Math.max(p.get("start").getAsInt(), 0), all.size());
		int end = Math.min(all.size(), start + Math.max(p.get("num").getAsInt(), 0));
		return message(type, "total_num", all.size(), "index_of_first", start, listKey, all.subList(start, end), "my_entry", mine);
	}

	private static String text(JsonObject p, String key) {
		JsonElement value = p.get(key);
		return value == null || value.isJsonNull() ? null : value.getAsString();
	}

	private static JsonObject status(int code, String description) {
		return message("StatusResponse", "status_code", code, "description", description);
	}

	private static JsonObject message(String type, Object... keysAndValues) {
		JsonObject message = new JsonObject();
		message.addProperty("type", type);
		for (int i = 0; i < keysAndValues.length; i += 2) {
			if (keysAndValues[i + 1] != null) message.add((String) keysAndValues[i], GSON.toJsonTree(keysAndValues[i + 1]));
		}
		return message;
	}
}
