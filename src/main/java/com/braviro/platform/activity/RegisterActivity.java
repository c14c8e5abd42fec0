/*
 * Registers an account from a phone number, an SMS verification code and a password. Tapping
 * btn_verification requests a code from PublicService.getCode on a worker thread and posts message
 * 10. On status "Y", message 10 starts a two-minute countdown that locks the button; otherwise it
 * shows the server's desc. Tapping submit checks the fields in order, then posts them as form
 * pairs to GETINSERTUSER_URL on another thread and parses the reply with GsonGetInsertUser.
 * Message 1 then closes the page, and message 2 shows the reply's desc. All UI work runs in
 * handler, keyed by message codes 1 to 10.
 */
package com.braviro.platform.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.braviro.platform.R;
import com.braviro.platform.been.StatusBean;
import com.braviro.platform.gson.GsonGetInsertUser;
import com.braviro.platform.urls.Urls;
import com.braviro.platform.utils.HttpClient;
import com.braviro.platform.utils.PublicService;
import com.braviro.platform.utils.ToastUtil;
import com.braviro.platform.utils.Tools;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 注册页面
 * 
 */
public class RegisterActivity extends Activity implements View.OnClickListener {

	private TextView tv_login;
	private ImageView register_back;
	private EditText et_register_name, et_register_autocode,
			et_register_password;
	private Button btn_verification, registe_submit;
	private StatusBean statusBean;
	/**
	 * status and desc are copied from statusBean in message 10; case 4 shows desc.
	 */
	private String status, tel_no, desc;
	/**
	 * map holds the parsed register reply; the worker thread writes it and case 2 reads its desc.
	 */
	private Map<String, String> map, sms_map;
	private List<NameValuePair> list;
	/**
	 * Passed unchanged to getCode with every code request.
	 */
	private int note_type = 1;

	private PublicService ps = PublicService.getInstance();

	private TimeCount time;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_register);
		// 120000 ms in total, ticking every 1000 ms, so the button label counts down in whole
		// seconds for two minutes.
		time = new TimeCount(120000, 1000);
		init();
	}

	public void init() {
		btn_verification = (Button) findViewById(R.id.btn_verification);
		et_register_name = (EditText) findViewById(R.id.et_register_name);
		et_register_password = (EditText) findViewById(R.id.et_register_password);
		et_register_autocode = (EditText) findViewById(R.id.et_register_autocode);
		tv_login = (TextView) findViewById(R.id.tv_login);
		register_back = (ImageView) findViewById(R.id.register_back);
		registe_submit = (Button) findViewById(R.id.registe_submit);

		register_back.setOnClickListener(this);
		tv_login.setOnClickListener(this);
		registe_submit.setOnClickListener(this);
		btn_verification.setOnClickListener(this);
	}

	/**
	 * Reads the phone number and calls the server off the UI thread. The result is left in
	 * statusBean for message 10 to read on the UI thread.
	 */
	Runnable SMS_runnable = new Runnable() {

		@Override
		public void run() {
			tel_no = et_register_name.getText().toString().trim();
			// If this returns null, case 10 does nothing: no toast is shown and the button stays
			// enabled.
			statusBean = ps.getCode(RegisterActivity.this, note_type, tel_no);
			handler.sendEmptyMessage(10);
		}
	};

	Runnable submit_runnable = new Runnable() {

		@Override
		public void run() {
			list = new ArrayList<NameValuePair>();
			// Every register request carries the shared secure code and register_type "A", ahead
			// of the user's three fields.
			list.add(new BasicNameValuePair("secureCode", Urls.SECURECODE));
			list.add(new BasicNameValuePair("register_type", "A"));
			list.add(new BasicNameValuePair("user_login_id",
					et_register_name.getText().toString().trim()));
			list.add(new BasicNameValuePair("user_pass",
					et_register_password.getText().toString().trim()));
			list.add(new BasicNameValuePair("note_info",
					et_register_autocode.getText().toString().trim()));
			map = new HashMap<String, String>();
			// Blocking HTTP call; the returned string is handed whole to the Gson parser.
			String setorderinfo = HttpClient.getDate(Urls.GETINSERTUSER_URL, list);
			map = GsonGetInsertUser.getInsertUser(setorderinfo);

			// Comparing from the literal side means a missing status goes to message 2 rather than
			// throwing.
			if ("Y".equals(map.get("status"))) {
				handler.sendEmptyMessage(1);
			} else {
				handler.sendEmptyMessage(2);
			}
		}
	};

	/**
	 * Codes 5 to 9 are the validation toasts raised by onClick; 1 to 4 and 10 follow network
	 * results.
	 */
	private Handler handler = new Handler() {

		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				Toast.makeText(RegisterActivity.this, "注册成功！",
						Toast.LENGTH_LONG).show();
				finish();
				break;
			case 2:
				Toast.makeText(RegisterActivity.this, map.get("desc"),
						Toast.LENGTH_LONG).show();
				break;
			case 3:
				time.start();
				break;
			case 4:
				Toast.makeText(RegisterActivity.this, desc, Toast.LENGTH_LONG)
						.show();
				break;
			case 5:
				Toast.makeText(RegisterActivity.this, "用户名不能为空！",
						Toast.LENGTH_LONG).show();
				break;
			case 6:
				Toast.makeText(RegisterActivity.this, "验证码不能为空！",
						Toast.LENGTH_LONG).show();
				break;
			case 7:
				Toast.makeText(RegisterActivity.this, "密码不能为空！",
						Toast.LENGTH_LONG).show();
				break;
			case 8:
				Toast.makeText(RegisterActivity.this, "密码不能少于6位！",
						Toast.LENGTH_LONG).show();
				break;
			case 9:
				Toast.makeText(RegisterActivity.this, "密码不统一！",
						Toast.LENGTH_LONG).show();
				break;
			// Runs on the UI thread and re-posts 3 or 4, so the countdown or error toast comes one
			// message later.
			case 10:
				if (statusBean != null) {
					status = statusBean.getStatus();
					desc = statusBean.getDesc();
					if ("Y".equals(status)) {
						handler.sendEmptyMessage(3);
					} else {
						handler.sendEmptyMessage(4);
					}

				}
				break;
			}
			super.handleMessage(msg);
		};
	};

	/**
	 * onTick makes the button unclickable on every tick, so no second code can be requested during
	 * the countdown. onFinish relabels it as resend and unlocks it.
	 */
	class TimeCount extends CountDownTimer {
		public TimeCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
		}

		@Override
		public void onFinish() {// 计时完毕时触发
			btn_verification.setText("重新发送");
			btn_verification.setClickable(true);
		}

		@Override
		public void onTick(long millisUntilFinished) {// 计时过程显示
			btn_verification.setClickable(false);
			btn_verification.setText(millisUntilFinished / 1000 + "秒");
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_verification:
			if (Tools.isNetworkAvailable(RegisterActivity.this)) {
				// An empty phone number raises toast 5 without touching the network.
				if ("".equals(et_register_name.getText().toString().trim())) {
					handler.sendEmptyMessage(5);
				} else {
					new Thread(SMS_runnable).start();
				}
			} else {
				ToastUtil.show(RegisterActivity.this,
						getString(R.string.not_network));
			}
			break;
		case R.id.register_back:
			finish();
			break;
		case R.id.tv_login:
			finish();
			break;
		case R.id.registe_submit:
			// Checks run in order and stop at the first failure: name, code, empty password, then
			// length. For example, "12345" raises message 8, while "123456" passes on to the next
			// check.
			if (Tools.isNetworkAvailable(RegisterActivity.this)) {
				if ("".equals(et_register_name.getText().toString().trim())) {
					handler.sendEmptyMessage(5);
				} else if ("".equals(et_register_autocode.getText().toString()
						.trim())) {
					handler.sendEmptyMessage(6);
				} else if ("".equals(et_register_password.getText().toString()
						.trim())) {
					handler.sendEmptyMessage(7);
				} else if (et_register_password.getText().toString().trim()
						.length() < 6) {
					handler.sendEmptyMessage(8);
				} else if (et_register_autocode.getText().toString().trim()
						.equals(et_register_password.getText().toString().trim())) {
					handler.sendEmptyMessage(9);
				} else {
					// Reached only after every check has passed and the network is available.
					new Thread(submit_runnable).start();
				}

			} else {
				ToastUtil.show(RegisterActivity.this,
						getString(R.string.not_network));
			}
			break;
		}
	}
}
