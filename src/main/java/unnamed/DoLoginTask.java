/*
 * Runs an AuthGatedAction against the SDK's application data and turns its outcome into a call of
 * the page's success or failure JavaScript function, with no arguments.
 */
package unnamed;

import com.zenvovex.api.operations.SKApplicationData;
import com.zenvovex.deviceSpecific.ui.screens.JavaScriptInterface;

/**
 * Logs in silently (stored credentials or device id) and runs the success or failure callback.
 */
public class DoLoginTask implements Runnable {
    private final JavaScriptInterface jsi;
    private final String successCallback;
    private final String failCallback;

    public DoLoginTask(JavaScriptInterface jsi, String successCallback, String failCallback) {
        this.jsi = jsi;
        this.successCallback = successCallback;
        this.failCallback = failCallback;
    }

    @Override
    public void run() {
        // The anonymous action only maps the two outcomes to the callbacks; which one fires, and
        // on which thread, is decided by AuthGatedAction.execute.
        new AuthGatedAction() {
            @Override
            public void onAuthenticated() {
                jsi.executeJavaScriptCode(successCallback + "()");
            }

            @Override
            public void onNotLoggedIn() {
                jsi.executeJavaScriptCode(failCallback + "()");
            }
        }.execute(SKApplicationData.getInstance());
    }
}
