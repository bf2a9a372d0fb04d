package unnamed;

import com.zenvovex.deviceSpecific.ui.screens.JavaScriptInterface;
import com.zenvovex.deviceSpecific.ui.screens.SKRootAnchorActivity;

/**
 * Opens a new root anchor screen on the given page.
 */
public class NavigateToRootAnchorTask extends OpenWindowTask {

    public NavigateToRootAnchorTask(JavaScriptInterface jsi, String url) {
        super(jsi, SKRootAnchorActivity.class, url);
    }
}
