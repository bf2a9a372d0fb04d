package unnamed;

import android.content.Intent;

import com.zenvovex.deviceSpecific.ui.screens.JavaScriptInterface;
import com.zenvovex.deviceSpecific.ui.screens.SKUIView;

/**
 * Opens a new screen on the given page; its answers go to the opening screen's listener.
 */
public class OpenWindowTask implements Runnable {
    protected final JavaScriptInterface jsi;
    protected final Intent intent;

    public OpenWindowTask(JavaScriptInterface jsi, Class<? extends SKUIView> clazz, String uri) {
        this.jsi = jsi;
        intent = new Intent(jsi.context, clazz).putExtra("url", uri).putExtra("listenerId", jsi.listenerId);
    }

    @Override
    public void run() {
        if (jsi.windowReady) {
            jsi.context.startActivity(intent);
        }
    }
}
