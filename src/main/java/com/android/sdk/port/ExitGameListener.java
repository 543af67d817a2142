/*
 * Callback through which a channel reports whether the player chose to leave the game.
 */
package com.android.sdk.port;

public interface ExitGameListener {

	// 0: 用户确认退出；其他: 继续游戏
	void onPendingExit(int statusCode);
}
