package unnamed;

import com.zenvovex.api.operations.SKTurnBasedTools;
import com.zenvovex.api.responses.SKGameStartedResponse;
import com.zenvovex.deviceSpecific.ui.screens.JavaScriptInterface;

/**
 * The bridge's ExitUIAndJoinTBGame: waits for the turn-based game's start, then closes the screen
 * and hands the answer to the screen's listener.
 */
public class ExitUiAndJoinTbGameTask implements Runnable {

    final JavaScriptInterface jsi;
    final String gameId;

    public ExitUiAndJoinTbGameTask(JavaScriptInterface jsi, String gameId, String settingsJson) {
        this.jsi = jsi;
        this.gameId = gameId;
    }

    @Override
    public void run() {
        GameStartListener listener = new GameStartListener(SKTurnBasedTools.getInstance(), jsi.new BackOrCloseListener(jsi.listenerId));
        Request request = RequestFactory.createWaitForGameStart(gameId,
                new ResponseHandler<SKGameStartedResponse>(SKGameStartedResponse.class, listener));
        RequestManager.getInstance().send(request);
    }
}
