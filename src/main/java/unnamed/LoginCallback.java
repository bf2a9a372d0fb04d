/*
 * Receives the login reply for an AuthGatedAction. On success it stores the access token and the
 * user name before calling onAuthenticated, so the action runs with the new session. On error it
 * clears the stored credentials, token and user name, marks the device compromised when the status
 * code says so, and calls onNotLoggedIn.
 */
package unnamed;

import com.zenvovex.api.listeners.SKListenerInterface;
import com.zenvovex.api.operations.SKApplication;
import com.zenvovex.api.operations.SKApplicationData;
import com.zenvovex.api.responses.SKLoginResponse;
import com.zenvovex.api.responses.SKStatusResponse;

class LoginCallback implements SKListenerInterface<SKLoginResponse> {
    final AuthGatedAction action;

    LoginCallback(AuthGatedAction action) {
        this.action = action;
    }

    @Override
    public void onResponse(SKLoginResponse response) {
        onLoginSuccess(response);
    }

    public void onLoginSuccess(SKLoginResponse response) {
        SKApplicationData.getInstance().setToken(response.getAccessToken());
        SKApplication.getInstance().getUserManager().setCurrentUserName(response.getUserName());

        action.onAuthenticated();
    }

    @Override
    public void onError(SKStatusResponse response) {
        AuthState.getInstance().clearCredentials();
        SKApplicationData.getInstance().clearToken();
        SKApplication.getInstance().getUserManager().clearCurrentUserName();

        // Once the device is marked compromised, later AuthGatedAction.execute calls no longer
        // count device registration.
        if (response.getStatusCode() == SKStatusResponse.eResponseStatus.DEVICE_ID_COMPROMISED.getCode()) {
            AuthState.getInstance().markDeviceCompromised();
        }

        action.onNotLoggedIn();
    }
}
