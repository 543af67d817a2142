/*
 * Callback through which a channel reports how initialization went, as a status code plus the
 * InitInfo.
 */
package com.android.sdk.port;

public interface InitListener {

	void initCompleted(int status, InitInfo initInfo);
}
