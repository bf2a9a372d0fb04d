package unnamed;

import com.zenvovex.deviceSpecific.ui.screens.JavaScriptInterface;

/**
 * Opens a popup on the given page; its answers go to the screen's listener.
 */
public class OpenNewPopupTask implements Runnable {
    private final JavaScriptInterface jsi;
    private final String uri;
    private final String w;
    private final String h;

    public OpenNewPopupTask(JavaScriptInterface jsi, String uri, String w, String h) {
        this.jsi = jsi;
        this.uri = uri;
        this.w = w;
        this.h = h;
    }

    @Override
    public void run() {
        jsi.OpenPopupCommand(uri, w, h, jsi.listenerId, false);
    }
}
