package unnamed;

import com.zenvovex.deviceSpecific.ui.screens.JavaScriptInterface;

/**
 * Opens the given market address in the application that views it (the market).
 */
public class OpenMarketAppTask extends OpenFullBrowserTask {

    public OpenMarketAppTask(JavaScriptInterface jsi, String uri) {
        super(jsi, uri);
    }
}
