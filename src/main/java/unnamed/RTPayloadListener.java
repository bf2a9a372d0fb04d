/*
 * Reacts to the player state in a real-time payload reply. TERMINATED sends GAME_TERMINATED to the
 * start listener. JOINED settles any pending terminate listener, records the join time and fetches
 * the game start, and any other state runs runTerminateOrRetry. Errors go to the start listener
 * unchanged and to the terminate listener as TERMINATE_GAME_FAILED.
 */
package unnamed;

import android.os.SystemClock;

import com.zenvovex.api.listeners.SKListenerInterface;
import com.zenvovex.api.operations.SKRealTimeTools;
import com.zenvovex.api.responses.SKRTPayloadResponse;
import com.zenvovex.api.responses.SKStatusResponse;

public class RTPayloadListener implements SKListenerInterface<SKRTPayloadResponse> {

    final SKRealTimeTools.ActiveRealTimeService holder;
    final SKRealTimeTools tools;

    public RTPayloadListener(SKRealTimeTools.ActiveRealTimeService holder, SKRealTimeTools tools) {
        this.holder = holder;
        this.tools = tools;
    }

    @Override
    public void onResponse(SKRTPayloadResponse response) {
        onPayload(response);
    }

    public void onPayload(SKRTPayloadResponse response) {
        if (response.getPlayerState() == SKRealTimeTools.eRTPlayerState.TERMINATED) {
            if (SKRealTimeTools.ActiveRealTimeService.getStartListener(holder) != null) {
                SKRealTimeTools.ActiveRealTimeService.getStartListener(holder).onError(new SKStatusResponse(
                        SKStatusResponse.eResponseStatus.GAME_TERMINATED));
            }
        } else if (response.getPlayerState() == SKRealTimeTools.eRTPlayerState.JOINED) {
            synchronized (SKRealTimeTools.ActiveRealTimeService.getStateLock(holder)) {
                // Under the holder's state lock, a terminate listener whose game was not marked
                // created gets TERMINATE_GAME_FAILED; the created flag is then set to false
                // whatever its value was.
                if (!SKRealTimeTools.ActiveRealTimeService.isGameCreated(holder) &&
                        SKRealTimeTools.ActiveRealTimeService.getTerminateListener(holder) != null) {
                    SKRealTimeTools.ActiveRealTimeService.getTerminateListener(holder).onError(new SKStatusResponse(
                            SKStatusResponse.eResponseStatus.TERMINATE_GAME_FAILED));
                }

                SKRealTimeTools.ActiveRealTimeService.setGameCreated(holder, false);
            }

            // SystemClock.elapsedRealtime counts milliseconds since boot, including deep sleep, so
            // the stored time does not shift when the wall clock changes; it is set before
            // runFetchGameStart runs.
            SKRealTimeTools.ActiveRealTimeService.setGameStartElapsed(holder, SystemClock.elapsedRealtime());
            SKRealTimeTools.ActiveRealTimeService.runFetchGameStart(holder);
        } else {
            SKRealTimeTools.ActiveRealTimeService.runTerminateOrRetry(holder);
        }
    }

    @Override
    public void onError(SKStatusResponse response) {
        if (SKRealTimeTools.ActiveRealTimeService.getStartListener(holder)!= null) {
            SKRealTimeTools.ActiveRealTimeService.getStartListener(holder).onError(response);
        }

        if (SKRealTimeTools.ActiveRealTimeService.getTerminateListener(holder)!= null) {
            SKRealTimeTools.ActiveRealTimeService.getTerminateListener(holder).onError(new SKStatusResponse(
                    SKStatusResponse.eResponseStatus.TERMINATE_GAME_FAILED));
        }
    }
}
