/*
 * Delivers an SKRTGameChosenResponse with the game id and settings JSON to the bridge's listener,
 * then runs ExitUiTask on the same thread to close the popup and the screens.
 */
package unnamed;

import com.zenvovex.api.responses.SKRTGameChosenResponse;
import com.zenvovex.deviceSpecific.ui.screens.JavaScriptInterface;

/**
 * Answers the screen's listener with the chosen real-time game, then closes the screens.
 */
public class ExitUiAndJoinRtGameTask implements Runnable {
    private final JavaScriptInterface jsi;
    private final String gameId;
    private final String settingsJson;

    public ExitUiAndJoinRtGameTask(JavaScriptInterface jsi, String gameId, String settingsJson) {
        this.jsi = jsi;
        this.gameId = gameId;
        this.settingsJson = settingsJson;
    }

    @Override
    public void run() {
        // A delivery under an id that was already answered is dropped, but the screens still
        // close.
        ListenerRegistry.getInstance().deliver(jsi.listenerId, new SKRTGameChosenResponse(gameId, settingsJson));
        new ExitUiTask(jsi).run();
    }
}
