/*
 * Wraps the caller's listener for a logout request. On success it clears the stored credentials,
 * the SDK token and the current user name before passing the response on. On error it only passes
 * the error on and leaves all state as it is.
 */
package unnamed;

import com.zenvovex.api.listeners.SKListenerInterface;
import com.zenvovex.api.operations.SKApplication;
import com.zenvovex.api.operations.SKApplicationData;
import com.zenvovex.api.responses.SKStatusResponse;

/**
 * On the server's logout answer, forgets the token, the user name and the stored credentials, then
 * answers the caller.
 */
public class LogoutListener implements SKListenerInterface<SKStatusResponse> {
    final SKApplication application;
    final SKListenerInterface<SKStatusResponse> listener;

    public LogoutListener(SKApplication application, SKListenerInterface<SKStatusResponse> listener) {
        this.application = application;
        this.listener = listener;
    }

    @Override
    public void onResponse(SKStatusResponse response) {
        AuthState.getInstance().clearCredentials();
        SKApplicationData.getInstance().clearToken();
        application.getUserManager().clearCurrentUserName();

        // The wrapped listener may be null; the clearing happens either way.
        if (listener != null) {
            listener.onResponse(response);
        }
    }

    @Override
    public void onError(SKStatusResponse response) {
        if (listener != null) {
            listener.onError(response);
        }
    }
}
