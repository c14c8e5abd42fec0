package com.braviro.platform.utils;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * 图片与屏幕相关工具｜Image and screen helpers.
 */
public class ImageUtils {

	/**
	 * 获取屏幕宽度(像素)｜Screen width in pixels, from the display metrics.
	 * 
	 * @param context
	 * @return
	 */
	public static int getScreenWidth(Context context) {
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		return dm.widthPixels;
	}

	/**
	 * 获取屏幕高度(像素)｜Screen height in pixels, from the display metrics.
	 * 
	 * @param context
	 * @return
	 */
	public static int getScreenHeight(Context context) {
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		return dm.heightPixels;
	}
}
