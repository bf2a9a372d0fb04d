package unnamed;

import android.webkit.WebView;

import com.zenvovex.deviceSpecific.ui.screens.JavaScriptInterface;

/**
 * Closes the popup and reloads the window it was opened over (else the page itself), with the
 * progress dialog if asked.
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
        WebView window = jsi.popupDialog != null && jsi.popupDialog.parent != null ? jsi.popupDialog.parent : jsi.webView;
        jsi.innerClosePopup();
        if (showProgress) {
            ProgressManager.getInstance().show(jsi.context, "", text);
        }
        window.reload();
    }
}
