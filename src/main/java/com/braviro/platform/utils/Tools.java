package com.braviro.platform.utils;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;

import java.io.File;

/**
 * 常用工具类｜Common helpers: network check, progress dialog, share and parity.
 */
public class Tools {

	/**
	 * 当前显示的加载对话框，同一时间只保留一个｜The one progress dialog currently shown.
	 */
	private static ProgressDialog progressDialog;

	/**
	 * 判断网络是否可用｜True when the active network is connected.
	 * 
	 * @param context
	 * @return
	 */
	public static boolean isNetworkAvailable(Context context) {
		if (context == null) {
			return false;
		}
		ConnectivityManager cm = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (cm == null) {
			return false;
		}
		NetworkInfo info = cm.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	/**
	 * 显示加载对话框｜Shows a modal progress dialog while a request runs. A dialog that is still
	 * open is closed first, so only one is kept. The back key closes it, a touch outside does not.
	 * 
	 * @param context
	 *            an Activity (a dialog needs a window token)
	 */
	public static void startDialog(Context context) {
		stopDialog();
		if (context == null) {
			return;
		}
		if (context instanceof Activity && ((Activity) context).isFinishing()) {
			return;
		}
		try {
			ProgressDialog dialog = new ProgressDialog(context);
			dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			dialog.setIndeterminate(true);
			dialog.setMessage("加载中...");
			dialog.setCancelable(true);
			dialog.setCanceledOnTouchOutside(false);
			dialog.show();
			progressDialog = dialog;
		} catch (Exception e) {
			// 窗口已失效时不显示｜The window is gone, so no dialog is shown.
			e.printStackTrace();
			progressDialog = null;
		}
	}

	/**
	 * 关闭加载对话框｜Dismisses the progress dialog, if any. Safe to call more than once.
	 */
	public static void stopDialog() {
		ProgressDialog dialog = progressDialog;
		progressDialog = null;
		if (dialog == null) {
			return;
		}
		try {
			if (dialog.isShowing()) {
				dialog.dismiss();
			}
		} catch (Exception e) {
			// 所属Activity已销毁｜The owning activity is already gone.
			e.printStackTrace();
		}
	}

	/**
	 * 系统分享｜Opens the system share chooser (ACTION_SEND).
	 * 
	 * @param context
	 * @param msgTitle
	 *            分享标题，也用作选择框标题｜subject, also the chooser title
	 * @param msgText
	 *            分享内容｜text
	 * @param imgPath
	 *            图片路径，为空时只分享文字｜local image path; null or empty for text only
	 */
	public static void shareMsg(Context context, String msgTitle,
			String msgText, String imgPath) {
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("text/plain");
		if (imgPath != null && imgPath.length() > 0) {
			File f = new File(imgPath);
			if (f.exists() && f.isFile()) {
				intent.setType("image/*");
				intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(f));
			}
		}
		intent.putExtra(Intent.EXTRA_SUBJECT, msgTitle);
		intent.putExtra(Intent.EXTRA_TEXT, msgText);
		Intent chooser = Intent.createChooser(intent, msgTitle);
		if (!(context instanceof Activity)) {
			chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		context.startActivity(chooser);
	}

	/**
	 * 判断奇偶｜Parity check: true when number is even, false when it is odd.
	 * 
	 * @param number
	 * @return
	 */
	public static boolean getOdevity(int number) {
		return number % 2 == 0;
	}
}
