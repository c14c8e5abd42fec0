package com.braviro.platform.utils;

import java.io.File;

/**
 * 文件夹大小计算｜Measures the size of a folder.
 */
public class getFileSize {

	private static final long MB = 1024 * 1024;

	/**
	 * 获取文件夹大小，单位M(向下取整)｜Total size of all files under the folder, in whole megabytes
	 * (rounded down). A missing folder counts as 0.
	 * 
	 * @param f
	 * @return
	 */
	public static long getFolderSize(File f) {
		return getBytes(f) / MB;
	}

	/**
	 * 递归统计字节数｜Total bytes under f, recursively.
	 */
	private static long getBytes(File f) {
		if (f == null || !f.exists()) {
			return 0;
		}
		if (!f.isDirectory()) {
			return f.length();
		}
		long size = 0;
		File[] files = f.listFiles();
		if (files == null) {
			return 0;
		}
		for (File item : files) {
			size += getBytes(item);
		}
		return size;
	}
}
