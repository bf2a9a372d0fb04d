package unnamed;

import com.zenvovex.deviceSpecific.ui.screens.JavaScriptInterface;

/**
 * Shows the message as a toast, then runs the callback; an empty message runs the failure
 * callback.
 */
public class ToastTask implements Runnable {
    private final JavaScriptInterface jsi;
    private final String failCallback;
    private final String message;
    private final String okCallback;

    public ToastTask(JavaScriptInterface jsi, String failCallback, String message, String okCallback) {
        this.jsi = jsi;
        this.failCallback = failCallback;
        this.message = message;
        this.okCallback = okCallback;
    }

    @Override
    public void run() {
        if (StringUtils.isEmpty(message)) {
            jsi.executeJavaScriptCode(failCallback + "()");
            return;
        }
        Toaster.show(jsi.context, message);
        jsi.executeJavaScriptCode(okCallback + "()");
    }
}
