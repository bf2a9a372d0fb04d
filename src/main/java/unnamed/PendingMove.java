package unnamed;

import com.zenvovex.api.listeners.SKListenerInterface;
import com.zenvovex.api.responses.SKStatusResponse;

/**
 * A real-time move waiting to be sent, with the listener told of its result.
 */
public class PendingMove {

    private final String payload;
    private final SKListenerInterface<SKStatusResponse> listener;

    public PendingMove(String encodedPayload, SKListenerInterface<SKStatusResponse> listener) {
        this.payload = encodedPayload;
        this.listener = listener;
    }

    public String getPayload() {
        return payload;
    }

    public SKListenerInterface<SKStatusResponse> getListener() {
        return listener;
    }
}
