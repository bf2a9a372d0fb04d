/*
 * Delivers the chosen fee as an SKFeeChosenResponse to the bridge's listener and closes the popup;
 * unlike the ExitUi tasks, the screens stay open.
 */
package unnamed;

import com.zenvovex.api.responses.SKFeeChosenResponse;
import com.zenvovex.deviceSpecific.ui.screens.JavaScriptInterface;

/**
 * Answers the listener with the chosen fee and closes the popup.
 */
public class FeeChosenTask implements Runnable {
    private final JavaScriptInterface jsi;
    private final int fee;

    public FeeChosenTask(JavaScriptInterface jsi, int fee) {
        this.jsi = jsi;
        this.fee = fee;
    }

    @Override
    public void run() {
        // The delivery is dropped if this listener id was answered before.
        ListenerRegistry.getInstance().deliver(jsi.listenerId, new SKFeeChosenResponse(fee));
        jsi.innerClosePopup();
    }
}
