/*
 * Finishes the screens above the latest screen of the anchor, then restarts that screen with a
 * "functionName" extra naming the callback.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;

import com.zenvovex.deviceSpecific.ui.screens.JavaScriptInterface;

/**
 * Closes the screens above the anchor's screen, which then runs the named JavaScript function.
 */
public class GoBackToAnchorTask implements Runnable {
    private final String anchorId;
    private final String callbackName;

    public GoBackToAnchorTask(JavaScriptInterface jsi, String anchorId, String callbackName) {
        this.anchorId = anchorId;
        this.callbackName = callbackName;
    }

    @Override
    public void run() {
        NavigationService navigation = (NavigationService) ServiceLocator.getInstance().getService("zenvovex.services.navigation");
        Activity anchor = navigation.backToAnchor(anchorId);
        // A null result means the anchor is not open, so nothing is finished and no callback runs.
        if (anchor != null) {
            // With CLEAR_TOP and SINGLE_TOP together, the existing anchor screen is reused rather
            // than stacked again, and it gets the extra through onNewIntent.
            anchor.startActivity(new Intent(anchor, anchor.getClass()).putExtra("functionName", callbackName)
                    .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP));
        }
    }
}
