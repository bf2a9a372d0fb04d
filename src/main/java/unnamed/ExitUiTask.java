/*
 * Closes the bridge's popup, then asks the navigation service registered under
 * "zenvovex.services.navigation" to finish every tracked screen.
 */
package unnamed;

import com.zenvovex.deviceSpecific.ui.screens.JavaScriptInterface;

/**
 * Closes the popup and every screen.
 */
public class ExitUiTask implements Runnable {
    private final JavaScriptInterface jsi;

    public ExitUiTask(JavaScriptInterface jsi) {
        this.jsi = jsi;
    }

    @Override
    public void run() {
        jsi.innerClosePopup();
        ((NavigationService) ServiceLocator.getInstance().getService("zenvovex.services.navigation")).exitUi();
    }
}
