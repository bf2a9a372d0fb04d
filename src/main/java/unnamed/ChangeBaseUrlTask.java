/*
 * Replaces the base URL that RequestManager prefixes to later requests, including the WEBVIEW
 * pages that SKUIManager opens.
 */
package unnamed;

import com.zenvovex.deviceSpecific.ui.screens.JavaScriptInterface;

/**
 * Points the SDK at another server.
 */
public class ChangeBaseUrlTask implements Runnable {
    private final String uri;

    public ChangeBaseUrlTask(JavaScriptInterface jsi, String uri) {
        this.uri = uri;
    }

    @Override
    public void run() {
        RequestManager.getInstance().setBaseUrl(uri);
    }
}
