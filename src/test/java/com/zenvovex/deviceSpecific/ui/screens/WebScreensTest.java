/*
 * Opens the SDK's web screens under Robolectric and runs their JavaScript bridge commands, then
 * checks loaded URLs, dialogs, toasts, finishing activities and the answers callers get. A show
 * call starts an activity, and open builds and sets it up from that started intent. Bridge
 * commands post their work to the main looper, so the test runs idle before checking an effect,
 * while fromPage makes the calls from a separate thread. offline removes the active network to
 * reach the failure paths.
 */
package com.zenvovex.deviceSpecific.ui.screens;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.telephony.SmsManager;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.zenvovex.api.operations.SKApplication;
import com.zenvovex.api.operations.SKApplicationData;
import com.zenvovex.api.responses.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import support.Sdk;
import unnamed.AuthState;
import unnamed.PopupDialog;
import unnamed.RequestManager;

/** The web screens and their JavaScript bridge, each command run as the page runs it. */
@RunWith(RobolectricTestRunner.class)
public class WebScreensTest {
	/**
	 * The status a screen call answers with when there is no network.
	 */
	private static final int OFFLINE = SKStatusResponse.eResponseStatus.FAILED_TO_CONNECT_TO_NETWORK.getCode();

	@Test
	public void showOpensTheRootScreenOnItsPageElseTellsOffline() {
		Application app = Sdk.login("w1");
		SKApplication.getInstance().getGameManager().getChallengeTools().showChallengesLobby(app, new Sdk.Answer<SKChallengeChosenResponse>());
		Intent intent = shadowOf(app).getNextStartedActivity();
		String url = intent.getStringExtra("url");
		assertEquals(SKRootAnchorActivity.class.getName(), intent.getComponent().getClassName());
		// The root screen's URL is the page path with height, width and SDK version appended as
		// query parameters. The \Q and \E quote the base URL, so its dots match literally.
		assertTrue(url, url.matches("\\Q" + base() + "WEBVIEW/chgame/lobby?\\ESkHeight=\\d+&SkWidth=\\d+&SkSdkVer=3.3.0.AND"));
		// Setting up the activity from that intent loads exactly the same URL.
		assertEquals(url, lastUrl(Robolectric.buildActivity(SKRootAnchorActivity.class, intent).setup().get().webView));
		// The session token is set as a cookie for the base URL.
		assertEquals("session=" + SKApplicationData.getInstance().getToken(), CookieManager.getInstance().getCookie(base()));

		offline(app);
		// Offline, showLeaderboard only shows a toast and starts no activity.
		SKApplication.getInstance().getGameManager().showLeaderboard(app, "2013013001");
		assertEquals("Internet connection required", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(app).getNextStartedActivity());
	}

	@Test
	public void feeScreenAnswersTheChosenFee() {
		Application app = Sdk.login("w2");
		Activity game = Robolectric.setupActivity(Activity.class);
		Sdk.Answer<SKFeeChosenResponse> answer = new Sdk.Answer<SKFeeChosenResponse>();
		SKApplication.getInstance().getGameManager().showChooseFeeScreen(game, answer);
		// The fee screen opens as a dialog over the game activity, not as an activity; its WebView
		// is the first child of the dialog's content view.
		WebView page = (WebView) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0);
		assertTrue(lastUrl(page).startsWith(base() + "WEBVIEW/game/choosefee?SkHeight="));
		((JavaScriptInterface) shadowOf(page).getJavascriptInterface("zenvovex")).FeeChosen("25");
		// FeeChosen posts its work, and after idle the fee 25 has been parsed, the dialog closed
		// and the listener answered exactly once.
		idle();
		assertEquals(25, answer.response.getFee());
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		assertEquals(1, answer.calls);
		// closed with the back key, without a choice: the caller hears USER_CANCELED, once
		Sdk.Answer<SKFeeChosenResponse> back = new Sdk.Answer<SKFeeChosenResponse>();
		SKApplication.getInstance().getGameManager().showChooseFeeScreen(game, back);
		ShadowDialog.getLatestDialog().onBackPressed();
		idle();
		assertEquals(SKStatusResponse.eResponseStatus.USER_CANCELED.getCode(), back.error.getStatusCode());
		assertEquals(1, back.calls);

		offline(app);
		Sdk.Answer<SKFeeChosenResponse> offline = new Sdk.Answer<SKFeeChosenResponse>();
		SKApplication.getInstance().getGameManager().showChooseFeeScreen(game, offline);
		// Offline, the answer's error is set at once, with no dialog and no idle.
		assertEquals(OFFLINE, offline.error.getStatusCode());
	}

	@Test
	public void screensAnswerTheirListenerOnceOrCancel() {
		Application app = Sdk.init("w3");
		// With no token, the SDK counts as logged out.
		SKApplicationData.getInstance().setToken(null);
		// the login screen, opened before any login, stores credentials; then its login answers SUCCESS
		Sdk.Answer<SKStatusResponse> login = new Sdk.Answer<SKStatusResponse>();
		SKApplication.getInstance().getUIManager().showLoginScreen(app, login);
		// open reads the next started activity's intent, so it must follow the show call that
		// started it.
		JavaScriptInterface page = open(app, SKRootAnchorActivity.class).get().jsInterface;
		page.storeCredentials("bob", "pw", "ok", "fail");
		// Leaving the UI logs in with the stored credentials. That answer comes back from the
		// network call, so the test awaits it instead of idling.
		page.ExitUIAndNotifyLogin();
		Sdk.await(() -> login.calls > 0);
		assertNotNull(login.response);
		assertEquals("bob", SKApplication.getInstance().getUserManager().getCurrentUsername());

		Sdk.Answer<SKRTGameChosenResponse> lobby = new Sdk.Answer<SKRTGameChosenResponse>();
		SKApplication.getInstance().getGameManager().getRealTimeTools().showGamesLobby(app, lobby);
		ActivityController<SKRootAnchorActivity> screen = open(app, SKRootAnchorActivity.class);
		// Choosing a game finishes the screen, and the lobby listener gets g7 exactly once, even
		// after the screen is destroyed.
		screen.get().jsInterface.ExitUIAndJoinRTGame("g7", "{}");
		idle();
		assertTrue(screen.get().isFinishing());
		screen.destroy();
		assertEquals("g7", lobby.response.getGameId());
		assertEquals(1, lobby.calls);

		// the opponent popup's answer runs the inviting page's callback; the page closed unanswered cancels
		Sdk.Answer<SKChallengeOpponentChosenResponse> invite = new Sdk.Answer<SKChallengeOpponentChosenResponse>();
		SKApplication.getInstance().getGameManager().getChallengeTools().showInviteToChallengeScreen(app, invite);
		screen = open(app, SKRootAnchorActivity.class);
		// The page has chosen an opponent. The fee page opens in a popup with 80 and 60 as its
		// size, and picked is the page callback to run with the popup's answer.
		screen.get().jsInterface.opponentChosen("picked", base() + "WEBVIEW/chgame/fee", "80", "60");
		idle();
		// The popup's own bridge answers with opponent p9 and fee 10, which become the arguments
		// of picked.
		popupBridge(screen.get().jsInterface.popupDialog).ChallengeFeeChosen("p9", "10");
		idle();
		assertEquals("javascript:picked('p9', 10)", lastUrl(screen.get().webView));
		screen.destroy();
		// The invite listener itself was never answered, so destroying the screen answers it with
		// USER_CANCELED.
		assertEquals(SKStatusResponse.eResponseStatus.USER_CANCELED.getCode(), invite.error.getStatusCode());
	}

	@Test
	public void navigationOpensScreensAndGoesBackToAnchors() throws InterruptedException {
		Application app = Sdk.login("w4");
		Sdk.Answer<SKRTGameChosenResponse> lobby = new Sdk.Answer<SKRTGameChosenResponse>();
		SKApplication.getInstance().getGameManager().getRealTimeTools().showGamesLobby(app, lobby);
		SKRootAnchorActivity root = open(app, SKRootAnchorActivity.class).get();
		root.jsInterface.OpenNewWindow(base() + "WEBVIEW/a", false);
		root.jsInterface.OpenNewWindow(base() + "WEBVIEW/b", false); // a second click before the window opened
		idle();
		// The two clicks start only one child screen, which shows a, and no second activity is
		// waiting.
		ActivityController<SKUIView> childScreen = open(app, SKUIView.class);
		SKUIView child = childScreen.get();
		assertTrue(lastUrl(child.webView).startsWith(base() + "WEBVIEW/a?SkHeight="));
		assertNull(shadowOf(app).getNextStartedActivity());

		// openAnchor starts a new root screen named shop. Going back to the anchor root then
		// finishes the screens above root and leaves back as the callback to run there.
		child.jsInterface.openAnchor(base() + "WEBVIEW/shop", "shop");
		idle();
		SKRootAnchorActivity shop = open(app, SKRootAnchorActivity.class).get();
		shop.jsInterface.goBackToAnchor("root", "back");
		idle();
		assertTrue(shop.isFinishing() && child.isFinishing() && !root.isFinishing());
		childScreen.destroy(); // closed without an answer: the root screen still answers
		// The started intent is handed to the existing root screen, which then runs the anchor
		// callback back().
		root.onNewIntent(shadowOf(app).getNextStartedActivity());
		idle();
		assertEquals("javascript:back()", lastUrl(root.webView));

		// FinishActivity closes the root, yet the lobby listener still takes a game chosen
		// afterwards.
		root.jsInterface.FinishActivity();
		idle();
		assertTrue(root.isFinishing());
		root.jsInterface.ExitUIAndJoinRTGame("g4", "{}");
		idle();
		assertEquals("g4", lobby.response.getGameId());

		// a failed load shows the error page, whose loading dialog the back key puts away; a second failure goes back and closes
		SKApplication.getInstance().getGameManager().showRankings(app);
		ActivityController<SKRootAnchorActivity> pageScreen = open(app, SKRootAnchorActivity.class);
		SKUIView page = pageScreen.get();
		shadowOf(page.webView).performSuccessfulPageLoadClientCallbacks();
		WebViewClient client = shadowOf(page.webView).getWebViewClient();
		client.onReceivedError(page.webView, WebViewClient.ERROR_CONNECT, "down", base());
		idle();
		assertTrue(shadowOf(page.webView).getLastLoadData().data.contains("Oops"));
		ShadowDialog.getLatestDialog().onBackPressed();
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		client.onReceivedError(page.webView, WebViewClient.ERROR_CONNECT, "down", base());
		assertEquals("javascript:zenvovex.goBackInHistory(); zenvovex.FinishActivity();", lastUrl(page.webView));
		// the back key goes back in history, or runs the page's own finish when it asks; a second press only closes
		for (String entry : new String[] { "p1", "p2", "p3", "p4" }) shadowOf(page.webView).pushEntryToHistory(entry);
		// With four entries in the history, the first press goes back once instead of closing the
		// screen.
		page.onBackPressed();
		assertEquals(1, shadowOf(page.webView).getGoBackInvocations());
		assertFalse(page.isFinishing());
		// the page goes back through the bridge, off the main thread; its WebView is touched on the main thread
		fromPage(() -> { page.jsInterface.goBackInHistory(); page.jsInterface.goBackToPreviousWeb(); });
		// When the thread has ended nothing has run yet, because both calls only posted to the
		// main looper. idle runs them, adding two more goBack calls for a total of 3.
		assertEquals(1, shadowOf(page.webView).getGoBackInvocations());
		idle();
		assertEquals(3, shadowOf(page.webView).getGoBackInvocations());
		pageScreen.pause().resume(); // back on the screen, presses count afresh
		// With the override set, the first press runs SKOnFinish() in the page and keeps the
		// screen open; the second press then closes it.
		page.jsInterface.overrideAndroidDefaultNavigationBehavior(true);
		page.onBackPressed();
		assertTrue(lastUrl(page.webView).contains("SKOnFinish();") && !page.isFinishing());
		page.onBackPressed();
		assertTrue(page.isFinishing());
	}

	@Test
	public void popupsOpenChangeReopenAndClose() throws InterruptedException {
		Application app = Sdk.login("w5");
		Sdk.Answer<SKRTGameChosenResponse> answer = new Sdk.Answer<SKRTGameChosenResponse>();
		SKApplication.getInstance().getGameManager().getRealTimeTools().showGamesLobby(app, answer);
		JavaScriptInterface js = open(app, SKRootAnchorActivity.class).get().jsInterface;
		js.OpenNewPopup(base() + "WEBVIEW/p1", "80", "50");
		idle();
		PopupDialog popup = js.popupDialog;
		assertTrue(popup.isShowing());
		assertEquals(base() + "WEBVIEW/p1", lastUrl(popupView(popup)));
		// ChangePopup loads p2 into the same dialog's WebView; it does not open a new dialog.
		js.ChangePopup(base() + "WEBVIEW/p2", "60", "40");
		idle();
		WebView page = popupView(popup);
		assertEquals(base() + "WEBVIEW/p2", lastUrl(page));
		// reOpenPopup, called from the page thread, replaces the dialog: the old one is closed,
		// and the new popupDialog holds the same WebView.
		fromPage(js::reOpenPopup);
		idle();
		assertFalse(popup.isShowing());
		assertTrue(js.popupDialog.isShowing());
		assertSame(page, popupView(js.popupDialog));
		popupBridge(js.popupDialog).ClosePopupAndRefreshWindow(false, ""); // from the popup: the window under it reloads
		idle();
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		// The window under the popup reloads exactly once.
		assertEquals(1, shadowOf(js.webView).getReloadInvocations());

		offline(app);
		js.OpenNewPopup(base() + "WEBVIEW/p3", "80", "50");
		idle();
		// Offline, opening a popup answers the screen's lobby listener with the offline status.
		assertEquals(OFFLINE, answer.error.getStatusCode());
	}

	@Test
	public void pagesStoreTheLoginStateTheSilentLoginReads() {
		Application app = Sdk.login("w6");
		SKApplication.getInstance().getGameManager().showRankings(app);
		SKUIView screen = open(app, SKRootAnchorActivity.class).get();
		JavaScriptInterface js = screen.jsInterface;
		// Each of these bridge calls takes the names of a success callback and a failure callback,
		// and loads one of them as javascript:name().
		js.storeCredentials("carol", "pw", "stored", "notStored");
		idle();
		assertEquals("javascript:stored()", lastUrl(screen.webView));
		js.DoLogin("in", "out");
		// DoLogin waits on the network, so the test awaits the callback URL instead of idling.
		Sdk.await(() -> "javascript:in()".equals(lastUrl(screen.webView)));
		assertEquals("carol", SKApplication.getInstance().getUserManager().getCurrentUsername());
		// A wrong password runs the out callback and drops the stored credentials.
		js.storeCredentials("carol", "wrong", "stored", "notStored");
		js.DoLogin("in", "out");
		Sdk.await(() -> "javascript:out()".equals(lastUrl(screen.webView)));
		assertFalse(AuthState.getInstance().hasStoredCredentials());

		js.storeDeviceIdCompromised(true, "ok", "fail");
		js.storeCookie("session=abc", "ok", "fail");
		idle();
		assertTrue(AuthState.getInstance().isDeviceCompromised());
		assertEquals("session=abc", CookieManager.getInstance().getCookie(base()));
		js.clearCookie("ok", "fail");
		idle();
		// Clearing the cookie leaves session with an empty value.
		assertEquals("session=", CookieManager.getInstance().getCookie(base()));
		js.getApplicationContext("context", "noContext");
		idle();
		assertTrue(lastUrl(screen.webView).startsWith("javascript:context('"));
		js.ChangeBaseURL("http://127.0.0.1:1/");
		idle();
		assertEquals("http://127.0.0.1:1/", base());
		Sdk.server();
	}

	@Test
	public void deviceActionsSendSmsOpenTheBrowserAndToast() throws InterruptedException {
		Application app = Sdk.login("w7");
		SKApplication.getInstance().getGameManager().showRankings(app);
		SKUIView screen = open(app, SKRootAnchorActivity.class).get();
		JavaScriptInterface js = screen.jsInterface;
		shadowOf(SmsManager.getDefault()).clearLastSentTextMessageParams();
		// The report count is taken beforehand, so the new report can be found at that index.
		int reports = Sdk.server().reports().size();
		// A number containing a dash is not sent at all.
		js.SendSMS("12-34", "hi", "Sent!");
		idle();
		assertNull(shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams());
		js.SendSMS("1234", "hi", "Sent!");
		idle();
		assertEquals("1234", shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams().getDestinationAddress());
		// smsSent replays the SMS_SENT broadcast with the given result code; with RESULT_OK, the
		// success text appears as a toast.
		smsSent(app, Activity.RESULT_OK);
		assertEquals("Sent!", ShadowToast.getTextOfLatestToast());
		js.SendPaymentSMS2("5555", "pay", "order1", "Paid", "paid", "unpaid");
		idle();
		assertEquals("pay", shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams().getText());
		// A failed payment SMS runs the unpaid callback and reports order1 to the server.
		smsSent(app, SmsManager.RESULT_ERROR_RADIO_OFF);
		assertEquals("javascript:unpaid()", lastUrl(screen.webView));
		Sdk.await(() -> Sdk.server().reports().size() > reports); // the failed payment is reported with its order id
		assertEquals("order1", Sdk.server().reports().get(reports).get("json").getAsString());

		// From the page thread both calls only post. The cache is cleared and the script is run
		// once the main looper idles.
		fromPage(() -> { js.clearCache(); js.executeJavaScriptCode("ran()"); });
		assertFalse(shadowOf(screen.webView).wasClearCacheCalled());
		idle();
		assertTrue(shadowOf(screen.webView).wasClearCacheCalled());
		assertEquals("javascript:ran()", lastUrl(screen.webView));
		js.OpenFullBrowser("http://example.com/");
		// toast runs its shown callback. showProgress puts up a dialog, which hideProgress
		// dismisses without any idle.
		js.toast("Hello", "shown", "notShown");
		js.showProgress("Wait");
		idle();
		assertEquals("http://example.com/", shadowOf(app).getNextStartedActivity().getDataString());
		assertEquals("Hello", ShadowToast.getTextOfLatestToast());
		assertEquals("javascript:shown()", lastUrl(screen.webView));
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		js.hideProgress();
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
	}

	/** Runs bridge calls as the page runs them, off the main thread. */
	private static void fromPage(Runnable calls) throws InterruptedException {
		Thread page = new Thread(calls);
		page.start();
		// join waits for the calls to return, so anything they post is queued before the test
		// idles.
		page.join();
	}

	private static String base() {
		// The base URL is read afresh each time, because ChangeBaseURL can change it.
		return RequestManager.getInstance().getBaseUrl();
	}

	private static void idle() {
		// Runs everything queued on the main looper, including work that bridge calls from the
		// page thread posted.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static String lastUrl(WebView view) {
		return shadowOf(view).getLastLoadedUrl();
	}

	private static <T extends SKUIView> ActivityController<T> open(Application app, Class<T> type) {
		// Takes the intent the application started last, which Robolectric then removes from its
		// queue, and builds and sets up the activity from it.
		return Robolectric.buildActivity(type, shadowOf(app).getNextStartedActivity()).setup();
	}

	private static WebView popupView(PopupDialog popup) {
		// The dialog's WebView is the first child of its content view.
		return (WebView) ((ViewGroup) popup.findViewById(android.R.id.content)).getChildAt(0);
	}

	private static JavaScriptInterface popupBridge(PopupDialog popup) {
		// The bridge is registered on the popup's WebView under the name zenvovex.
		return (JavaScriptInterface) shadowOf(popupView(popup)).getJavascriptInterface("zenvovex");
	}

	private static void offline(Application app) {
		shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
	}

	private static void smsSent(Application app, int result) {
		// Sends an ordered broadcast whose initial result code is the given one, and idle delivers
		// it to the receivers.
		app.sendOrderedBroadcast(new Intent("SMS_SENT"), null, null, null, result, null, null);
		idle();
	}
}
