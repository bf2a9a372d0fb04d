package unnamed;

import com.zenvovex.api.operations.SKApplicationData;
import com.zenvovex.api.responses.SKStatusResponse;
import com.zenvovex.deviceSpecific.ui.screens.JavaScriptInterface;

/**
 * After the user logged in on the login screen: logs the SDK in with what the screen stored,
 * answers the screen's listener (SUCCESS or USER_NOT_LOGGED_IN), then closes the screens.
 */
public class ExitUiAndNotifyLoginTask implements Runnable {
    private final JavaScriptInterface jsi;

    public ExitUiAndNotifyLoginTask(JavaScriptInterface jsi) {
        this.jsi = jsi;
    }

    @Override
    public void run() {
        new AuthGatedAction() {
            @Override
            public void onAuthenticated() {
                exit(SKStatusResponse.eResponseStatus.SUCCESS);
            }

            @Override
            public void onNotLoggedIn() {
                exit(SKStatusResponse.eResponseStatus.USER_NOT_LOGGED_IN);
            }
        }.execute(SKApplicationData.getInstance());
    }

    private void exit(SKStatusResponse.eResponseStatus status) {
        ListenerRegistry.getInstance().deliver(jsi.listenerId, new SKStatusResponse(status));
        new ExitUiTask(jsi).run();
    }
}
