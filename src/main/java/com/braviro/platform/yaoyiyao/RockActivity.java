/*
 * Runs a shake-to-draw screen. The accelerometer listener, registered in onResume and removed in
 * onPause, watches for a strong x or y reading; when one comes it vibrates and, if the network is
 * up, starts a worker thread that posts the user's id to the shake URL. The worker parses the
 * reply into the shared map and posts message 1 or 2 to the handler, which on the main thread
 * plays a sound and opens a result dialog. haveShaked stays set until that dialog is closed, so no
 * second request starts meanwhile.
 */
package com.braviro.platform.yaoyiyao;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.view.View;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.braviro.platform.R;
import com.braviro.platform.gson.GsonGetRock;
import com.braviro.platform.urls.Urls;
import com.braviro.platform.utils.HttpClient;
import com.braviro.platform.utils.SharedPreference;
import com.braviro.platform.utils.ToastUtil;
import com.braviro.platform.utils.Tools;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class RockActivity extends Activity implements SensorEventListener {

	/**
	 * Threshold in m/s² for the absolute x or y reading; a reading of -20 passes because the sign
	 * is dropped, while 18.5 does not.
	 */
	private final int VIBRATOR_MIN = 19;
	/**
	 * Vibration length in milliseconds for each accepted shake.
	 */
	private final int VIBRATOR_TIME = 300;
	private ImageView img_yaoyiyao_back;

	private TextView yaoyiyao_niubi, yaoyiyao_tili, yaoyiyao_jifen,
			yaoyiyao_xingyun;

	private Vibrator mVibrator;
	private SensorManager mSensorManager;

	/**
	 * Makes one shake send one request. Closing a result dialog clears it, as does a shake
	 * without network.
	 */
	private boolean haveShaked = false;

	private String user_id;
	private List<NameValuePair> list;
	/**
	 * Set by the worker thread before it posts a message and read by the handler when that message
	 * arrives, so the handler reads the reply of the request that posted it.
	 */
	private Map<String, String> map;
	private SoundPool sp;// 声明一个SoundPool
	/**
	 * music plays when gp is present and not "0"; music2 plays when gp is "0" or missing.
	 */
	private int music, music2; // 定义一个整型用load（）；来设置suondID

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_rock);
		initViews();
		initDatas();
	}

	private void initViews() {
		// Up to 10 sounds may play at once; load() returns an id at once but decodes in the
		// background, so a play() before loading ends may make no sound.
		sp = new SoundPool(10, AudioManager.STREAM_SYSTEM, 5);
		music = sp.load(this, R.raw.gold, 1); // 把你的声音素材放到res/raw里，第2个参数即为资源文件，第3个为音乐的优先级
		music2 = sp.load(this, R.raw.fail, 1);

		mSensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
		mVibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);

		img_yaoyiyao_back = (ImageView) findViewById(R.id.img_yaoyiyao_back);
		yaoyiyao_niubi = (TextView) findViewById(R.id.yaoyiyao_niubi);
		yaoyiyao_tili = (TextView) findViewById(R.id.yaoyiyao_tili);
		yaoyiyao_jifen = (TextView) findViewById(R.id.yaoyiyao_jifen);
		yaoyiyao_xingyun = (TextView) findViewById(R.id.yaoyiyao_xingyun);

		img_yaoyiyao_back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	private void initDatas() {

	}

	@Override
	protected void onResume() {
		super.onResume();

		// Readings arrive only between onResume and onPause, so a shake while the screen is hidden
		// starts no draw.
		if (mSensorManager != null) {
			mSensorManager.registerListener(this,
					mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER),
					SensorManager.SENSOR_DELAY_NORMAL);
		}
	}

	@Override
	protected void onPause() {
		super.onPause();

		if (mSensorManager != null) {
			mSensorManager.unregisterListener(this);
		}
	}

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {

	}

	@Override
	public void onSensorChanged(SensorEvent event) {
		// Drops every reading while a draw is pending or its dialog is open.
		if (haveShaked) {
			return;
		}

		/*
		 * 正常情况下任意轴数值最大就在9.8~10之间，只有在你突然摇动手机 的时候，瞬时加速度才会突然增大或减少。
		 */
		float x = event.values[SensorManager.DATA_X];
		float y = event.values[SensorManager.DATA_Y];

		// Only x and y are tested and z is left out; with x = 12 and y = -21, abs(y) is 21 > 19,
		// so the shake counts.
		if (Math.abs(x) > VIBRATOR_MIN || Math.abs(y) > VIBRATOR_MIN) {
			// Set before the network check so the further readings of the same motion, which keep
			// arriving, are dropped.
			haveShaked = true;
			mVibrator.vibrate(VIBRATOR_TIME);
			if (Tools.isNetworkAvailable(RockActivity.this)) {
				new Thread(getRock_runnable).start();
			} else {
				// No request starts here, so the gate reopens at once and the next shake tries
				// again.
				haveShaked = false;
				ToastUtil.show(RockActivity.this,
						getString(R.string.not_network));
			}
		}
	}

	private float getMaxValue(float x, float y, float z) {
		float max = Math.max(x, y);
		max = Math.max(max, z);
		return max;
	}

	/**
	 * Runs on the thread started in onSensorChanged so the request stays off the main thread; all
	 * dialog and sound work is left to the handler.
	 */
	Runnable getRock_runnable = new Runnable() {

		@Override
		public void run() {
			// The stored user id is read again for each request.
			user_id = SharedPreference.getUserId(RockActivity.this);
			list = new ArrayList<NameValuePair>();
			list.add(new BasicNameValuePair("secureCode", Urls.SECURECODE));
			list.add(new BasicNameValuePair("user_id", user_id));
			list.add(new BasicNameValuePair("platform_type",
					Urls.PLATFORM_TYPE));
			map = new HashMap<String, String>();
			String setorderinfo = HttpClient.getDate(
					Urls.INFGAME_SHAKE_URL, list);
			map = GsonGetRock.getRock(setorderinfo);
			String status = map.get("status");
			// Calling equals on the constant sends a missing status to message 2 instead of
			// throwing.
			if ("Y".equals(status)) {
				handler.sendEmptyMessage(1);
			} else {
				handler.sendEmptyMessage(2);
			}
		}
	};

	/**
	 * A result dialog closed with back or a touch outside lets the next shake draw, as OK does.
	 */
	private DialogInterface.OnCancelListener shakeAgain = new DialogInterface.OnCancelListener() {

		@Override
		public void onCancel(DialogInterface dialog) {
			haveShaked = false;
		}
	};

	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			// 1 means the draw went through and the result depends on "gp". 2 means any status
			// other than "Y". Nothing shows once the screen is closing.
			if (isFinishing()) {
				return;
			}
			switch (msg.what) {
			case 1:
				// Sound by gp: "15" plays the win sound, while "0" or a missing gp plays the fail
				// sound.
				if ("0".equals(map.get("gp"))) {
					sp.play(music2, 1, 1, 0, 0, 1);
				} else if (map.get("gp") == null) {
					sp.play(music2, 1, 1, 0, 0, 1);
				} else {
					sp.play(music, 1, 1, 0, 0, 1);
				}
				// Declared final so each button listener below can reach this builder.
				final AlertDialog.Builder alertDialog = new AlertDialog.Builder(
						RockActivity.this);
				alertDialog.setOnCancelListener(shakeAgain);
				// Only a missing gp shows the shortfall text; gp "0" takes the else branch, whose
				// message shows the amount 0.
				if (map.get("gp") == null) {
					alertDialog.setTitle("很遗憾！");
					alertDialog.setMessage("您的体力值或者幸运值不足");
					alertDialog.setPositiveButton("好的",
							new DialogInterface.OnClickListener() {

								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									Dialog dialog2 = alertDialog.show();
									dialog2.dismiss();
									haveShaked = false;
								}
							});
					alertDialog.show();
				} else {
					alertDialog.setTitle("恭喜你！");
					// gp goes into the text exactly as received, with no parsing.
					alertDialog.setMessage("您摇出了" + map.get("gp") + "牛币");
					alertDialog.setPositiveButton("好的",
							new DialogInterface.OnClickListener() {

								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									Dialog dialog2 = alertDialog.show();
									dialog2.dismiss();
									haveShaked = false;
								}
							});
					alertDialog.show();
				}
				break;
			case 2:
				// Message 2 plays no sound and shows one fixed text, whatever the reply held.
				final AlertDialog.Builder alertDialog2 = new AlertDialog.Builder(
						RockActivity.this);
				alertDialog2.setOnCancelListener(shakeAgain);
				alertDialog2.setTitle("很遗憾！");
				alertDialog2.setMessage("大奖被您甩飞了");
				alertDialog2.setPositiveButton("好的",
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								Dialog dialog1 = alertDialog2.show();
								dialog1.dismiss();
								haveShaked = false;
							}
						});
				alertDialog2.show();
				break;

			default:
				break;
			}
			super.handleMessage(msg);
		}

	};

	private int mDownwardsHeight;
	private TranslateAnimation mOriginalTranslateDownwards;
	private TranslateAnimation mOriginalTranslateUpwards;
	private int mUpwardsHeight;
	private int mDownwardsDuration = 2000;
	private int mNewInfoAnimationDuration = 300;
	private AnimationSet mNewInfoAnimationSet;

}
