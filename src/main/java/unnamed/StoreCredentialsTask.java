/*
 * A Runnable that saves userName and password in AuthState, copies them into the SKApplicationData
 * application context, then runs okCallback() in the page. If AuthState throws a RuntimeException,
 * failCallback() runs, and the context and the success callback are skipped.
 */
package unnamed;

import com.zenvovex.api.operations.SKApplicationContext;
import com.zenvovex.api.operations.SKApplicationData;
import com.zenvovex.deviceSpecific.ui.screens.JavaScriptInterface;

/**
 * Stores the user's credentials for the silent login, and in the application context.
 */
public class StoreCredentialsTask implements Runnable {
    private final JavaScriptInterface jsi;
    private final String failCallback;
    private final String userName;
    private final String password;
    private final String okCallback;

    public StoreCredentialsTask(JavaScriptInterface jsi, String failCallback, String userName, String password, String okCallback) {
        this.jsi = jsi;
        this.failCallback = failCallback;
        this.userName = userName;
        this.password = password;
        this.okCallback = okCallback;
    }

    @Override
    public void run() {
        try {
            AuthState.getInstance().storeCredentials(userName, password);
        } catch (RuntimeException e) {
            jsi.executeJavaScriptCode(failCallback + "()");
            return;
        }
        // Reached only after AuthState accepted the pair, so this task never puts credentials into
        // the context that AuthState refused.
        SKApplicationContext context = SKApplicationData.getInstance().getApplicationContext();
        context.setUserName(userName);
        context.setPassword(password);
        jsi.executeJavaScriptCode(okCallback + "()");
    }
}
