/*
 * Shows a QR code for the signed-in user's identify code and lets the user refresh it or scan
 * another code. onCreate binds the views and reads the screen width. If the network is available,
 * it then runs updata_runnable on a new thread, which requests the refresh URL with the stored
 * user id and posts the parsed map to handler. handler fills the date and time labels and calls
 * gettoken, which draws the code at a size chosen by screen width. Scanning opens CaptureActivity,
 * and onActivityResult copies the returned extras into the public static fields before showing one
 * of two dialogs chosen by the result code.
 */
package com.braviro.platform.tab;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.zxing.WriterException;
import com.braviro.platform.R;
import com.braviro.platform.gson.GsonGetIdentifyRefresh;
import com.braviro.platform.urls.Urls;
import com.braviro.platform.utils.ActivityTokenDialog;
import com.braviro.platform.utils.HttpClient;
import com.braviro.platform.utils.SharedPreference;
import com.braviro.platform.utils.ToastUtil;
import com.braviro.platform.utils.TokenDialog;
import com.braviro.platform.utils.Tools;
import com.zxing.activity.CaptureActivity;
import com.zxing.encoding.EncodingHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 二维码界面
 */
public class TokenActivity extends Activity implements View.OnClickListener {

	private ImageView iv_token;
	private ImageView token_update;
	private ImageView token_sao;
	private TextView token_date;
	private TextView token_time;
	private ImageView iv_token_back;

	private String contentString;
	private int screenWidth;
	private int screenHeight;
	private String user_id;
	private List<NameValuePair> list;
	private Map<String, String> map;
	public static String nickName;
	public static String levels;
	public static String honesty_num;
	public static String desc;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_token);
		// Views are bound and the width is read before any fetch starts, because message 1 writes
		// to token_time and token_date and gettoken needs screenWidth.
		intview();
		getWH();
		if (Tools.isNetworkAvailable(this)) {
			new Thread(updata_runnable).start();
		} else {
			ToastUtil.show(
					TokenActivity.this,
					TokenActivity.this.getString(R.string.not_network));
		}

	}

	/**
	 * Runs on a worker thread. It fills the shared fields user_id and list, then posts message 1
	 * with its own map, or message 2, so the UI is updated on the main thread. Each refresh tap
	 * starts another thread that writes the same fields.
	 */
	Runnable updata_runnable = new Runnable() {

		@Override
		public void run() {
			// 在本地文件获得用户ID
			user_id = SharedPreference.getUserId(TokenActivity.this);
			list = new ArrayList<NameValuePair>();
			list.add(new BasicNameValuePair("secureCode", Urls.SECURECODE));
			list.add(new BasicNameValuePair("user_id", user_id));
			Map<String, String> map = new HashMap<String, String>();
			String setorderinfo = HttpClient.getDate(
					Urls.IDENTIFY_REFRESH_URL, list);
			// The parsed response replaces the empty HashMap created just above, and this local
			// map, not the field, is what travels in message 1.
			map = GsonGetIdentifyRefresh.getIdentifyRefresh(setorderinfo);
			String status = map.get("status");
			// Any status other than "Y", including a missing one, leads to message 2 and a retry
			// toast.
			if ("Y".equals(status)) {
				handler.obtainMessage(1, map).sendToTarget();
			} else {
				handler.sendEmptyMessage(2);
			}
		}
	};

	/**
	 * Created as a field while the activity is built on the main thread, so the worker's messages
	 * are handled on that thread, where views may be touched.
	 */
	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				// From here the field map holds the response from the latest message 1.
				map = (Map<String, String>) msg.obj;
				contentString = map.get("identify_code");
				token_time.setText(map.get("time"));
				token_date.setText(map.get("date"));
				gettoken();
				break;
			case 2:
				Toast.makeText(TokenActivity.this, "请重新尝试", Toast.LENGTH_SHORT)
						.show();
				break;
			default:
				break;
			}
			super.handleMessage(msg);
		};
	};

	private void getWH() {
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		screenWidth = dm.widthPixels;
		screenHeight = dm.heightPixels;
	}

	private void intview() {
		token_date = (TextView) findViewById(R.id.token_date);
		token_time = (TextView) findViewById(R.id.token_time);
		token_sao = (ImageView) findViewById(R.id.token_sao);
		token_update = (ImageView) findViewById(R.id.token_update);
		iv_token = (ImageView) findViewById(R.id.iv_token);
		iv_token_back = (ImageView) findViewById(R.id.iv_token_back);
		iv_token_back.setOnClickListener(this);
		token_sao.setOnClickListener(this);
		token_update.setOnClickListener(this);
	}

	private void gettoken() {

		Bitmap qrCodeBitmap = null;
		try {

			// An empty identify code gives a toast instead of a bitmap and leaves the previous
			// image in the view.
			if (!contentString.equals("")) {
				// Size buckets: widths from 560 to 960 give 220, widths above 960 give 330, and
				// widths below 560 give 147.
				if (screenWidth <= 960 && screenWidth >= 560) {
					// For example, a width of 720 takes this branch and asks for size 220, 1080
					// takes the next (330) and 480 the last (147); the three tests together cover
					// every int, so one createQRCode call is always made.
					qrCodeBitmap = EncodingHandler.createQRCode(contentString,
							220);
				} else if (screenWidth > 960) {
					qrCodeBitmap = EncodingHandler.createQRCode(contentString,
							330);
				} else if (screenWidth < 560) {
					qrCodeBitmap = EncodingHandler.createQRCode(contentString,
							147);
				}
				iv_token.setImageBitmap(qrCodeBitmap);
			} else {
				Toast.makeText(TokenActivity.this, "Text can not be empty",
						Toast.LENGTH_SHORT).show();
			}

		} catch (WriterException e) {
			// On a WriterException no bitmap is set, so the view keeps whatever it showed before.
			e.printStackTrace();
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_token_back:
			finish();
			break;
		case R.id.token_update:
			if (Tools.isNetworkAvailable(TokenActivity.this)) {
				// Each tap starts a new worker, so quick repeated taps can run several requests;
				// their results are handled in the order the messages reach the handler.
				new Thread(updata_runnable).start();
			} else {
				ToastUtil.show(
						TokenActivity.this,
						TokenActivity.this.getString(R.string.not_network));
			}

			break;
		case R.id.token_sao:
			if (Tools.isNetworkAvailable(TokenActivity.this)) {
				Intent openCameraIntent = new Intent(TokenActivity.this,
						CaptureActivity.class);
				// Request code 0 is never checked on return, because onActivityResult switches
				// only on resultCode.
				startActivityForResult(openCameraIntent, 0);
			} else {
				ToastUtil.show(
						TokenActivity.this,
						TokenActivity.this.getString(R.string.not_network));
			}

			break;
		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Only result codes 101 and 102 are acted on, and any other code, such as a cancel, does
		// nothing; both branches read extras from data, so those codes need an intent with extras.
		switch (resultCode) {
		case 101:
			Bundle bundle = data.getExtras();
			// The static fields are set before the dialog is built and shown, and values from an
			// earlier result stay until they are overwritten.
			nickName = bundle.getString("nickName");
			levels = bundle.getString("levels");
			honesty_num = bundle.getString("honesty_num");
			TokenDialog token = new TokenDialog(TokenActivity.this,
					R.style.MyDialog);
			token.show();
			break;
		case 102:
			Bundle bundle2 = data.getExtras();
			nickName = bundle2.getString("nickName");
			// levels and honesty_num keep whatever an earlier 101 result stored.
			desc = bundle2.getString("desc");
			ActivityTokenDialog activitytoken = new ActivityTokenDialog(
					TokenActivity.this, R.style.MyActivityDialog);
			activitytoken.show();
			break;
		default:
			break;
		}
	}
}
