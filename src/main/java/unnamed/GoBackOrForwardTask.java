package unnamed;

import com.zenvovex.deviceSpecific.ui.screens.JavaScriptInterface;

/**
 * Goes back (steps < 0) or forward in the page history.
 */
public class GoBackOrForwardTask implements Runnable {
    private final JavaScriptInterface jsi;
    private final int steps;

    public GoBackOrForwardTask(JavaScriptInterface jsi, int steps) {
        this.jsi = jsi;
        this.steps = steps;
    }

    @Override
    public void run() {
        jsi.webView.goBackOrForward(steps);
    }
}
