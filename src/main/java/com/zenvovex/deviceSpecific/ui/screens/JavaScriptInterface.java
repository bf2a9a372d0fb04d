package com.zenvovex.deviceSpecific.ui.screens;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.telephony.SmsManager;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebView;

import com.zenvovex.api.listeners.SKListenerInterface;
import com.zenvovex.api.operations.SKApplicationData;
import com.zenvovex.api.responses.SKBase;
import com.zenvovex.api.responses.SKStatusResponse;

import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import unnamed.RequestSender;
import unnamed.ListenerRegistry;
import unnamed.RequestManager;
import unnamed.NavigationService;
import unnamed.ServiceLocator;
import unnamed.FinishActivityTask;
import unnamed.DoLoginTask;
import unnamed.ClosePopupAndRefreshTask;
import unnamed.OpenMarketAppTask;
import unnamed.RefreshWindowTask;
import unnamed.BackToPreviousWindowTask;
import unnamed.ReloadWindowTask;
import unnamed.ExitUiTask;
import unnamed.FeeChosenTask;
import unnamed.ExitUiAndJoinTbGameTask;
import unnamed.ExitUiAndAcceptChallengeTask;
import unnamed.ExitUiAndJoinRtGameTask;
import unnamed.ExitUiAndNotifyLoginTask;
import unnamed.ExitUiAndJoinSpGameTask;
import unnamed.ChallengeFeeChosenTask;
import unnamed.OpenFullBrowserTask;
import unnamed.SendPaymentSms2Task;
import unnamed.OpenAnchorTask;
import unnamed.GoBackToAnchorTask;
import unnamed.GetApplicationContextTask;
import unnamed.StoreCookieTask;
import unnamed.ClearCookieTask;
import unnamed.StoreCredentialsTask;
import unnamed.ChangeBaseUrlTask;
import unnamed.StoreDeviceIdCompromisedTask;
import unnamed.ClearCredentialsTask;
import unnamed.ToastTask;
import unnamed.GoBackOrForwardTask;
import unnamed.OpponentChosenListener;
import unnamed.OpponentChosenTask;
import unnamed.ResizePopupTask;
import unnamed.NavigateToRootAnchorTask;
import unnamed.OpenWindowTask;
import unnamed.SendSmsTask;
import unnamed.GoBackAndShowPopupTask;
import unnamed.OpenNewPopupTask;
import unnamed.OpenLocalPopupTask;
import unnamed.ChangePopupTask;
import unnamed.ClosePopupTask;
import unnamed.PopupDialog;
import unnamed.Logger;
import unnamed.ProgressManager;
import unnamed.Toaster;
import unnamed.StringUtils;

/**
 * This class is injected into the WebView.<br>
 * It allows methods in this class to be invoked from JavaScript.<br>
 * This is the window of communication between JavaScript and Android
 */
public class JavaScriptInterface {
	private BroadcastReceiver paymentSmsReceiver;
	private BroadcastReceiver smsReceiver;
	private boolean overrideDefaultNavigation = false;
	private final Handler handler = new Handler();
	public Context context = null;
	public WebView webView = null;
	public PopupDialog popupDialog = null;
	public boolean windowReady = true;
	public boolean openNewWindowClicked;
	private Object lock = new Object();
	public final UUID listenerId;

	public JavaScriptInterface(Context context, WebView webView, PopupDialog popupDialog, UUID listenerId) {
		this.context = context;
		this.webView = webView;
		this.popupDialog = popupDialog;
		this.windowReady = true;
		this.listenerId = listenerId;
	}

	public final void OpenPopupCommand(String uri, String width, String height, UUID listenerId, boolean isRawData) {

		int iWidth = Integer.parseInt(width);
		int iHeight = Integer.parseInt(height);
		if (!checkIfOnlineAndNotify(context)) {
			ListenerRegistry.getInstance().deliver(listenerId, new SKStatusResponse(SKStatusResponse.eResponseStatus.FAILED_TO_CONNECT_TO_NETWORK));
			return;
		} else {
			popupDialog = new PopupDialog(context, uri, iWidth, iHeight, webView, android.R.style.Theme_Dialog, listenerId, isRawData);
			popupDialog.show();
		}
	}

	/**
	 * Check if online and notify the user if not.
	 * 
	 * @param context
	 * @return true if online
	 */
	public final boolean checkIfOnlineAndNotify(Context context) {
		boolean online = RequestManager.getInstance().isOnline(context);
		if (!online) {
			Toaster.show(context, "Internet connection required");
		}
		return online;
	}

	/**
	 * 
	 * @return the activity containing the HTML page corresponding to this
	 *         Interface
	 */

	private Activity currentActivity() {
		return ((Activity) context);
	}

	public static String fixUrlToIncludeExtraParameters(String uri, int width, int height) {
		if (uri.indexOf("SkHeight") == -1) {
			final StringBuilder b = new StringBuilder(uri);
			if (uri.contains("?")) {
				b.append('&');
			} else {
				b.append('?');
			}
			final String params = "SkHeight=" + height + "&SkWidth=" + width + "&SkSdkVer=" + SKApplicationData.getInstance().getSdkVersion();

			uri = b.append(params).toString();
		}
		return uri;
	}

	public final void innerClosePopup() {
		if (null != popupDialog) {
			popupDialog.dismiss();
			popupDialog = null;
		}
	}

	/**
	 * Validates sets of given numbers
	 * 
	 * @param phoneNumber
	 *            phone number which fires the sms
	 * @return true only if the number consists of digits only
	 */
	public final boolean isValidSmsNumber(String phoneNumber) {
		Pattern p = Pattern.compile("\\d+");
		Matcher m = p.matcher(phoneNumber);
		return m.matches();

	}

	/**
	 * Called when the payment SMS failed to send.<br>
	 * Reports the failure with the payment SMS order id.
	 * 
	 * @param orderId
	 *            the payment SMS order id
	 */
	public final void onPaymentSmsFailed(String orderId) {
		RequestSender.sendRequest(orderId, 2);
	}

	private void openWindowCore(final String uri, final Class<? extends SKUIView> clazz) {
		handler.post(new OpenWindowTask(this, clazz, uri));

	}

	/**
	 * Sends a text message using Android SMS manager
	 * 
	 * @param address
	 *            the destination number to send the SMS to
	 * @param smsText
	 *            the text sent by the SMS
	 * @param message
	 *            success message; the success callback is called only if it
	 *            is not empty
	 * @param orderId
	 *            the payment order id
	 * @param callbackOnPaymentSmsSent
	 *            callback function to be called once the payment SMS was sent
	 * @param callbackOnPaymentSmsFailure
	 *            callback function to be called once the payment SMS failed
	 */
	public final void sendPaymentSmsCore(final String address, final String smsText, final String message, final String orderId, final String callbackOnPaymentSmsSent,
			final String callbackOnPaymentSmsFailure) {

		PendingIntent sendPI = PendingIntent.getBroadcast(context, 0, new Intent("SMS_SENT"), 0);

		// register for the sent result
		paymentSmsReceiver = new PaymentSmsReceiver(orderId, message, callbackOnPaymentSmsSent, callbackOnPaymentSmsFailure);
		context.registerReceiver(paymentSmsReceiver, new IntentFilter("SMS_SENT"));

		SmsManager sms = SmsManager.getDefault();
		sms.sendTextMessage(address, null, smsText, sendPI, null);

	}

	/**
	 * Sends a text message using Android SMS manager
	 * 
	 * @param address
	 *            the destination number to send the SMS to
	 * @param smsText
	 *            the text sent by the SMS<br>
	 * @param message
	 *            message shown to the user after the SMS was sent
	 */
	public final void sendSMS(final String address, final String smsText, final String message) {

		PendingIntent sendPI = PendingIntent.getBroadcast(context, 0, new Intent("SMS_SENT"), 0);

		// register for the sent result
		smsReceiver = new SmsSentReceiver(message);
		context.registerReceiver(smsReceiver, new IntentFilter("SMS_SENT"));

		SmsManager sms = SmsManager.getDefault();
		sms.sendTextMessage(address, null, smsText, sendPI, null);

	}

	public static void setWebViewCookie(Context c, String cookie) {
		// (Re)set cookie
		CookieSyncManager.createInstance(c);
		CookieManager cookieManager = CookieManager.getInstance();
		cookieManager.setCookie(RequestManager.getInstance().getBaseUrl(), cookie);
		CookieSyncManager.getInstance().sync();
	}

	private void unregisterReceiver(BroadcastReceiver br) {
		if (null != br) {
			Logger.log("about to unregister receiver", 2, false);
			context.unregisterReceiver(br);
		}
	}

	public void BackToPreviusWindow() {
		Logger.log("BackToPreviusWindow clicked", 2, false);
		handler.post(new BackToPreviousWindowTask(this));
	}

	public void ChallengeFeeChosen(String playerId, String fee) {
		Logger.log("ChallengeFeeChosen clicked", 2, false);
		int nFee = Integer.parseInt(fee);

		handler.post(new ChallengeFeeChosenTask(this, playerId, nFee));
	}

	public void ChangeBaseURL(final String AURI) {
		handler.post(new ChangeBaseUrlTask(this, AURI));
	}

	public void ChangePopup(final String uri, final String w, final String h) {
		Logger.log("ChangePopup clicked", 2, false);
		handler.post(new ChangePopupTask(this, uri, w, h));
	}

	public void ClosePopup() {
		Logger.log("ClosePopup clicked", 2, false);
		handler.post(new ClosePopupTask(this));
	}

	public void ClosePopupAndRefreshWindow(final boolean showProgress, final String text) {
		Logger.log("ClosePopupAndRefreshWindow clicked", 2, false);
		handler.post(new ClosePopupAndRefreshTask(this, showProgress, text));
	}

	/**
	 * Starts the login; the given javascript methods are run on success or
	 * failure.
	 * 
	 * @param callbackOnLoginSuccessName
	 *            the javascript method name to be executed on successful login
	 * @param callbackOnLoginFailName
	 *            the javascript method name to be executed on failed login
	 */
	public void DoLogin(String callbackOnLoginSuccessName, String callbackOnLoginFailName) {

		handler.post(new DoLoginTask(this, callbackOnLoginSuccessName, callbackOnLoginFailName));
	}

	/**
	 * Exits the UI.
	 * <p>
	 * Accessed through JS Bridge
	 */
	public void ExitUI() {

		Logger.log("ExitUI clicked", 2, false);
		handler.post(new ExitUiTask(this));
	}

	/**
	 * Exits the UI and accepts the challenge with the given id and settings.
	 * <p>
	 * Accessed through JS Bridge
	 * 
	 * @param ChallengeID
	 *            id of the challenge to be accepted
	 * @param GameSettingsJSON
	 *            game settings are in JSON format
	 */

	public void ExitUIAndAcceptChallenge(String ChallengeID, String GameSettingsJSON) {
		Logger.log("ExitUIAndAcceptChallenge clicked", 2, false);
		handler.post(new ExitUiAndAcceptChallengeTask(this, ChallengeID, GameSettingsJSON));
	}

	/**
	 * Exits the UI and joins the real time game with the given id and
	 * settings.
	 * <p>
	 * Accessed through JS Bridge
	 * 
	 * @param gameID
	 *            id of the game
	 * @param GameSettingsJSON
	 *            game settings are in JSON format
	 */
	public void ExitUIAndJoinRTGame(String gameID, String GameSettingsJSON) {
		Logger.log("ExitUIAndJoinRTGame clicked", 2, false);
		handler.post(new ExitUiAndJoinRtGameTask(this, gameID, GameSettingsJSON));
	}

	/**
	 * Exits the UI and joins the single player game with the given id.
	 * <p>
	 * Accessed through JS Bridge
	 * 
	 * @param id
	 *            id of the game
	 */
	public void ExitUIAndJoinSPGame(String id) {
		Logger.log("ExitUIAndJoinSPGame clicked", 2, false);
		handler.post(new ExitUiAndJoinSpGameTask(this, id));
	}

	/**
	 * Exits the UI and joins the turn based game with the given id and
	 * settings.
	 * <p>
	 * Accessed through JS Bridge
	 * 
	 * @param gameID
	 *            id of the game
	 * @param GameSettingsJSON
	 *            game settings are in JSON format
	 */

	public void ExitUIAndJoinTBGame(String gameID, String GameSettingsJSON) {
		Logger.log("ExitUIAndJoinTBGame clicked", 2, false);
		handler.post(new ExitUiAndJoinTbGameTask(this, gameID, GameSettingsJSON));
	}

	/**
	 * Exits the UI and notifies the login success.
	 * <p>
	 * Accessed through JS Bridge
	 */
	public void ExitUIAndNotifyLogin() {
		Logger.log("Notifying login success", 2);
		handler.post(new ExitUiAndNotifyLoginTask(this));
	}

	public void FeeChosen(String chosenFee) {

		int nFee = Integer.parseInt(chosenFee);
		Logger.log("FeeChosen clicked", 2, false);
		handler.post(new FeeChosenTask(this, nFee));
	}

	/**
	 * Finish the activity
	 */
	public void FinishActivity() {
		innerClosePopup();
		((NavigationService) ServiceLocator.getInstance().getService("zenvovex.services.navigation")).closeFlow(new FinishActivityTask(this.context));
	}

	public void OpenFullBrowser(String uri) {
		Logger.log("Open browser to url: " + uri, 2, false);
		handler.post(new OpenFullBrowserTask(this, uri));
	}

	/**
	 * Opens the market application.
	 * <p>
	 * Accessed through JS Bridge
	 * 
	 * @param uri
	 *            URI of the market application
	 */

	public void OpenMarketApp(String uri) {
		Logger.log("OpenMarketApp clicked", 2, false);
		handler.post(new OpenMarketAppTask(this, uri));
	}

	public void OpenNewPopup(String uri, String w, String h) {

		handler.post(new OpenNewPopupTask(this, uri, w, h));
	}

	/**
	 * Opens a new window.
	 * <p>
	 * Accessed through JS Bridge
	 * 
	 * @param uri
	 *            URI of the window
	 * @param keepCache
	 *            not used
	 */
	public void OpenNewWindow(final String uri, boolean keepCache) {
		synchronized (lock) {
			if (openNewWindowClicked) {
				// prevent more than one window to open if this is called
				// again before the first one was handled
				return;
			}

			openNewWindowClicked = true;
		}
		Logger.log("OpenNewWindow clicked", 2, false);
		openWindowCore(uri, SKUIView.class);
	}

	/**
	 * Refreshes the window.
	 * <p>
	 * Accessed through JS Bridge
	 * 
	 * @param uri
	 *            URI of the window
	 * @param keepCache
	 *            not used
	 * @param showProgress
	 *            whether to show progress
	 * @param text
	 *            the progress text
	 */

	public void RefreshWindow(final String uri, boolean keepCache, boolean showProgress, String text) {

		Logger.log("RefreshWindow clicked", 2, false);

		handler.post(new RefreshWindowTask(this, uri, showProgress, text));
	}

	public void ReloadWindow() {
		Logger.log("ReloadWindow fired", 2, false);
		handler.post(new ReloadWindowTask(this));
	}

	/**
	 * Sends an SMS for payment.
	 * 
	 * @param smsTo
	 *            the SMS recipient
	 * @param message
	 *            the SMS text
	 * @param orderId
	 *            the payment order id
	 * @param successMsg
	 *            the success message
	 * @param callbackOnPaymentSmsSent
	 *            javascript function called in case payment SMS was sent
	 *            successfully
	 * @param callbackOnPaymentSmsFailure
	 *            javascript function called in case payment SMS failed
	 */
	public void SendPaymentSMS2(String smsTo, String message, String orderId, String successMsg, String callbackOnPaymentSmsSent, String callbackOnPaymentSmsFailure) {
		Logger.log("SendPaymentSMS2 clicked", 2, false);
		handler.post(new SendPaymentSms2Task(this, smsTo, orderId, message, successMsg, callbackOnPaymentSmsSent, callbackOnPaymentSmsFailure));
	}

	/**
	 * Sends an SMS.
	 * 
	 * Accessed through JS Bridge
	 * 
	 * @param smsTo
	 *            the SMS recipient
	 * @param message
	 *            the SMS text
	 * @param successMsg
	 *            message to be displayed to user once the SMS was sent
	 */
	public void SendSMS(String smsTo, String message, String successMsg) {
		Logger.log("SendSMS clicked", 2, false);
		handler.post(new SendSmsTask(this, smsTo, message, successMsg));
	}

	/**
	 * called to clear entire cache data
	 * 
	 * Accessed through JS Bridge
	 */
	public void clearCache() {
		handler.post(new Runnable() {
			@Override
			public void run() {
				webView.clearCache(true);
			}
		});
	}

	/**
	 * Called to clear the stored cookie
	 */
	public void clearCookie(String callbackOnClearCookieName, String callbackOnClearCookieFailName) {
		Logger.log("clearCookie", 2, false);
		handler.post(new ClearCookieTask(this, callbackOnClearCookieName, callbackOnClearCookieFailName));

	}

	/**
	 * Called to clear the stored credentials
	 */
	public void clearCredentials(String callbackOnClearCredentialsName, String callbackOnClearCredentialsFailName) {
		Logger.log("clearCredentials", 2, false);
		handler.post(new ClearCredentialsTask(this, callbackOnClearCredentialsName));

	}

	/**
	 * Execute JavaScript code onto the WebView.
	 * 
	 * Accessed through JS Bridge
	 * 
	 * @param str
	 *            the JavaScript string to be executed on Android on WebView
	 */
	public void executeJavaScriptCode(final String str) {
		handler.post(new Runnable() {
			@Override
			public void run() {
				if (webView != null) {
					webView.loadUrl("javascript:" + str);
				}
			}
		});
	}

	/**
	 * Retrieve information about the application and the user.
	 * 
	 * @param callbackName
	 *            javascript callback on success
	 * @param callbackOnFailureName
	 *            javascript callback on failure
	 */
	public void getApplicationContext(String callbackName, String callbackOnFailureName) {

		handler.post(new GetApplicationContextTask(this, callbackOnFailureName, callbackName));
	}

	/**
	 * Go back one step in history and show popup indicated by given uri.
	 * 
	 * @param popupUriParam
	 *            the popup uri to be opened
	 */
	public void goBackAndShowPopup(String popupUriParam) {
		Logger.log("goBackAndShowPopup clicked", 2, false);
		handler.post(new GoBackAndShowPopupTask(this, popupUriParam));
	}

	/**
	 * Go back one step in WebView history.
	 */
	public void goBackInHistory() {
		handler.post(new Runnable() {
			@Override
			public void run() {
				if (webView != null) {
					webView.goBack();
				}
			}
		});
	}

	/**
	 * Go back or forward <var>steps</var> number specified by the parameter.
	 * 
	 * @param steps
	 *            the number of steps to go back or forward if neg
	 */
	public void goBackOrForwardInHistory(String steps) {
		Logger.log("goBackOrForwardInHistory - steps: " + steps, 2, false);
		int numOfSteps = Integer.parseInt(steps);

		handler.post(new GoBackOrForwardTask(this, numOfSteps));
	}

	/**
	 * Opens the URL corresponding to the anchor ID.<br>
	 * 
	 * @param anchorID
	 *            the anchor id of the requested URL
	 * @param callbackName
	 *            the function to call on the opened webview
	 */
	public void goBackToAnchor(String anchorID, final String callbackName) {
		Logger.log("goBackToAnchor", 2, false);
		handler.post(new GoBackToAnchorTask(this, anchorID, callbackName));
	}

	/**
	 * Go back to the anchor from which this activity was opened
	 * 
	 * @param callbackName
	 *            the function to call on the opened webview
	 */
	public void goBackToLastAnchor(String callbackName) {
		Logger.log("goBackToLastAnchor", 2, false);
		NavigationService ns = (NavigationService) ServiceLocator.getInstance().getService("zenvovex.services.navigation");
		String anchorID = ns.getCurrentAnchor();

		if (anchorID != null) {
			goBackToAnchor(anchorID, callbackName);
		}

	}

	/**
	 * If it's possible, sends application to previous WebView page.<br>
	 * Otherwise closes current activity.
	 */
	public void goBackToPreviousWeb() {
		handler.post(new Runnable() {
			@Override
			public void run() {
				if (webView != null) {
					if (webView.canGoBack()) {

						webView.goBack();
					} else {
						currentActivity().finish();
					}
				}
			}
		});
	}

	public boolean hasPermission(String permission) {
		return context.checkCallingOrSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
	}

	/**
	 * Hides progress dialog.
	 * 
	 * Accessed through JS Bridge
	 */
	public void hideProgress() {
		ProgressManager.getInstance().hide();
	}

	public void navigateToRootAnchor(String aURL) {

		handler.post(new NavigateToRootAnchorTask(this, aURL));
	}

	public void openAnchor(String uriParam, String anchorId) {
		Logger.log("openAnchor", 2, false);
		handler.post(new OpenAnchorTask(this, anchorId, uriParam));
	}

	public void openLocalPopup(String htmlToDisplayName, final String w, final String h) {
		handler.post(new OpenLocalPopupTask(this, htmlToDisplayName, w, h));
	}

	/**
	 * Opens the popup for choosing an opponent.
	 * <p>
	 * It registers a new OpponentChosenListener and passes its id to the
	 * popup.
	 * 
	 * @param callbackName
	 *            passed to the registered listener
	 * @param uri
	 * @param w
	 *            window width
	 * @param h
	 *            window height
	 */
	public void opponentChosen(String callbackName, String uri, String w, String h) {
		OpponentChosenListener opl = new OpponentChosenListener(this, callbackName);
		UUID listenerId = ListenerRegistry.getInstance().register(opl);
		handler.post(new OpponentChosenTask(this, uri, w, h, listenerId));

	}

	public void overrideAndroidDefaultNavigationBehavior(boolean flag) {
		overrideDefaultNavigation = flag;

	}

	/**
	 * removes and re adds popup
	 */
	public void reOpenPopup() {
		handler.post(new Runnable() {
			@Override
			public void run() {
				popupDialog.reset();
				PopupDialog d = new PopupDialog(popupDialog);
				innerClosePopup();
				popupDialog = d;
				d.show();
			}
		});
	}

	public void resizePopup(String width, String height) {

		int w = Integer.parseInt(width);
		int h = Integer.parseInt(height);

		handler.post(new ResizePopupTask(this, w, h));
	}

	void setOpenNewWindowClicked(boolean clicked) {
		this.openNewWindowClicked = clicked;

	}

	boolean shouldOverrideAndroidDefaultNavigationBehavior() {
		return overrideDefaultNavigation;
	}

	/**
	 * Shows progress dialog.
	 * 
	 * Accessed through JS Bridge
	 * 
	 * @param message
	 *            the progress dialog message
	 */
	public void showProgress(String message) {

		ProgressManager.getInstance().show(context, "", message);

	}

	public void storeCookie(String cookie, String callbackOnStoreCookieName, String callbackOnStoreCookieFailName) {
		Logger.log("storeCookie", 2, false);
		handler.post(new StoreCookieTask(this, cookie, callbackOnStoreCookieName, callbackOnStoreCookieFailName));
	}

	public void storeCredentials(String userName, String password, String callbackOnStoreCredentialsName, String callbackOnStoreCredentialsFailName) {
		Logger.log("storeCredentials, username: " + userName, 2, false);
		handler.post(new StoreCredentialsTask(this, callbackOnStoreCredentialsFailName, userName, password, callbackOnStoreCredentialsName));
	}

	/**
	 * A listener for back or close events that either goes back in site
	 * history, or closes the current screen.
	 */
	public class BackOrCloseListener implements SKListenerInterface<SKBase> {

		private UUID listenerId;

		public BackOrCloseListener(UUID listenerId) {
			this.listenerId = listenerId;
		}

		private void goBackOrClose() {
			if (webView.canGoBack()) {
				webView.goBack();
			} else {
				currentActivity().finish();
			}
		}

		@Override
		public void onError(SKStatusResponse error) {
			// Both error and success lead to close/backoff
			goBackOrClose();
			ListenerRegistry.getInstance().deliver(listenerId, error);
		}

		@Override
		public void onResponse(SKBase response) {
			// Both error and success lead to close/backoff
			goBackOrClose();
			ListenerRegistry.getInstance().deliver(listenerId, response);
		}
	}

	public void storeDeviceIdCompromised(boolean isDeviceIdCompromised, String callbackOnStoreDeviceIdCompromisedName, String callbackOnStoreDeviceIdCompromisedFailName) {
		Logger.log("storeDeviceIdCompromised, isDeviceIdCompromised: " + isDeviceIdCompromised, 2, false);
		handler.post(new StoreDeviceIdCompromisedTask(this, callbackOnStoreDeviceIdCompromisedFailName, isDeviceIdCompromised, callbackOnStoreDeviceIdCompromisedName));
	}

	public void toast(String message, String callbackOnToastDisplayedName, String callbackOnToastFailedName) {
		Logger.log("toast, message: " + message, 2, false);
		handler.post(new ToastTask(this, callbackOnToastFailedName, message, callbackOnToastDisplayedName));
	}

	/**
	 * Broadcast receiver that shows a toast with the result of sending the
	 * SMS.
	 */
	class SmsSentReceiver extends BroadcastReceiver {
		private final String message;

		public SmsSentReceiver(String message) {
			this.message = message;
		}

		@Override
		public void onReceive(Context receiverContext, Intent intent) {

			unregisterReceiver(this);
			smsReceiver = null;
			switch (getResultCode()) {
				case Activity.RESULT_OK:
					if (!StringUtils.isEmpty(message)) {
						Toaster.show(context, message);
					}
					break;
				case SmsManager.RESULT_ERROR_GENERIC_FAILURE:
					Toaster.show(context, "Generic failure - Unable to send SMS.");
					break;
				case SmsManager.RESULT_ERROR_NO_SERVICE:
					Toaster.show(context, "No service - Unable to send SMS.");
					break;
				case SmsManager.RESULT_ERROR_NULL_PDU:
					Toaster.show(context, "Null PDU - Unable to send SMS.");
					break;
				case SmsManager.RESULT_ERROR_RADIO_OFF:
					Toaster.show(context, "Radio off - Unable to send SMS.");
					break;
			}
		}
	}

	class PaymentSmsReceiver extends BroadcastReceiver {

		private final String successMessage;
		private final String callbackOnPaymentSmsFailure;
		private final String orderId;
		private final String callbackOnPaymentSmsSent;

		public PaymentSmsReceiver(String orderId, String message, String callbackOnPaymentSmsSent, String callbackOnPaymentSmsFailure) {
			this.orderId = orderId;
			this.successMessage = message;
			this.callbackOnPaymentSmsSent = callbackOnPaymentSmsSent;
			this.callbackOnPaymentSmsFailure = callbackOnPaymentSmsFailure;
		}

		@Override
		public void onReceive(Context receiverContext, Intent intent) {
			unregisterReceiver(this);
			paymentSmsReceiver = null;
			switch (getResultCode()) {
				case Activity.RESULT_OK:
					if (successMessage != null && !successMessage.equals("")) {

						Logger.log("received notification of payment-sent", 2, false);

						executeJavaScriptCode(callbackOnPaymentSmsSent + "()");
					}
					break;
				case SmsManager.RESULT_ERROR_GENERIC_FAILURE:
				case SmsManager.RESULT_ERROR_NO_SERVICE:
				case SmsManager.RESULT_ERROR_NULL_PDU:
				case SmsManager.RESULT_ERROR_RADIO_OFF:
					executeJavaScriptCode(callbackOnPaymentSmsFailure + "()");
					onPaymentSmsFailed(orderId);
					break;
			}
		}

	}
}
