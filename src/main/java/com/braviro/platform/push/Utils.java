package com.braviro.platform.push;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.os.Bundle;

/**
 * 百度推送辅助工具｜Helpers for the Baidu push setup.
 */
public class Utils {

	/**
	 * 读取AndroidManifest中application的meta-data值｜Reads an application meta-data value from
	 * the manifest, e.g. "api_key". Returns null when the context, the key or the value is missing.
	 * 
	 * @param context
	 * @param metaKey
	 * @return
	 */
	public static String getMetaValue(Context context, String metaKey) {
		if (context == null || metaKey == null) {
			return null;
		}
		String apiKey = null;
		try {
			ApplicationInfo ai = context.getPackageManager().getApplicationInfo(
					context.getPackageName(), PackageManager.GET_META_DATA);
			Bundle metaData = null;
			if (ai != null) {
				metaData = ai.metaData;
			}
			if (metaData != null) {
				Object value = metaData.get(metaKey);
				if (value != null) {
					apiKey = value.toString();
				}
			}
		} catch (NameNotFoundException e) {
			e.printStackTrace();
		}
		return apiKey;
	}
}
