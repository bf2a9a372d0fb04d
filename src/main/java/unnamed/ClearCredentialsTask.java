/*
 * Drops the credentials held by AuthState and the user name and password in the SDK's application
 * context, then calls the page's callback function with no arguments.
 */
package unnamed;

import com.zenvovex.api.operations.SKApplicationContext;
import com.zenvovex.api.operations.SKApplicationData;
import com.zenvovex.deviceSpecific.ui.screens.JavaScriptInterface;

/**
 * Forgets the stored credentials.
 */
public class ClearCredentialsTask implements Runnable {
    private final JavaScriptInterface jsi;
    private final String okCallback;

    public ClearCredentialsTask(JavaScriptInterface jsi, String okCallback) {
        this.jsi = jsi;
        this.okCallback = okCallback;
    }

    @Override
    public void run() {
        AuthState.getInstance().clearCredentials();
        SKApplicationContext context = SKApplicationData.getInstance().getApplicationContext();
        // Both the AuthState copy and the context's fields are cleared, so the old values are gone
        // from both places.
        context.setUserName(null);
        context.setPassword(null);
        jsi.executeJavaScriptCode(okCallback + "()");
    }
}
