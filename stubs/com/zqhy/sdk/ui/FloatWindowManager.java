// Stand-in for the JY channel SDK (a sign-in and billing service that cannot be had here); not the real SDK.
// The float window is not drawn: showing and hiding it is logged.
package com.zqhy.sdk.ui;

import android.content.Context;
import android.util.Log;

public class FloatWindowManager {

	private static final String TAG = "FloatWindowManager";
	private static FloatWindowManager Instance = null;

	public static FloatWindowManager getInstance(Context context) {
		if (Instance == null) {
			Instance = new FloatWindowManager();
		}
		return Instance;
	}

	public void showFloat() {
		Log.d(TAG, "float window shows");
	}

	public void hideFloat() {
		Log.d(TAG, "float window hides");
	}
}
