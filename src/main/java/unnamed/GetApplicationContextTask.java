package unnamed;

import com.zenvovex.api.operations.SKApplicationData;
import com.zenvovex.deviceSpecific.ui.screens.JavaScriptInterface;

/**
 * Hands the encrypted application context to the callback, as callback('context'); runs the
 * failure callback when it cannot be made.
 */
public class GetApplicationContextTask implements Runnable {
    private final JavaScriptInterface jsi;
    private final String failCallback;
    private final String okCallback;

    public GetApplicationContextTask(JavaScriptInterface jsi, String failCallback, String okCallback) {
        this.jsi = jsi;
        this.failCallback = failCallback;
        this.okCallback = okCallback;
    }

    @Override
    public void run() {
        String context = SKApplicationData.getInstance().getApplicationContext().getEncryptedString();
        if (StringUtils.isEmpty(context)) {
            jsi.executeJavaScriptCode(failCallback + "()");
        } else {
            jsi.executeJavaScriptCode(okCallback + "('" + context + "')");
        }
    }
}
