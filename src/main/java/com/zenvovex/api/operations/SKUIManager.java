package com.zenvovex.api.operations;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.zenvovex.api.listeners.SKListenerInterface;
import com.zenvovex.api.responses.SKStatusResponse;
import com.zenvovex.deviceSpecific.ui.screens.JavaScriptInterface;
import com.zenvovex.deviceSpecific.ui.screens.SKRootAnchorActivity;

import unnamed.ListenerRegistry;
import unnamed.RequestManager;
import unnamed.Toaster;

/**
 * Opens the SDK's web screens.
 */
public class SKUIManager {

	private static final SKUIManager instance = new SKUIManager();

	private SKUIManager() {}

	public static SKUIManager getInstance() {
		return instance;
	}

	/**
	 * Checks the connection; when offline, tells the user by a toast and the listener (if any) by
	 * FAILED_TO_CONNECT_TO_NETWORK.
	 *
	 * @return true if online
	 */
	public boolean checkIfOnlineAndNotify(Context p_ctx, SKListenerInterface<?> p_listener) {
		if (RequestManager.getInstance().isOnline(p_ctx)) return true;
		Toaster.show(p_ctx, "Internet connection required");
		if (p_listener != null) p_listener.onError(new SKStatusResponse(SKStatusResponse.eResponseStatus.FAILED_TO_CONNECT_TO_NETWORK));
		return false;
	}

	/**
	 * Opens the root anchor screen on the web screen at the given path (relative to the base
	 * URL's "WEBVIEW/"); the listener (may be null) gets the screen's answer.
	 */
	public void navigateToRootScreen(Context p_ctx, String p_relativeUri, SKListenerInterface<?> p_listener) {
		SKApplicationData data = SKApplicationData.getInstance();
		String url = JavaScriptInterface.fixUrlToIncludeExtraParameters(RequestManager.getInstance().getBaseUrl() + "WEBVIEW/" + p_relativeUri,
				data.getScreenWidth(), data.getScreenHeight());

		Intent intent = new Intent(p_ctx, SKRootAnchorActivity.class);
		intent.putExtra("url", url);
		intent.putExtra("listenerId", ListenerRegistry.getInstance().registerListener(p_listener));
		if (!(p_ctx instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		p_ctx.startActivity(intent);
	}

	/**
	 * Opens the login screen; the listener gets SUCCESS once the user logged in there.
	 */
	public void showLoginScreen(Context p_ctx, SKListenerInterface p_listener) {
		navigateToRootScreen(p_ctx, "login", p_listener);
	}
}
