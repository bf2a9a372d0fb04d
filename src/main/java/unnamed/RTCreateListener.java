/*
 * Handles the reply to a real-time game creation request for an ActiveRealTimeService. On success
 * it records the new game ID in the holder and runs runTerminateOrRetry. On error it forwards the
 * error to the start listener and sends TERMINATE_GAME_FAILED to the terminate listener, each only
 * when that listener is set.
 */
package unnamed;

import com.zenvovex.api.listeners.SKListenerInterface;
import com.zenvovex.api.operations.SKRealTimeTools;
import com.zenvovex.api.responses.SKRTCreateResponse;
import com.zenvovex.api.responses.SKStatusResponse;

public class RTCreateListener implements SKListenerInterface<SKRTCreateResponse> {

    final SKRealTimeTools.ActiveRealTimeService holder;
    final SKRealTimeTools tools;

    public RTCreateListener(SKRealTimeTools.ActiveRealTimeService holder, SKRealTimeTools tools) {
        this.holder = holder;
        this.tools = tools;
    }

    @Override
    public void onResponse(SKRTCreateResponse response) {
        onCreated(response);
    }

    public void onCreated(SKRTCreateResponse response) {
        // The game ID is stored first, so it is already in the holder when runTerminateOrRetry
        // runs.
        SKRealTimeTools.ActiveRealTimeService.setGameId(holder, response.getGameId());

        SKRealTimeTools.ActiveRealTimeService.runTerminateOrRetry(holder);
    }

    @Override
    public void onError(SKStatusResponse response) {
        if (SKRealTimeTools.ActiveRealTimeService.getStartListener(holder) != null) {
            SKRealTimeTools.ActiveRealTimeService.getStartListener(holder).onError(response);
        }

        if (SKRealTimeTools.ActiveRealTimeService.getTerminateListener(holder)!= null) {
            SKRealTimeTools.ActiveRealTimeService.getTerminateListener(holder).onError(new SKStatusResponse(
                    SKStatusResponse.eResponseStatus.TERMINATE_GAME_FAILED));
        }
    }
}
