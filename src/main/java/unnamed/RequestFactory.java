/*
 * Turns each named server call into a Request whose parameters are one JSON object, built from
 * alternating key and value arguments; every public method passes its action string and pairs to
 * build. The Request is only built here; callers hand it to RequestManager. RequestManager's send
 * deep-copies these parameters before adding the token, application id and device id, so the built
 * object stays as left here and the same Request can be sent again.
 */
package unnamed;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.util.List;
import java.util.Map;

/**
 * Builds one Request per server call. The action is the method's name and the parameter keys are
 * the method's parameter names.
 */
public class RequestFactory {

    /**
     * Reads keysAndValues two at a time: each even slot must be a String key, and the slot after
     * it is the value, turned into a JSON tree by a new Gson. For example, "start", 0, "num", 20
     * gives {"start":0,"num":20}. With no pairs the object is empty. An odd count makes the last
     * key read past the array's end, a non-String key fails the cast, and a repeated key keeps its
     * last value because JsonObject.add replaces the member.
     */
    private static Request build(String action, ResponseHandler<?> handler, Object... keysAndValues) {
        JsonObject params = new JsonObject();
        Gson gson = new Gson();

        for (int i = 0; i < keysAndValues.length; i += 2) {
            params.add((String) keysAndValues[i], gson.toJsonTree(keysAndValues[i + 1]));
        }
        return new Request(action, params, handler);
    }

    public static Request deletePersistentData(ResponseHandler<?> handler) {
        return build("deletePersistentData", handler);
    }

    public static Request getPersistentData(ResponseHandler<?> handler) {
        return build("getPersistentData", handler);
    }

    public static Request logout(ResponseHandler<?> handler) {
        return build("logout", handler);
    }

    public static Request storePersistentData(String data, ResponseHandler<?> handler) {
        return build("storePersistentData", handler, "data", data);
    }

    public static Request reportChallengeScore(String challengeId, int result, ResponseHandler<?> handler) {
        return build("reportChallengeScore", handler, "challengeId", challengeId, "result", result);
    }

    public static Request acceptChallenge(String challengeId, ResponseHandler<?> handler) {
        return build("acceptChallenge", handler, "challengeId", challengeId);
    }

    /**
     * Keys go in argument order: fee, challengedId, settings, description. A null string becomes a
     * JSON null member rather than being left out.
     */
    public static Request createChallenge(int fee, String challengedId, String settings, String description, ResponseHandler<?> handler) {
        return build("createChallenge", handler, "fee", fee, "challengedId", challengedId, "settings", settings, "description", description);
    }

    public static Request adCancelled(String adId, ResponseHandler<?> handler) {
        return build("adCancelled", handler, "adId", adId);
    }

    public static Request adClicked(String adId, ResponseHandler<?> handler) {
        return build("adClicked", handler, "adId", adId);
    }

    public static Request getAd(ResponseHandler<?> handler) {
        return build("getAd", handler);
    }

    public static Request awardGameItem(String itemId, int qty, ResponseHandler<?> handler) {
        return build("awardGameItem", handler, "itemId", itemId, "qty", qty);
    }

    /**
     * The paging values start and num are passed through unchecked, as in getLeaderboard,
     * getRankings and getGamesLobby, so any range check is left to the server.
     */
    public static Request getAchievements(int start, int num, ResponseHandler<?> handler) {
        return build("getAchievements", handler, "start", start, "num", num);
    }

    public static Request getFeeOptions(ResponseHandler<?> handler) {
        return build("getFeeOptions", handler);
    }

    public static Request getLeaderboard(String category, int start, int num, ResponseHandler<?> handler) {
        return build("getLeaderboard", handler, "category", category, "start", start, "num", num);
    }

    public static Request getRankings(int start, int num, ResponseHandler<?> handler) {
        return build("getRankings", handler, "start", start, "num", num);
    }

    public static Request getUserGameItems(ResponseHandler<?> handler) {
        return build("getUserGameItems", handler);
    }

    public static Request reportScore(String category, double score, ResponseHandler<?> handler) {
        return build("reportScore", handler, "category", category, "score", score);
    }

    public static Request unlockAchievement(String id, ResponseHandler<?> handler) {
        return build("unlockAchievement", handler, "id", id);
    }

    public static Request useGameItem(String itemId, int qty, ResponseHandler<?> handler) {
        return build("useGameItem", handler, "itemId", itemId, "qty", qty);
    }

    public static Request getGamesLobby(int start, int num, ResponseHandler<?> handler) {
        return build("getGamesLobby", handler, "start", start, "num", num);
    }

    public static Request createRealTimeGame(int fee, String desc, String settings, ResponseHandler<?> handler) {
        return build("createRealTimeGame", handler, "fee", fee, "desc", desc, "settings", settings);
    }

    public static Request claimRealTimeGame(String gameId, int claimCode, ResponseHandler<?> handler) {
        return build("claimRealTimeGame", handler, "gameId", gameId, "claimCode", claimCode);
    }

    public static Request joinRealTimeGame(String gameId, ResponseHandler<?> handler) {
        return build("joinRealTimeGame", handler, "gameId", gameId);
    }

    public static Request pollRealTimeMoves(String gameId, ResponseHandler<?> handler) {
        return build("pollRealTimeMoves", handler, "gameId", gameId);
    }

    public static Request getRealTimePayload(String gameId, ResponseHandler<?> handler) {
        return build("getRealTimePayload", handler, "gameId", gameId);
    }

    public static Request getRealTimeGameStart(String gameId, ResponseHandler<?> handler) {
        return build("getRealTimeGameStart", handler, "gameId", gameId);
    }

    public static Request terminateRealTimeGame(String gameId, ResponseHandler<?> handler) {
        return build("terminateRealTimeGame", handler, "gameId", gameId);
    }

    /**
     * The payloads go as one JSON object: {"timestamp": ["move", ...], ...}.
     */
    public static Request sendRealTimePayloads(String gameId, Map<Long, List<String>> payloads, ResponseHandler<?> handler) {
        // Gson converts the map when the Request is built, so later changes to payloads do not
        // reach this Request.
        return build("sendRealTimePayloads", handler, "gameId", gameId, "payloads", payloads);
    }

    /**
     * Sends the stored credentials, when there are any; the device id goes with every request.
     */
    public static Request createLogin(ResponseHandler<?> handler) {
        // The credentials are read from AuthState when the Request is built, not when it is sent,
        // so resending an old createLogin Request carries the name and password of that moment.
        // With none stored, the body holds only what RequestManager adds.
        if (!AuthState.getInstance().hasStoredCredentials()) {
            return build("createLogin", handler);
        }
        return build("createLogin", handler, "user_name", AuthState.getInstance().getUserName(), "password", AuthState.getInstance().getPassword());
    }

    /**
     * A report of a failed payment SMS.
     */
    public static Request create(String json, int code, ResponseHandler<?> handler) {
        // json goes as a JSON string value, not parsed into an object, so its quotes are escaped
        // inside the body.
        return build("create", handler, "json", json, "code", code);
    }

    public static Request createTerminateGame(String gameId, ResponseHandler<?> handler) {
        return build("createTerminateGame", handler, "gameId", gameId);
    }

    public static Request createWaitForGameStart(String gameId, ResponseHandler<?> handler) {
        return build("createWaitForGameStart", handler, "gameId", gameId);
    }
}
