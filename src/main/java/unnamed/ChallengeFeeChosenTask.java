/*
 * Runs once the invite screen reports an opponent and a fee. It wraps them in an
 * SKChallengeOpponentChosenResponse, delivers that to the listener registered under the screen's
 * listenerId, then closes the popup.
 */
package unnamed;

import com.zenvovex.api.responses.SKChallengeOpponentChosenResponse;
import com.zenvovex.deviceSpecific.ui.screens.JavaScriptInterface;

/**
 * Answers the listener with the chosen opponent and fee and closes the popup.
 */
public class ChallengeFeeChosenTask implements Runnable {
    private final JavaScriptInterface jsi;
    private final String playerId;
    private final int fee;

    public ChallengeFeeChosenTask(JavaScriptInterface jsi, String playerId, int fee) {
        this.jsi = jsi;
        this.playerId = playerId;
        this.fee = fee;
    }

    @Override
    public void run() {
        ListenerRegistry.getInstance().deliver(jsi.listenerId, new SKChallengeOpponentChosenResponse(playerId, fee));
        // The answer is delivered first; the popup closes only afterwards.
        jsi.innerClosePopup();
    }
}
