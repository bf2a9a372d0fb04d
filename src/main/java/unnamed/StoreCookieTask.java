/*
 * A Runnable that passes cookie to JavaScriptInterface.setWebViewCookie with the screen's context,
 * then runs okCallback() in the page. A RuntimeException while storing runs failCallback()
 * instead.
 */
package unnamed;

import com.zenvovex.deviceSpecific.ui.screens.JavaScriptInterface;

/**
 * Stores the cookie for the server's base URL, where the login reads it.
 */
public class StoreCookieTask implements Runnable {
    private final JavaScriptInterface jsi;
    private final String cookie;
    private final String okCallback;
    private final String failCallback;

    public StoreCookieTask(JavaScriptInterface jsi, String cookie, String okCallback, String failCallback) {
        this.jsi = jsi;
        this.cookie = cookie;
        this.okCallback = okCallback;
        this.failCallback = failCallback;
    }

    @Override
    public void run() {
        try {
            JavaScriptInterface.setWebViewCookie(jsi.context, cookie);
        } catch (RuntimeException e) {
            jsi.executeJavaScriptCode(failCallback + "()");
            // Without this return, the success callback would also run after the failure callback.
            return;
        }
        jsi.executeJavaScriptCode(okCallback + "()");
    }
}
