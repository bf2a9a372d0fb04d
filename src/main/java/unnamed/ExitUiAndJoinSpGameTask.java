package unnamed;

import com.zenvovex.api.responses.SKRTGameChosenResponse;
import com.zenvovex.deviceSpecific.ui.screens.JavaScriptInterface;

/**
 * Answers the screen's listener with the chosen single player game (a game chosen without
 * settings), then closes the screens.
 */
public class ExitUiAndJoinSpGameTask implements Runnable {
    private final JavaScriptInterface jsi;
    private final String id;

    public ExitUiAndJoinSpGameTask(JavaScriptInterface jsi, String id) {
        this.jsi = jsi;
        this.id = id;
    }

    @Override
    public void run() {
        ListenerRegistry.getInstance().deliver(jsi.listenerId, new SKRTGameChosenResponse(id, null));
        new ExitUiTask(jsi).run();
    }
}
