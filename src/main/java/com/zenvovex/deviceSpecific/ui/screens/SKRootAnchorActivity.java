package com.zenvovex.deviceSpecific.ui.screens;

import android.content.Intent;
import android.os.Bundle;

import unnamed.Logger;

/**
 * Represent an activity corresponding to the first page opened on a specific
 * anchor.
 */
public class SKRootAnchorActivity extends SKUIView {

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);

		active = true;
		Logger.log("onNewIntent", 2);

		Bundle bundle = intent.getExtras();
		Logger.log("bundle" + bundle, 2);
		String jsFunctionStringName = bundle.getString("functionName");

		this.jsInterface.executeJavaScriptCode(jsFunctionStringName + "()");
		this.backPressCount = 0;

	}

}
