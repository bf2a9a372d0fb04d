/*
 * Closes the bridge's popup through innerClosePopup, with no JavaScript callback and no answer to
 * any listener.
 */
package unnamed;

import com.zenvovex.deviceSpecific.ui.screens.JavaScriptInterface;

public class ClosePopupTask implements Runnable {
    private final JavaScriptInterface jsi;

    public ClosePopupTask(JavaScriptInterface jsi) {
        this.jsi = jsi;
    }

    @Override
    public void run() {
        jsi.innerClosePopup();
    }
}
