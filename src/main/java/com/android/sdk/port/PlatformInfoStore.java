/*
 * Reads one application meta-data entry from the manifest as text. It returns null when the entry,
 * the whole meta-data bundle or the package lookup is missing, so callers only have to test for
 * null.
 */
package com.android.sdk.port;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

public class PlatformInfoStore {

	// 读取 AndroidManifest 中 application 的 meta-data，数字值也按文本返回
	public static String getStringMetaData(Context context, String name) {
		try {
			Bundle metaData = context.getPackageManager().getApplicationInfo(
					context.getPackageName(), PackageManager.GET_META_DATA).metaData;
			// An application with no meta-data tags has a null bundle, so that case is checked
			// before the lookup.
			Object value = metaData == null ? null : metaData.get(name);
			return value == null ? null : value.toString();
		} catch (PackageManager.NameNotFoundException e) {
			return null;
		}
	}
}
