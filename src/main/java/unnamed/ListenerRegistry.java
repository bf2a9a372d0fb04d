package unnamed;

import com.zenvovex.api.listeners.SKListenerInterface;
import com.zenvovex.api.responses.SKBase;
import com.zenvovex.api.responses.SKStatusResponse;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

/**
 * Keeps the listeners of open screens and dialogs under ids that can travel through Intents and
 * JavaScript; each listener is answered once.
 */
public final class ListenerRegistry {
    private static final ListenerRegistry instance = new ListenerRegistry();

    private final Map<UUID, SKListenerInterface> listeners = new HashMap<UUID, SKListenerInterface>();
    private final Set<UUID> responded = new HashSet<UUID>();

    private ListenerRegistry() {
    }

    public static ListenerRegistry getInstance() {
        return instance;
    }

    /**
     * @return the id under which the listener (may be null) is kept
     */
    public synchronized UUID registerListener(SKListenerInterface<?> listener) {
        UUID id = UUID.randomUUID();
        listeners.put(id, listener);
        return id;
    }

    public UUID register(SKListenerInterface<?> listener) {
        return registerListener(listener);
    }

    /**
     * Answers the listener, unless it was answered before: an error status goes to onError,
     * anything else to onResponse.
     */
    public void deliver(UUID id, SKBase response) {
        SKListenerInterface listener;
        synchronized (this) {
            if (!responded.add(id)) {
                return;
            }
            listener = listeners.remove(id);
        }
        if (listener == null) {
            return;
        }
        if (response instanceof SKStatusResponse
                && ((SKStatusResponse) response).getStatusCode() != SKStatusResponse.eResponseStatus.SUCCESS.getCode()) {
            listener.onError((SKStatusResponse) response);
        } else {
            listener.onResponse(response);
        }
    }

    public void respond(UUID id, SKStatusResponse response) {
        deliver(id, response);
    }

    public synchronized boolean hasResponded(UUID id) {
        return responded.contains(id);
    }

    public synchronized void release(UUID id) {
        listeners.remove(id);
        responded.remove(id);
    }
}
