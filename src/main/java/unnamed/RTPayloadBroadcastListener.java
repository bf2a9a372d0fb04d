/*
 * Handles the reply to a payload sent during a real-time game. A successful reply is dispatched to
 * the holder and each listener in the list gets SUCCESS, while an error goes to each listener as
 * is. In both cases the holder's retry count is decremented and runFlushPendingMoves is called
 * afterwards.
 */
package unnamed;

import com.zenvovex.api.listeners.SKListenerInterface;
import com.zenvovex.api.operations.SKRealTimeTools;
import com.zenvovex.api.responses.SKRTPayloadResponse;
import com.zenvovex.api.responses.SKStatusResponse;

import java.util.List;

public class RTPayloadBroadcastListener implements SKListenerInterface<SKRTPayloadResponse> {

    /**
     * The constructor keeps the caller's list itself, not a copy, and every reply iterates over
     * it.
     */
    final List<SKListenerInterface<SKStatusResponse>> listeners;
    final SKRealTimeTools.ActiveRealTimeService holder;

    public RTPayloadBroadcastListener(SKRealTimeTools.ActiveRealTimeService holder, List<SKListenerInterface<SKStatusResponse>> listeners) {
        this.holder = holder;
        this.listeners = listeners;
    }

    @Override
    public void onResponse(SKRTPayloadResponse response) {
        onPayload(response);
    }

    public void onPayload(SKRTPayloadResponse message) {
        SKRealTimeTools.ActiveRealTimeService.dispatchPayload(holder, message);

        for (SKListenerInterface<SKStatusResponse> listener : listeners) {
            listener.onResponse(new SKStatusResponse(SKStatusResponse.eResponseStatus.SUCCESS));
        }

        SKRealTimeTools.ActiveRealTimeService.decrementRetryCount(holder);

        SKRealTimeTools.ActiveRealTimeService.runFlushPendingMoves(holder);
    }

    @Override
    public void onError(SKStatusResponse response) {
        for (SKListenerInterface<SKStatusResponse> listener : listeners) {
            listener.onError(response);
        }

        SKRealTimeTools.ActiveRealTimeService.decrementRetryCount(holder);

        SKRealTimeTools.ActiveRealTimeService.runFlushPendingMoves(holder);
    }
}
