/*
 * Takes a status reply for an ActiveRealTimeService and ignores it; both the success callback and
 * the error callback do nothing, so the outcome of the request has no effect here.
 */
package unnamed;

import com.zenvovex.api.listeners.SKListenerInterface;
import com.zenvovex.api.operations.SKRealTimeTools;
import com.zenvovex.api.responses.SKStatusResponse;

public class RTStatusListener implements SKListenerInterface<SKStatusResponse> {

    final SKRealTimeTools.ActiveRealTimeService holder;

    public RTStatusListener(SKRealTimeTools.ActiveRealTimeService holder) {
        this.holder = holder;
    }

    @Override
    public void onResponse(SKStatusResponse response) {
        onStatus(response);
    }

    public void onStatus(SKStatusResponse response) {
        // Do nothing
    }

    @Override
    public void onError(SKStatusResponse response) {
        // Do nothing
    }
}
