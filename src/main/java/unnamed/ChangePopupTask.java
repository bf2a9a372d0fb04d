/*
 * Loads a new page into the JavaScriptInterface's open popup, then resizes it. It does nothing
 * when no popup is open.
 */
package unnamed;

import com.zenvovex.deviceSpecific.ui.screens.JavaScriptInterface;

/**
 * Shows the given page, at the given size, in the open popup.
 */
public class ChangePopupTask implements Runnable {
    private final JavaScriptInterface jsi;
    private final String uri;
    private final String w;
    private final String h;

    public ChangePopupTask(JavaScriptInterface jsi, String uri, String w, String h) {
        this.jsi = jsi;
        this.uri = uri;
        this.w = w;
        this.h = h;
    }

    @Override
    public void run() {
        if (jsi.popupDialog != null) {
            jsi.popupDialog.load(uri);
            // Width and height arrive as strings and are parsed here. A non-numeric value throws
            // NumberFormatException after the page has already been loaded.
            jsi.popupDialog.resize(Integer.parseInt(w), Integer.parseInt(h));
        }
    }
}
