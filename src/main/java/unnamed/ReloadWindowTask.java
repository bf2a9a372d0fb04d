/*
 * A Runnable that has the screen's web view reload the page it currently shows.
 */
package unnamed;

import com.zenvovex.deviceSpecific.ui.screens.JavaScriptInterface;

public class ReloadWindowTask implements Runnable {
    private final JavaScriptInterface jsi;

    public ReloadWindowTask(JavaScriptInterface jsi) {
        this.jsi = jsi;
    }

    @Override
    public void run() {
        jsi.webView.reload();
    }
}
