package unnamed;

import com.zenvovex.deviceSpecific.ui.screens.JavaScriptInterface;

/**
 * Goes back one page and opens a full size popup on the given page.
 */
public class GoBackAndShowPopupTask implements Runnable {
    private final JavaScriptInterface jsi;
    private final String popupUri;

    public GoBackAndShowPopupTask(JavaScriptInterface jsi, String popupUri) {
        this.jsi = jsi;
        this.popupUri = popupUri;
    }

    @Override
    public void run() {
        jsi.webView.goBack();
        jsi.OpenPopupCommand(popupUri, "100", "100", jsi.listenerId, false);
    }
}
