package unnamed;

import com.zenvovex.deviceSpecific.ui.screens.JavaScriptInterface;

/**
 * Closes the screen, back to the one that opened it.
 */
public class BackToPreviousWindowTask extends FinishActivityTask {

    public BackToPreviousWindowTask(JavaScriptInterface jsi) {
        super(jsi.context);
    }
}
