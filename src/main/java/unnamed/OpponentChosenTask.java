package unnamed;

import com.zenvovex.deviceSpecific.ui.screens.JavaScriptInterface;

import java.util.UUID;

/**
 * Opens the popup for choosing an opponent; it answers the listener registered under the id.
 */
public class OpponentChosenTask implements Runnable {
    private final JavaScriptInterface jsi;
    private final String uri;
    private final String w;
    private final String h;
    private final UUID listenerId;

    public OpponentChosenTask(JavaScriptInterface jsi, String uri, String w, String h, UUID listenerId) {
        this.jsi = jsi;
        this.uri = uri;
        this.w = w;
        this.h = h;
        this.listenerId = listenerId;
    }

    @Override
    public void run() {
        jsi.OpenPopupCommand(uri, w, h, listenerId, false);
    }
}
