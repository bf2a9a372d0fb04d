package unnamed;

import android.content.Intent;
import android.net.Uri;

import com.zenvovex.deviceSpecific.ui.screens.JavaScriptInterface;

/**
 * Opens the given address in the application that views it (the browser).
 */
public class OpenFullBrowserTask implements Runnable {
    private final JavaScriptInterface jsi;
    private final String uri;

    public OpenFullBrowserTask(JavaScriptInterface jsi, String uri) {
        this.jsi = jsi;
        this.uri = uri;
    }

    @Override
    public void run() {
        jsi.context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(uri)));
    }
}
