package unnamed;

import com.zenvovex.deviceSpecific.ui.screens.JavaScriptInterface;

/**
 * Closes the popup and reloads the page, with the progress dialog if asked.
 */
public class ClosePopupAndRefreshTask implements Runnable {
    private final JavaScriptInterface jsi;
    private final boolean showProgress;
    private final String text;

    public ClosePopupAndRefreshTask(JavaScriptInterface jsi, boolean showProgress, String text) {
        this.jsi = jsi;
        this.showProgress = showProgress;
        this.text = text;
    }

    @Override
    public void run() {
        jsi.innerClosePopup();
        if (showProgress) {
            ProgressManager.getInstance().show(jsi.context, "", text);
        }
        jsi.webView.reload();
    }
}
