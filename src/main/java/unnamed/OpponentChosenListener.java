/*
 * Turns the opponent chosen in the popup into a call of the named JavaScript function, passing the
 * player id as a quoted string and the fee as a bare number; errors are ignored and no callback
 * runs.
 */
package unnamed;

import com.zenvovex.api.listeners.SKListenerInterface;
import com.zenvovex.api.responses.SKChallengeOpponentChosenResponse;
import com.zenvovex.api.responses.SKStatusResponse;
import com.zenvovex.deviceSpecific.ui.screens.JavaScriptInterface;

/**
 * Hands the opponent chosen in the popup to the calling page's callback, as callback('id', fee).
 */
public class OpponentChosenListener implements SKListenerInterface<SKChallengeOpponentChosenResponse> {
    private final JavaScriptInterface jsi;
    private final String callbackName;

    public OpponentChosenListener(JavaScriptInterface jsi, String callbackName) {
        this.jsi = jsi;
        this.callbackName = callbackName;
    }

    @Override
    public void onResponse(SKChallengeOpponentChosenResponse response) {
        // For example, callback "pick", player "p7" and fee 50 give pick('p7', 50).
        jsi.executeJavaScriptCode(callbackName + "('" + response.getPlayerId() + "', " + response.getFee() + ")");
    }

    @Override
    public void onError(SKStatusResponse error) {
    }
}
