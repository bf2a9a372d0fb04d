/*
 * Hosts a web page in a full-screen activity for a caller that waits on a listener ID. onCreate
 * reads the URL and listener ID from the intent extras, adds screen-size parameters, and loads the
 * page in a JavaScript-enabled web view that exposes a JavaScriptInterface as "zenvovex". The page
 * and the activity share navigation: back presses either call into the page's script or walk web
 * history, and PageClient swaps in an inline error page when a load fails. The active flag is
 * shared with PageClient under the activity's monitor and decides whether the loading dialog
 * appears. On destroy the listener is answered with USER_CANCELED unless it already got a
 * response.
 */
package com.zenvovex.deviceSpecific.ui.screens;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.DownloadListener;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import com.zenvovex.api.operations.SKApplicationData;
import com.zenvovex.api.responses.SKStatusResponse;

import java.util.UUID;

import unnamed.ListenerRegistry;
import unnamed.NavigationService;
import unnamed.ProgressDialogManager;
import unnamed.SKLogger;
import unnamed.SKWebChromeClient;
import unnamed.ServiceLocator;

/**
 * Activity that shows a web page in a full-screen web view.
 */
public class SKUIView extends Activity {
    
    /**
     * Counts back presses since the last onCreate or onResume; a second press inside that window
     * skips the page's handling and closes through the default back behavior.
     */
    protected int backPressCount;
    /**
     * True from onCreate or onResume until onPause or onDestroy; it is written and read under this
     * activity's monitor, so PageClient's callbacks see a consistent value.
     */
    protected boolean active;
    /**
     * Key under which the caller waits in ListenerRegistry; onDestroy either responds to it or
     * releases it.
     */
    private UUID listenerId;
    
    /**
     * Static, so every instance shares it; it holds whatever the most recent onWindowFocusChanged
     * call on any SKUIView window reported.
     */
    private static boolean windowFocused = false;
    
    public static boolean isWindowFocused() {
        return windowFocused;
    }

    protected WebView webView = null;
    protected JavaScriptInterface jsInterface = null;
    
    @Override
    public void onBackPressed() {
        backPressCount++;

        // Example: the first press brings the count to 1 and goes to the page or to history; a
        // second press before onResume resets the count brings it to 2 and falls through to the
        // platform handling.
        if (backPressCount >= 2) {
            super.onBackPressed();
            return;
        }
        jsInterface.windowReady = true;
        SKLogger.log("back pressed...", 2, false);
        // When the page has opted in, the back press goes to its script: SKOnFinish runs if the
        // page defines it, otherwise the activity is finished through the zenvovex bridge.
        if (this.jsInterface.shouldOverrideAndroidDefaultNavigationBehavior()) {
            SKLogger.log("overriding navigation default behavior...", 2, false);
            this.webView.loadUrl("javascript: if (typeof SKOnFinish !== 'undefined') { SKOnFinish(); } else { zenvovex.FinishActivity(); } ");
            SKLogger.log("TESTEST", 2, false);
        } else if ((this.webView != null) && this.webView.canGoBack()) {
            this.webView.goBack();
        } else {
            super.onBackPressed();
        }
    }
    
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.active = true;
        // Expects the extras 'listenerId' (a serialized UUID) and 'url'.
        Bundle b = getIntent().getExtras();
        listenerId = (UUID) b.getSerializable("listenerId");
        String url = b.getString("url");
        
        // JavaScriptInterface adds the device screen width and height to the page's URL.
        url = JavaScriptInterface.fixUrlToIncludeExtraParameters(url, SKApplicationData.getInstance().getScreenWidth(),
                SKApplicationData.getInstance().getScreenHeight());
        
        // This call must come before setContentView, because Android rejects window feature
        // requests once content is set.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Making it fullscreen
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // A container for the web view
        LinearLayout layout = new LinearLayout(this);
        layout.setLayoutParams(new WindowManager.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.MATCH_PARENT));
        this.setContentView(layout);
        // Setting up the web view and putting it in our container
        this.webView = new WebView(this);
        
        webView.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
        webView.setBackgroundColor(Color.TRANSPARENT);

        webView.setLayoutParams(new WindowManager.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.MATCH_PARENT));
        WebSettings webSettings = webView.getSettings();
        webSettings.setSavePassword(false);
        webSettings.setSaveFormData(false);
        // JavaScript is required here: the back-press override, the reload on resume and the error
        // page all run through javascript: URLs or inline scripts.
        webSettings.setJavaScriptEnabled(true);

        webSettings.setSupportZoom(false);
        // Every load goes to the network instead of the cache.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        
        this.jsInterface = new JavaScriptInterface(this, webView, null, listenerId);
        // The injected scripts in this class call the bridge by the name 'zenvovex', for example
        // zenvovex.FinishActivity and zenvovex.overrideAndroidDefaultNavigationBehavior, so
        // renaming it breaks them.
        this.webView.addJavascriptInterface(this.jsInterface, "zenvovex");
        // Runs before loadUrl, so the session token is handed over ahead of the first page
        // request.
        JavaScriptInterface.setWebViewCookie(this, "session=" + SKApplicationData.getInstance().getToken());
        
        webView.loadUrl(url);
        layout.addView(webView);
        
        // Set webview client
        this.webView.setWebChromeClient(new SKWebChromeClient());
        // PageClient drives the loading dialog and the error page; DownloadHandler passes file
        // downloads to other apps.
        this.webView.setWebViewClient(new PageClient());
        webView.setDownloadListener(new DownloadHandler());
        backPressCount = 0;
        ((NavigationService) ServiceLocator.getInstance().getService("zenvovex.services.navigation")).addActivity(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        
        // Uses the same monitor as PageClient.onPageStarted, so once this block has run, a page
        // start sees active as false and shows no dialog.
        synchronized (this) {
            this.active = false;
        }
        
        if (this.jsInterface != null) {
            jsInterface.windowReady = false;
        }
        NavigationService lNavigationService =  (NavigationService) ServiceLocator.getInstance().getService("zenvovex.services.navigation");
        
        if (null != lNavigationService) {
              lNavigationService.removeActivity(this);
        }

        // A caller that never got a response receives USER_CANCELED; a caller that already got one
        // just has its registry entry released.
        if (ListenerRegistry.getInstance().hasResponded(listenerId)) {
            ListenerRegistry.getInstance().release(listenerId);
        }
        else {
            ListenerRegistry.getInstance().respond(listenerId, new SKStatusResponse(
                    SKStatusResponse.eResponseStatus.USER_CANCELED));
        }
    }

    @Override
    protected void onPause() {
        // Marks the activity inactive and halts any load in progress under the shared monitor, so
        // no loading dialog appears while the activity is paused.
        synchronized (this) {
            this.active = false;
            this.webView.stopLoading();
        }
        super.onPause();
    }

    /**
     * Lets onResume tell the first resume after onCreate, whose page load is already under way,
     * from later returns to the screen.
     */
    private boolean firstResume = true;

    @Override
    public void onResume() {
        backPressCount = 0;
        synchronized (this) {
            this.active = true;
        }
        // Resets bridge state that may have changed while the screen was in the background.
        jsInterface.windowReady = true;
        jsInterface.setOpenNewWindowClicked(false);
        SKLogger.log("Resuming...", 2, false);
        // On later resumes the page refreshes itself through its own ReloadRequest() function, and
        // the URL is not loaded again.
        if ((this.webView != null) && !this.firstResume) {
            SKLogger.log("activating ReloadRequest()", 2, false);
            this.webView.loadUrl("javascript:ReloadRequest()");
        }
        this.firstResume = false;
        super.onResume();
    }
    
    /**
     * Handles downloads by passing the URL to whatever app can view it through an ACTION_VIEW
     * intent, outside the web view.
     */
    final class DownloadHandler implements DownloadListener {

        public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, 
            long contentLength) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(url));
            try {
                webView.getContext().startActivity(intent);
            } catch (ActivityNotFoundException e) {
                SKLogger.log("no app can view the download: " + url, 2, false);
            }
        }

   }
   
    /**
     * Tracks page loads: it shows the loading dialog when a page starts, and on errors it
     * alternates between an inline error page and closing the screen.
     */
    final class PageClient extends WebViewClient {
        /**
         * Flips on each error: false means the next error shows the error page, and true means the
         * error page was already shown, so the next error closes the screen.
         */
        public boolean loadFailed = false;
        
        public void onLoadResource(WebView view, String url) {
        }
        @Override
        public void onPageFinished(WebView view, String url) {   
            SKLogger.log("onPageFinished", 2, false);
            super.onPageFinished(view, url);
        }
        
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            
            super.onPageStarted(view, url, favicon);
            // Each new page starts without the back-press override and has to opt in again, as the
            // inline error page does in its script.
            jsInterface.overrideAndroidDefaultNavigationBehavior(false);
            
            synchronized (SKUIView.this) {
                // The dialog is shown against this activity, so it appears only while the activity
                // is active.
                if (active) {
                    ProgressDialogManager.getInstance().show(SKUIView.this, "", "Loading...");
                }        
            }
            
        }
        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            SKLogger.log("Error received, error code is: " + errorCode + ", description is: " + description + ", failing url is: " +  failingUrl, 2);
            // Errors dismiss the dialog that onPageStarted showed.
            ProgressDialogManager.getInstance().dismiss();
            if (!loadFailed) {
                SKLogger.log("now loading error!", 2);
                // The error page opts into the back override and defines SKOnFinish, so a back
                // press on it reaches goBackToAnchor('root', 'zenvovex.FinishActivity') through
                // onBackPressed.
                webView.loadData("<html>"
                                + " <head>"
                                + " <script type=\"text/javascript\"> zenvovex.overrideAndroidDefaultNavigationBehavior(true); function SKOnFinish() { zenvovex.goBackToAnchor('root', 'zenvovex.FinishActivity'); } </script>"
                                + " </head>"
                                + " <body style=\"background: -webkit-gradient(linear, left top, left bottom, from(#3A6991), to(#3B95E3));\"> <p style=\"color:white;\">Oops... We were unable to retrieve the requested page. Please try again later... </p> </body> "
                                + "</html>", "text/html", "UTF-8");
               loadFailed = true;
            } else {
               // Second error in a row: the page steps back in history and finishes the activity
               // through the bridge, then the flag is reset.
               SKLogger.log("already loaded error!", 2);
               webView.loadUrl("javascript:zenvovex.goBackInHistory(); zenvovex.FinishActivity();");
               loadFailed = false;
            }
        }
    }
    
    @Override
    public void onWindowFocusChanged(boolean inFocus)
    {
      super.onWindowFocusChanged(inFocus);
      // Written on the UI thread and read through the static isWindowFocused().
      windowFocused = inFocus;
      SKLogger.log("*******onWindowFocusChanged*********inFocus= " + windowFocused, 2, false);
    }
}
