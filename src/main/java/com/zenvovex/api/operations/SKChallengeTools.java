package com.zenvovex.api.operations;

import android.content.Context;

import com.zenvovex.api.listeners.SKListenerInterface;
import com.zenvovex.api.responses.SKChallengeChosenResponse;
import com.zenvovex.api.responses.SKChallengeCreatedResponse;
import com.zenvovex.api.responses.SKChallengeOpponentChosenResponse;
import com.zenvovex.api.responses.SKChallengeReportedResponse;
import com.zenvovex.api.responses.SKStatusResponse;

import java.util.HashMap;
import java.util.Map;

import unnamed.ResponseHandler;
import unnamed.RequestManager;
import unnamed.Request;
import unnamed.RequestFactory;

/**
 * Singleton reachable only inside this package, through getInstance.
 */
public final class SKChallengeTools 
{
	private SKChallengeTools() {}
	static private final SKChallengeTools mInstance = new SKChallengeTools();
	static SKChallengeTools getInstance() { return mInstance; } 
	
    /**
     *
     * Challenge results
     */
    public enum eChallengeResult
    {
        /**
         * Codes skip 5 through 8, and the error code is 9.
         */
        CHALLENGE_RESULT_YOU_WIN(1),
        CHALLENGE_RESULT_TIED(2),
        CHALLENGE_RESULT_YOU_LOST(3),
        CHALLENGE_RESULT_PENDING(4),
        CHALLENGE_RESULT_ERROR(9);

        eChallengeResult(int code) { this.code = code; }

        public int getCode() { return code; }

        /**
         * Returns null for any code without a matching constant, for example 0 or 5.
         */
        public static eChallengeResult forValue(int value)
        {
            return typesByValue.get(value);
        }

        private final int code;
        private static final Map<Integer, eChallengeResult> typesByValue = new HashMap<Integer, eChallengeResult>();
        static {
            for (eChallengeResult type : eChallengeResult.values())
            {
                typesByValue.put(type.code, type);
            }
        }
    }
    
    /**
     *
     * Reports the final score of a user in a challenge.
     * @param p_challenge_id
     * @param p_result
     * @param p_listener
         Receives the result of the operation
     */
    public void reportScore(final String p_challenge_id, final int p_result, final SKListenerInterface<SKChallengeReportedResponse> p_listener)
    {
        // Unlike the SKApplication methods, nothing here checks initialization first, and requests
        // are sent as given.
        Request req_object = RequestFactory.reportChallengeScore(p_challenge_id, p_result, new ResponseHandler(SKChallengeReportedResponse.class, p_listener));
        RequestManager.getInstance().execute(req_object);
    }

    
    /**
     *
     * Accepts a challenge
     * @param p_challenge_id
     * @param p_listener
         Receives the result of the operation
     */
    public void accept(final String p_challenge_id, SKListenerInterface<SKStatusResponse> p_listener)
    {
        Request req_object = RequestFactory.acceptChallenge(p_challenge_id, new ResponseHandler<SKStatusResponse>(SKStatusResponse.class, p_listener));
        RequestManager.getInstance().execute(req_object);
    }
    
    /**
     *
     * Shows the challenges lobby screen if the device is online.
     *
     * @param p_context
         Context which calls this function
     * @param p_listener
         Receives the chosen challenge inside SKChallengeChosenResponse
     */
    public void showChallengesLobby(final Context p_context, final SKListenerInterface<SKChallengeChosenResponse> p_listener)
    {
        // The lobby opens only when the online check returns true, and the listener then receives
        // the chosen challenge.
        if (SKUIManager.getInstance().checkIfOnlineAndNotify(p_context, p_listener))
			SKUIManager.getInstance().navigateToRootScreen(p_context, "chgame/lobby", p_listener);
    }

    /**
     *
     * Shows the screen where the user can pick an opponent for a new challenge, if the device is online.
     *
     * @param p_context
         Context which calls this function
     * @param p_listener
         Receives the chosen opponent inside SKChallengeOpponentChosenResponse
     */
    public void showInviteToChallengeScreen(final Context p_context, final SKListenerInterface<SKChallengeOpponentChosenResponse> p_listener)
    {
        // The same online check applies, followed by navigation to the player selection screen.
        if (SKUIManager.getInstance().checkIfOnlineAndNotify(p_context, p_listener))
			SKUIManager.getInstance().navigateToRootScreen(p_context, "chgame/players", p_listener);
    }

    /**
     * Creates a new challenge.
     * @param p_fee
       @param p_challenged_id
         Id of the opponent
     * @param p_settings
         Settings string sent with the challenge creation request
     * @param p_description
         Description text of the challenge
     * @param p_listener
         Receives the result inside SKChallengeCreatedResponse
     */
    public void create(final int p_fee, final String p_challenged_id, final String p_settings, final String p_description, final SKListenerInterface<SKChallengeCreatedResponse> p_listener)
    {
        // Fee, opponent id, settings and description go to the request factory without any checks.
        Request req_object = RequestFactory.createChallenge(p_fee, p_challenged_id, p_settings, p_description, new ResponseHandler(SKChallengeCreatedResponse.class, p_listener));
        RequestManager.getInstance().execute(req_object);
    }
    
    
}
