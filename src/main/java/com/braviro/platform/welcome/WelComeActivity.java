/*
 * Shows a welcome image fetched from the server. After two seconds it opens MainTabActivity or
 * LoadingActivity, based on the stored first-run flag. getAppImg calls ps.getImg on a worker
 * thread with the screen size from getWH, then posts message 1. The handler handles it on the main
 * thread, closing the progress dialog and loading the image URL. The two-second redirect is timed
 * independently of the fetch and does not wait for it.
 */
package com.braviro.platform.welcome;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.widget.ImageView;

import com.braviro.platform.R;
import com.braviro.platform.been.CancelOrderBean;
import com.braviro.platform.tab.MainTabActivity;
import com.braviro.platform.urls.Urls;
import com.braviro.platform.utils.PublicService;
import com.braviro.platform.utils.SharedPreference;
import com.braviro.platform.utils.ToastUtil;
import com.braviro.platform.utils.Tools;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 欢迎界面
 * 
 */
public class WelComeActivity extends Activity {

	private PublicService ps = PublicService.getInstance();
	private ImageView welcome_img;

	int screenWidth;
	int screenHeight;

	private CancelOrderBean cancelOrderBean;
	private String data;
	private int status;
	private ImageLoader imageLoader;

	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Only message 1, sent by the worker thread in getAppImg, is handled.
			switch (msg.what) {
			case 1:
				Tools.stopDialog();
				if (cancelOrderBean != null) {
					status = cancelOrderBean.getStatus();
					data = cancelOrderBean.getData();
					// Status 0 is the only case that loads an image; the data field is appended to
					// the image base URL.
					if (status == 0) {
						String url = Urls.HTTP_WWW_IMAGE + data;
						imageLoader.displayImage(url, welcome_img);
					}
				} else {
					ToastUtil.show(WelComeActivity.this, "加载失败！");
				}
				break;
			}
			super.handleMessage(msg);
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_welcome);

		welcome_img = (ImageView) findViewById(R.id.welcome_img);
		imageLoader = ImageLoader.getInstance();
		// getWH must run first because the worker thread reads screenWidth and screenHeight.
		getWH();
		getAppImg();
		new Handler().postDelayed(new Runnable() {
			public void run() {
				// 启动第一次登陆
				if (SharedPreference.isGetFirst(WelComeActivity.this)) {
					startActivity(new Intent(WelComeActivity.this, MainTabActivity.class));
				} else {
					startActivity(new Intent(WelComeActivity.this, LoadingActivity.class));
				}
				finish();
			}
		}, 2000);
	}

	private void getWH() {
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		screenWidth = dm.widthPixels;
		screenHeight = dm.heightPixels;
	}

	private void getAppImg() {
		if (Tools.isNetworkAvailable(this)) {
			Tools.startDialog(this);
			new Thread(new Runnable() {
				@Override
				public void run() {
					// The result field is written on the worker thread and read by the handler
					// after message 1 arrives; a null result shows the failure toast.
					cancelOrderBean = ps.getImg(WelComeActivity.this, screenWidth, screenHeight);
					handler.sendEmptyMessage(1);
				}
			}).start();
		} else {
			ToastUtil.show(this, getString(R.string.not_network));
		}
	}
}
