/*
 * Delivers an SKChallengeChosenResponse with the challenge id and settings JSON to the listener
 * registered under the bridge's listenerId, then runs ExitUiTask inline to close the popup and
 * every screen.
 */
package unnamed;

import com.zenvovex.api.responses.SKChallengeChosenResponse;
import com.zenvovex.deviceSpecific.ui.screens.JavaScriptInterface;

/**
 * Answers the screen's listener with the chosen challenge, then closes the screens.
 */
public class ExitUiAndAcceptChallengeTask implements Runnable {
    private final JavaScriptInterface jsi;
    private final String challengeId;
    private final String settingsJson;

    public ExitUiAndAcceptChallengeTask(JavaScriptInterface jsi, String challengeId, String settingsJson) {
        this.jsi = jsi;
        this.challengeId = challengeId;
        this.settingsJson = settingsJson;
    }

    @Override
    public void run() {
        // The registry answers each id only once, so a repeated run only closes the screens again.
        ListenerRegistry.getInstance().deliver(jsi.listenerId, new SKChallengeChosenResponse(challengeId, settingsJson));
        new ExitUiTask(jsi).run();
    }
}
