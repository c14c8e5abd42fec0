/*
 * Resets a forgotten password in two steps: an SMS code request, then a submission of user name,
 * code and new password. Button clicks check the input on the UI thread, run each network call on
 * a new thread, and report back through handler message codes. As a result, every toast and view
 * change happens in handleMessage. A successful code request starts a 120-second TimeCount that
 * keeps the code button unclickable until it expires. The worker threads write the shared fields
 * find_map and statusBean, which the handler reads once the matching message arrives.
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

public class FindPasswordActivity extends Activity implements View.OnClickListener{
	
	private EditText et_find_name;
	private EditText et_find_autocode;
	private EditText et_find_password;
	private Button find_submit;
	private Button findpass_back;
	private List<NameValuePair> list;
	private Map<String, String> find_map;
	private TimeCount time;
	private Button btn_verification;
	/**
	 * SMS type passed to getCode for this screen's code request.
	 */
	private int note_type=1;
	private Map<String, String> sms_map;
	private String status;
	private String desc;
	private PublicService ps = PublicService.getInstance();
	private StatusBean statusBean;
	private String tel_no;
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_findpass);
		// 120000 ms in total with 1000 ms ticks gives a 120-second countdown. It is created here
		// but started only when message 3 arrives after a successful code request.
		time = new TimeCount(120000, 1000);
		intview();
	}

	private void intview() {
		et_find_name = (EditText) findViewById(R.id.et_find_name);
		et_find_autocode = (EditText) findViewById(R.id.et_find_autocode);
		et_find_password = (EditText) findViewById(R.id.et_find_password);
		find_submit = (Button) findViewById(R.id.find_submit);
		btn_verification=(Button) findViewById(R.id.btn_verification);
		findpass_back = (Button) findViewById(R.id.findpass_back);
		find_submit.setOnClickListener(this);
		btn_verification.setOnClickListener(this);
		findpass_back.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.findpass_back:
			finish();
			break;
		case R.id.btn_verification:
			// Network is checked before the name, so an offline user sees only the network toast
			// even when the name is empty.
			if (Tools.isNetworkAvailable(this)) {
				if("".equals(et_find_name.getText().toString().trim())){
					handler.sendEmptyMessage(5);
				}else{
					new Thread(SMS_runnable).start();
				}
			} else {
				ToastUtil.show(this, getString(R.string.not_network));
			}
			break;
		case R.id.find_submit:
			// Checks run in the order name, code, password, length, and only the first failing one
			// posts its message (5 to 8). For example, with name and code filled and password
			// "12345", message 8 is posted because the trimmed length is 5.
			if (Tools.isNetworkAvailable(this)) {
				if("".equals(et_find_name.getText().toString().trim())){
					handler.sendEmptyMessage(5);
				}else{
				if("".equals(et_find_autocode.getText().toString().trim())){
					handler.sendEmptyMessage(6);
				}else{
				if("".equals(et_find_password.getText().toString().trim())){
					handler.sendEmptyMessage(7);
				}else{
				if(et_find_password.getText().toString().trim().length()<6){
					handler.sendEmptyMessage(8);
				}else{
					new Thread(submit_runnable).start();
					}
				}
				}
				}
			} else {
				ToastUtil.show(this, getString(R.string.not_network));
			}
			break;
		default:
			break;
		}
	}
	
	Runnable submit_runnable=new Runnable() {
		@Override
		public void run() {
			// The EditText values are read from this worker thread and sent trimmed, so spaces
			// around the password are dropped before submission.
			list=new ArrayList<NameValuePair>();
			list.add(new BasicNameValuePair("secureCode",
					Urls.SECURECODE));
			list.add(new BasicNameValuePair("user_login_id", et_find_name.getText().toString().trim()));
			list.add(new BasicNameValuePair("user_pass", et_find_password.getText().toString().trim()));
			list.add(new BasicNameValuePair("note_info", et_find_autocode.getText().toString().trim()));
			find_map=new HashMap<String, String>();
			String setorderinfo =HttpClient.getDate(Urls.GETQUERYPASS_URL, list);
			find_map =GsonGetInsertUser.getInsertUser(setorderinfo);
			// A status other than "Y", or no status at all, posts 2, which shows the server's desc
			// from find_map.
			if("Y".equals(find_map.get("status")))
			{
				handler.sendEmptyMessage(1);
			}else{
				handler.sendEmptyMessage(2);
			}
		}
	};
	
	Runnable SMS_runnable=new Runnable() {
		@Override
		public void run() {
			// The text of the user name field is what getCode receives as tel_no.
			tel_no=et_find_name.getText().toString().trim();
			statusBean=ps.getCode(FindPasswordActivity.this, note_type, tel_no);
			// Message 9 is posted even when getCode returns null. In that case the handler does
			// nothing, so no toast appears and the timer does not start.
			handler.sendEmptyMessage(9);
		}
	};

	/**
	 * Created as a field while the activity is built on the UI thread, so it dispatches on the
	 * main looper and both worker threads can post to it.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case 1:
				Toast.makeText(FindPasswordActivity.this, "找回密码成功，请使用新密码登录！", Toast.LENGTH_LONG).show();
				FindPasswordActivity.this.finish();
				break;
			case 2:
				Toast.makeText(FindPasswordActivity.this, find_map.get("desc"), Toast.LENGTH_LONG).show();
				break;
			case 3:
				time.start();
				break;
			case 4:
				Toast.makeText(FindPasswordActivity.this, desc, Toast.LENGTH_LONG).show();
				break;
			case 5:
				Toast.makeText(FindPasswordActivity.this, "用户名不能为空！", Toast.LENGTH_LONG).show();
				break;
			case 6:
				Toast.makeText(FindPasswordActivity.this, "验证码不能为空！", Toast.LENGTH_LONG).show();
				break;
			case 7:
				Toast.makeText(FindPasswordActivity.this, "密码不能为空！", Toast.LENGTH_LONG).show();
				break;
			case 8:
				Toast.makeText(FindPasswordActivity.this, "密码不能少于6位！", Toast.LENGTH_LONG).show();
				break;
			// Case 9 posts 3 or 4 back to this same handler instead of acting directly, so the
			// timer start or the failure toast runs as a separate message.
			case 9:
				if(statusBean!=null){
					status=statusBean.getStatus();
					desc=statusBean.getDesc();
					if ("Y".equals(status)) {
						handler.sendEmptyMessage(3);
					}else{
						handler.sendEmptyMessage(4);
					}
				}
				break;
			default:
				break;
			}
			super.handleMessage(msg);
		};
	};

	/**
	 * Countdown that drives the code button's text and clickability between code requests.
	 */
	class TimeCount extends CountDownTimer {
		public TimeCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
		}

		/**
		 * Restores the button with resend text once the 120 seconds run out.
		 */
		@Override
		public void onFinish() {// 计时完毕时触发
			btn_verification.setText("重新发送");
			btn_verification.setClickable(true);
		}

		@Override
		public void onTick(long millisUntilFinished) {// 计时过程显示
			// Disabling the button on every tick keeps it locked for the whole countdown. The
			// label shows whole seconds left, so 118700 ms becomes "118秒" by integer division.
			btn_verification.setClickable(false);
			btn_verification.setText(millisUntilFinished / 1000 + "秒");
		}
	}
}
