/*
 * Handles a real-time start reply. On success it stores a start time derived from the server's
 * processing time, enables polling, passes the wrapped response to the start listener and then
 * starts polling for opponent moves. On error it only informs the start listener.
 */
package unnamed;

import com.zenvovex.api.listeners.SKListenerInterface;
import com.zenvovex.api.operations.SKRealTimeTools;
import com.zenvovex.api.responses.SKRTStartResponseWrapper;
import com.zenvovex.api.responses.SKStatusResponse;

public class RTStartFallbackListener implements SKListenerInterface<SKRTStartResponseWrapper> {

    final SKRealTimeTools.ActiveRealTimeService holder;
    final SKRealTimeTools tools;

    public RTStartFallbackListener(SKRealTimeTools.ActiveRealTimeService holder, SKRealTimeTools tools) {
        this.holder = holder;
        this.tools = tools;
    }

    @Override
    public void onResponse(SKRTStartResponseWrapper response) {
        onStarted(response);
    }

    public void onStarted(SKRTStartResponseWrapper response) {
        // Approximate the start time of the game from the server's processing time
        SKRealTimeTools.ActiveRealTimeService.setStartTime(holder,
                SKRealTimeTools.ActiveRealTimeService.getServerTime(holder, response.getProcessingTime()));

        // Polling is enabled before runPollOpponentMoves, because RTPayloadUpdateListener drops
        // replies while it is off.
        SKRealTimeTools.ActiveRealTimeService.setPollingEnabled(holder, true);

        if (SKRealTimeTools.ActiveRealTimeService.getStartListener(holder) != null) {
            SKRealTimeTools.ActiveRealTimeService.getStartListener(holder).onResponse(response.getWrappedResponse());
        }

        SKRealTimeTools.ActiveRealTimeService.runPollOpponentMoves(holder);
    }

    @Override
    public void onError(SKStatusResponse response) {
        if (SKRealTimeTools.ActiveRealTimeService.getStartListener(holder) != null) {
            SKRealTimeTools.ActiveRealTimeService.getStartListener(holder).onError(response);
        }
    }

}
