/*
 * Runs a login before an action when credentials exist. execute checks for device registration (a
 * non-empty device ID on a device not marked compromised) or stored credentials. If either is
 * there, it sends a login request whose LoginCallback then calls onAuthenticated or onNotLoggedIn;
 * if neither is, it calls onNotLoggedIn directly.
 */
package unnamed;

import com.zenvovex.api.operations.SKApplicationData;
import com.zenvovex.api.responses.SKLoginResponse;

public abstract class AuthGatedAction {

    private boolean canLogIn(SKApplicationData data) {
        boolean useDeviceRegistration = !AuthState.getInstance().isDeviceCompromised() &&
                !StringUtils.isEmpty(data.getDeviceId());
        
        if (useDeviceRegistration || AuthState.getInstance().hasStoredCredentials()) {
            return true;
        }
        
        return false;
    }
    
    public abstract void onAuthenticated();

    public abstract void onNotLoggedIn();

    public void execute(SKApplicationData data) {
        if (!canLogIn(data)) {
            onNotLoggedIn();
            
            return;
        }
        
        final ResponseHandler handler = new ResponseHandler(
                SKLoginResponse.class, new LoginCallback(this));
        final Request request = RequestFactory.createLogin(handler);

        RequestManager.getInstance().send(request);
    }
}
