/*
 * Callback that receives a payment's status code together with the PayInfo of the order it
 * concerns.
 */
package com.android.sdk.port;

public interface PayListener {

	void onCompleted(int statusCode, PayInfo payInfo);
}
