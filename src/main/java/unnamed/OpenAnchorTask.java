package unnamed;

import com.zenvovex.deviceSpecific.ui.screens.JavaScriptInterface;
import com.zenvovex.deviceSpecific.ui.screens.SKRootAnchorActivity;

/**
 * Opens an anchor screen on the given page, under the given anchor id.
 */
public class OpenAnchorTask extends OpenWindowTask {

    public OpenAnchorTask(JavaScriptInterface jsi, String anchorId, String uriParam) {
        super(jsi, SKRootAnchorActivity.class, uriParam);
        intent.putExtra("anchorId", anchorId);
    }
}
