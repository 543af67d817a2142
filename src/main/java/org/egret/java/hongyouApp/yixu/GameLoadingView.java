/*
 * Inflates R.layout.loading_view straight into this frame layout, so the view is complete as soon
 * as it is constructed.
 */
package org.egret.java.hongyouApp.yixu;

import android.content.Context;
import android.widget.FrameLayout;

// 引擎加载游戏时显示的 Loading 页面
public class GameLoadingView extends FrameLayout
{
	public GameLoadingView(Context context)
	{
		super(context);
		inflate(context, R.layout.loading_view, this);
	}
}
