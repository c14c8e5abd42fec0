package com.braviro.platform.utils;

import android.content.Context;

import java.io.File;

/**
 * 本应用数据清除管理器｜Clears this application's cached data.
 */
public class DataCleanManager {

	/**
	 * 清除本应用内部缓存(/data/data/包名/cache)｜Deletes everything inside the app's internal cache
	 * directory; the directory itself is kept.
	 * 
	 * @param context
	 */
	public static void cleanInternalCache(Context context) {
		if (context == null) {
			return;
		}
		deleteFilesByDirectory(context.getCacheDir());
	}

	/**
	 * 删除目录下的所有内容，保留目录本身｜Deletes the contents of a directory, recursively.
	 * 
	 * @param directory
	 */
	private static void deleteFilesByDirectory(File directory) {
		if (directory == null || !directory.exists() || !directory.isDirectory()) {
			return;
		}
		File[] files = directory.listFiles();
		if (files == null) {
			return;
		}
		for (File item : files) {
			if (item.isDirectory()) {
				deleteFilesByDirectory(item);
			}
			item.delete();
		}
	}
}
