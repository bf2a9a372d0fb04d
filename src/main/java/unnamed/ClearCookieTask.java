/*
 * Sets the web view cookie to "session=", an empty session value, then calls the page's success
 * function with no arguments, or its failure function when setting the cookie throws a
 * RuntimeException.
 */
package unnamed;

import com.zenvovex.deviceSpecific.ui.screens.JavaScriptInterface;

/**
 * Empties the session cookie of the server's base URL.
 */
public class ClearCookieTask implements Runnable {
    private final JavaScriptInterface jsi;
    private final String okCallback;
    private final String failCallback;

    public ClearCookieTask(JavaScriptInterface jsi, String okCallback, String failCallback) {
        this.jsi = jsi;
        this.okCallback = okCallback;
        this.failCallback = failCallback;
    }

    @Override
    public void run() {
        try {
            JavaScriptInterface.setWebViewCookie(jsi.context, "session=");
        } catch (RuntimeException e) {
            jsi.executeJavaScriptCode(failCallback + "()");
            // Returning here makes sure exactly one of the two callbacks runs.
            return;
        }
        jsi.executeJavaScriptCode(okCallback + "()");
    }
}
