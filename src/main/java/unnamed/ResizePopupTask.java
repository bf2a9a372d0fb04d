/*
 * A Runnable that resizes the screen's open popup to w by h. When the screen has no popup, it does
 * nothing.
 */
package unnamed;

import com.zenvovex.deviceSpecific.ui.screens.JavaScriptInterface;

public class ResizePopupTask implements Runnable {
    private final JavaScriptInterface jsi;
    private final int w;
    private final int h;

    public ResizePopupTask(JavaScriptInterface jsi, int w, int h) {
        this.jsi = jsi;
        this.w = w;
        this.h = h;
    }

    @Override
    public void run() {
        if (jsi.popupDialog != null) {
            jsi.popupDialog.resize(w, h);
        }
    }
}
