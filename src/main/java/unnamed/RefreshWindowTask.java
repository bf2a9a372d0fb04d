/*
 * A Runnable that, if showProgress is set, first replaces any shared progress dialog with one
 * showing text under an empty title, then has the screen's web view load uri. The dialog is shown
 * before the load starts.
 */
package unnamed;

import com.zenvovex.deviceSpecific.ui.screens.JavaScriptInterface;

/**
 * Loads the given page in the screen, with the progress dialog if asked.
 */
public class RefreshWindowTask implements Runnable {
    private final JavaScriptInterface jsi;
    private final String uri;
    private final boolean showProgress;
    private final String text;

    public RefreshWindowTask(JavaScriptInterface jsi, String uri, boolean showProgress, String text) {
        this.jsi = jsi;
        this.uri = uri;
        this.showProgress = showProgress;
        this.text = text;
    }

    @Override
    public void run() {
        if (showProgress) {
            ProgressManager.getInstance().show(jsi.context, "", text);
        }
        jsi.webView.loadUrl(uri);
    }
}
