/*
 * Process-wide singleton that holds the app credentials, device metrics, user agent and login
 * token. initialize must run first: it stores the arguments, reads the user agent, display metrics
 * and device id from the Context, and then builds the SKApplicationContext snapshot from the
 * fields it has just set. Login state comes only from the token: setToken stores it, clearToken
 * empties it, and isLoggedIn is true only when the token is non-empty.
 */
package com.zenvovex.api.operations;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.WindowManager;
import android.webkit.WebView;

import unnamed.DeviceUtils;
import unnamed.StringUtils;

public final class SKApplicationData
{
	private static final SKApplicationData instance = new SKApplicationData();
 
	public static SKApplicationData getInstance()
	{
		return instance;
	}

	public void initialize(final Context p_ctx, final String p_app_id, final String p_app_key, final String p_app_secret, 
		final String p_app_version, final int p_distributor)
	{
		appId = p_app_id;
		appKey = p_app_key;
		appSecret = p_app_secret;
		appVersion = p_app_version;
		distributorId = p_distributor;
		
		// This temporary WebView exists only to read the default user agent string.
		WebView tmp_web_view = new WebView(p_ctx);
		userAgent = tmp_web_view.getSettings().getUserAgentString();
		
		DisplayMetrics metrics = new DisplayMetrics();
		((WindowManager)p_ctx.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(metrics);
		// Density is densityDpi divided by 160; for example, a densityDpi of 320 gives a density
		// of 2.0.
		density = metrics.density;
		densityDpi = metrics.densityDpi;
		// Width and height are in pixels of the default display, as reported by getMetrics.
		screenWidth = metrics.widthPixels;
		screenHeight = metrics.heightPixels;
		
		deviceId = DeviceUtils.getDeviceId(p_ctx);
			
		// Must come after every field above has been set, because the SKApplicationContext
		// constructor copies them; sdkVersion already holds its value from the field initializer.
		applicationContext = new SKApplicationContext(this);
		
		// Set last, so isInitialized stays false if any step above throws.
		initialized = true;
	}
	
	public void setToken(final String p_token)
	{
		token = p_token;
	}
	
	public boolean isInitialized() { return initialized; }
	
	public String getAppId() { return appId; }
	public String getAppKey() { return appKey; }
	public String getAppSecret() { return appSecret; }
	public String getAppVersion() { return appVersion; }
	public int getDistributorId() { return distributorId; }
	public String getSdkVersion() { return sdkVersion; }
	public String getToken() { return token; }
	
	public boolean isLoggedIn() { return !StringUtils.isNullOrEmpty(token);	}
	public int getScreenWidth() { return screenWidth; }
	public int getScreenHeight() { return screenHeight; }
	public String getUserAgent() { return userAgent; }
	public String getDeviceId() { return deviceId; }
	
	/**
	 * Sets the empty string rather than null; isLoggedIn treats both as logged out.
	 */
	public void clearToken() { token = ""; }
	
	float getDensity() { return density; }
	int getDensityDpi() { return densityDpi; }
	public SKApplicationContext getApplicationContext() { return applicationContext; }
	
	private boolean initialized = false;
	private String appId;
	private String appKey;
	private String appSecret;
	private String appVersion; // Version of your application 
	private int distributorId; 
	/**
	 * Fixed when the class loads and copied into SKApplicationContext as SDKVer.
	 */
	private String sdkVersion = "3.3.0.AND";
	private String deviceId;
	// A non-empty token means the user is logged in
	private String token; 
	private SKApplicationContext applicationContext;
	private String userAgent;
	private int screenWidth;
	private int screenHeight;
	private float density;
	private int densityDpi;
}
