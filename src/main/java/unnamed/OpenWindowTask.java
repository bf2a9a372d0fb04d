package unnamed;

import android.content.Intent;

import com.zenvovex.api.listeners.SKListenerInterface;
import com.zenvovex.api.responses.SKBase;
import com.zenvovex.api.responses.SKStatusResponse;
import com.zenvovex.deviceSpecific.ui.screens.JavaScriptInterface;
import com.zenvovex.deviceSpecific.ui.screens.SKUIView;

/**
 * Opens a new screen on the given page; its answers go on to the opening screen's listener.
 */
public class OpenWindowTask implements Runnable {
    protected final JavaScriptInterface jsi;
    protected final Intent intent;

    public OpenWindowTask(JavaScriptInterface jsi, Class<? extends SKUIView> clazz, String uri) {
        this.jsi = jsi;
        intent = new Intent(jsi.context, clazz).putExtra("url", uri);
    }

    @Override
    public void run() {
        if (jsi.windowReady) {
            intent.putExtra("listenerId", ListenerRegistry.getInstance().register(new SKListenerInterface<SKBase>() {
                @Override
                public void onResponse(SKBase response) {
                    ListenerRegistry.getInstance().deliver(jsi.listenerId, response);
                }

                // A screen closed without an answer leaves the answer to the screen that opened it
                @Override
                public void onError(SKStatusResponse error) {
                    if (error.getStatusCode() != SKStatusResponse.eResponseStatus.USER_CANCELED.getCode()) {
                        ListenerRegistry.getInstance().deliver(jsi.listenerId, error);
                    }
                }
            }));
            jsi.context.startActivity(intent);
        }
    }
}
