/*
 * A Runnable that records the compromised flag in AuthState and reports back to the page:
 * okCallback() on success, failCallback() if a RuntimeException is thrown. RequestManager.send
 * reads the same flag and leaves device_id out of each request body while the flag is true.
 */
package unnamed;

import com.zenvovex.deviceSpecific.ui.screens.JavaScriptInterface;

/**
 * Stores whether the device id may no longer be used to log in.
 */
public class StoreDeviceIdCompromisedTask implements Runnable {
    private final JavaScriptInterface jsi;
    private final String failCallback;
    private final boolean compromised;
    private final String okCallback;

    public StoreDeviceIdCompromisedTask(JavaScriptInterface jsi, String failCallback, boolean compromised, String okCallback) {
        this.jsi = jsi;
        this.failCallback = failCallback;
        this.compromised = compromised;
        this.okCallback = okCallback;
    }

    @Override
    public void run() {
        try {
            AuthState.getInstance().setDeviceCompromised(compromised);
        } catch (RuntimeException e) {
            jsi.executeJavaScriptCode(failCallback + "()");
            return;
        }
        jsi.executeJavaScriptCode(okCallback + "()");
    }
}
