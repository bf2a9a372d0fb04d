/*
 * Handles replies to opponent-move polls in a real-time game. Each successful reply resets the
 * error count, stops polling when checkGameOver reports the end of the game, requests the next
 * poll and dispatches the payload. Errors either poll again or, once the count passes 1, stop
 * polling and notify the opponent-moves listener.
 */
package unnamed;

import com.zenvovex.api.listeners.SKListenerInterface;
import com.zenvovex.api.operations.SKRealTimeTools;
import com.zenvovex.api.responses.SKRTPayloadResponse;
import com.zenvovex.api.responses.SKStatusResponse;

public class RTPayloadUpdateListener implements SKListenerInterface<SKRTPayloadResponse> {

    final SKRealTimeTools.ActiveRealTimeService holder;
    final SKRealTimeTools tools;

    public RTPayloadUpdateListener(SKRealTimeTools.ActiveRealTimeService holder, SKRealTimeTools tools) {
        this.holder = holder;
        this.tools = tools;
    }

    @Override
    public void onResponse(SKRTPayloadResponse response) {
        onPayload(response);
    }

    public void onPayload(SKRTPayloadResponse response) {
        // The check runs under the state lock, so a reply that arrives after polling was switched
        // off is dropped without resetting the count or polling again.
        synchronized (SKRealTimeTools.ActiveRealTimeService.getStateLock(holder)) {
            if (!SKRealTimeTools.ActiveRealTimeService.isPollingEnabled(holder)) {
                return;
            }
        }

        // reset poll error count
        SKRealTimeTools.ActiveRealTimeService.setPollErrorCount(holder, 0);

        if (SKRealTimeTools.ActiveRealTimeService.checkGameOver(holder, response.getPlayerState())) {
            // update polling status
            SKRealTimeTools.ActiveRealTimeService.runStopPolling(holder);
        }

        SKRealTimeTools.ActiveRealTimeService.runPollOpponentMoves(holder);

        SKRealTimeTools.ActiveRealTimeService.dispatchPayload(holder, response);
    }

    @Override
    public void onError(SKStatusResponse response) {
        SKRealTimeTools.ActiveRealTimeService.nextPollErrorCount(holder);

        // Example, if nextPollErrorCount adds one: from 0 the first error gives 1 and polls again,
        // a second error in a row gives 2 and stops; a successful reply in between resets the
        // count to 0.
        if (SKRealTimeTools.ActiveRealTimeService.getPollErrorCount(holder) > 1) {
            // Update polling status
            SKRealTimeTools.ActiveRealTimeService.runStopPolling(holder);

            if (SKRealTimeTools.ActiveRealTimeService.getOpponentMovesListener(holder) != null) {
                SKRealTimeTools.ActiveRealTimeService.getOpponentMovesListener(holder).onError(response);
            }
        } else {
            SKRealTimeTools.ActiveRealTimeService.runPollOpponentMoves(holder);
        }
    }
}
