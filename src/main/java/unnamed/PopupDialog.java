package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.WebView;

import com.zenvovex.deviceSpecific.ui.screens.JavaScriptInterface;

import java.util.UUID;

/**
 * A dialog with its own web view, showing a page (or raw HTML) with the JavaScript bridge; the
 * bridge answers the listener registered under the given id. Width and height are in percent of
 * the screen.
 */
public class PopupDialog extends Dialog {
    private final Context context;
    protected String uri;
    private int width;
    private int height;
    private final int theme;
    private final UUID listenerId;
    private final boolean isRawData;
    private final WebView webView;
    // The web view of the window the popup was opened over, if any
    public final WebView parent;
    private boolean loaded;
    // Goes with the page to the copy that reOpenPopup makes
    private OnDismissListener onDismiss;

    public PopupDialog(Context context, String uri, int width, int height, WebView parent, int theme, UUID listenerId, boolean isRawData) {
        this(context, uri, width, height, parent, theme, listenerId, isRawData, new WebView(context));
    }

    /**
     * A new dialog around the web view (and page) of the given one, which reset() let go of.
     */
    public PopupDialog(PopupDialog other) {
        this(other.context, other.uri, other.width, other.height, other.parent, other.theme, other.listenerId, other.isRawData, other.webView);
        loaded = true;
        setOnDismissListener(other.onDismiss);
    }

    private PopupDialog(Context context, String uri, int width, int height, WebView parent, int theme, UUID listenerId, boolean isRawData, WebView webView) {
        super(context, theme);
        this.context = context;
        this.uri = uri;
        this.width = width;
        this.height = height;
        this.parent = parent;
        this.theme = theme;
        this.listenerId = listenerId;
        this.isRawData = isRawData;
        this.webView = webView;
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebChromeClient(new SKWebChromeClient());
        webView.addJavascriptInterface(new JavaScriptInterface(context, webView, this, listenerId), "zenvovex");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(webView);
        resize(width, height);
        if (!loaded) {
            if (isRawData) {
                webView.loadData(uri, "text/html", "UTF-8");
            } else {
                webView.loadUrl(uri);
            }
        }
    }

    @Override
    public void setOnDismissListener(OnDismissListener listener) {
        onDismiss = listener;
        super.setOnDismissListener(listener);
    }

    public void load(String uri) {
        this.uri = uri;
        webView.loadUrl(uri);
    }

    public void resize(int width, int height) {
        this.width = width;
        this.height = height;
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        getWindow().setLayout(metrics.widthPixels * width / 100, metrics.heightPixels * height / 100);
    }

    /**
     * Takes the web view, and the dismiss listener, out of this dialog, so that a copy can show it.
     */
    public void reset() {
        super.setOnDismissListener(null);
        if (webView.getParent() != null) {
            ((ViewGroup) webView.getParent()).removeView(webView);
        }
    }
}
