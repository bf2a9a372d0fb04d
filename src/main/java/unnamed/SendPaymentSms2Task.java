/*
 * A Runnable that checks smsTo with the screen's isValidSmsNumber. If the number passes, it hands
 * the number, message, success text, order id and both callback names to sendPaymentSmsCore; note
 * that orderId moves to fourth place there. Otherwise it only runs the failure callback in the
 * page.
 */
package unnamed;

import com.zenvovex.deviceSpecific.ui.screens.JavaScriptInterface;

/**
 * Sends the payment SMS if the number is valid, else runs the failure callback.
 */
public class SendPaymentSms2Task implements Runnable {
    private final JavaScriptInterface jsi;
    private final String smsTo;
    private final String orderId;
    private final String message;
    private final String successMsg;
    private final String callbackOnPaymentSmsSent;
    private final String callbackOnPaymentSmsFailure;

    public SendPaymentSms2Task(JavaScriptInterface jsi, String smsTo, String orderId, String message, String successMsg,
            String callbackOnPaymentSmsSent, String callbackOnPaymentSmsFailure) {
        this.jsi = jsi;
        this.smsTo = smsTo;
        this.orderId = orderId;
        this.message = message;
        this.successMsg = successMsg;
        this.callbackOnPaymentSmsSent = callbackOnPaymentSmsSent;
        this.callbackOnPaymentSmsFailure = callbackOnPaymentSmsFailure;
    }

    @Override
    public void run() {
        if (jsi.isValidSmsNumber(smsTo)) {
            jsi.sendPaymentSmsCore(smsTo, message, successMsg, orderId, callbackOnPaymentSmsSent, callbackOnPaymentSmsFailure);
        } else {
            // The callback name is joined with "()", so a name of onFail runs onFail() with no
            // arguments.
            jsi.executeJavaScriptCode(callbackOnPaymentSmsFailure + "()");
        }
    }
}
