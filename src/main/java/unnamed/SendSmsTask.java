/*
 * A Runnable that sends message to smsTo through the screen's sendSMS when isValidSmsNumber
 * accepts the number. A rejected number is only logged, with the number in the text, and no page
 * callback runs.
 */
package unnamed;

import com.zenvovex.deviceSpecific.ui.screens.JavaScriptInterface;

/**
 * Sends the SMS if the number is valid; the sent result shows its toast.
 */
public class SendSmsTask implements Runnable {
    private final JavaScriptInterface jsi;
    private final String smsTo;
    private final String message;
    private final String successMsg;

    public SendSmsTask(JavaScriptInterface jsi, String smsTo, String message, String successMsg) {
        this.jsi = jsi;
        this.smsTo = smsTo;
        this.message = message;
        this.successMsg = successMsg;
    }

    @Override
    public void run() {
        if (jsi.isValidSmsNumber(smsTo)) {
            jsi.sendSMS(smsTo, message, successMsg);
        } else {
            Logger.log("invalid SMS number: " + smsTo, 2, false);
        }
    }
}
