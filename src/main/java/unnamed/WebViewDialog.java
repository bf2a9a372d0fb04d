package unnamed;

import android.content.Context;
import android.content.DialogInterface;
import android.webkit.WebView;

import com.zenvovex.api.operations.SKApplicationData;
import com.zenvovex.api.responses.SKStatusResponse;
import com.zenvovex.deviceSpecific.ui.screens.JavaScriptInterface;

import java.util.UUID;

/**
 * A popup opened by the SDK itself rather than by a screen. It owns its listener: closed unanswered,
 * it answers USER_CANCELED, as a screen does.
 */
public class WebViewDialog extends PopupDialog {

    public WebViewDialog(Context context, String uri, int width, int height, WebView parent, int theme, final UUID listenerId, boolean isRawData) {
        super(context, uri, width, height, parent, theme, listenerId, isRawData);
        setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                ListenerRegistry.getInstance().respond(listenerId, new SKStatusResponse(SKStatusResponse.eResponseStatus.USER_CANCELED));
                ListenerRegistry.getInstance().release(listenerId);
            }
        });
    }

    /**
     * Sets the session cookie and adds the screen parameters to the page address, as for the
     * screens.
     */
    public void prepare() {
        SKApplicationData data = SKApplicationData.getInstance();
        JavaScriptInterface.setWebViewCookie(getContext(), "session=" + data.getToken());
        uri = JavaScriptInterface.fixUrlToIncludeExtraParameters(uri, data.getScreenWidth(), data.getScreenHeight());
    }
}
