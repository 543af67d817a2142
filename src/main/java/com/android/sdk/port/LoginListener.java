/*
 * Callback a channel uses to report login and logout outcomes, each with a status, a result and a
 * message.
 */
package com.android.sdk.port;

public interface LoginListener {

	void onLoginCompleted(int status, String result, String msg);

	void onLogoutCompleted(int status, String result, String msg);
}
