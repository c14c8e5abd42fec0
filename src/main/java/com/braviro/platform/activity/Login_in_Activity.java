/*
 * Shows a login form, sends the trimmed username and password on a background thread, and picks
 * where to go after a successful login from values the starting Intent carried. onCreate calls
 * init, which reads the isProduct, isGame, flag and toIndex extras and wires the click listeners.
 * The login button starts loginrunnable only when Tools reports a network. The worker leaves every
 * toast to loging_handler by sending it numeric codes, and loging_handler can also fetch the
 * user's portrait and return it as result 103. On success the user id becomes a push tag and the
 * credentials are stored through SharedPreference.
 */
package com.braviro.platform.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.android.pushservice.PushManager;
import com.braviro.platform.R;
import com.braviro.platform.gson.GsonGetLoginUser;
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

/**
 * 登录
 * 
 */
public class Login_in_Activity extends Activity implements View.OnClickListener {
	private TextView tv_register, tv_forgetpassword;// 注册与，忘记密码控件
	private EditText et_username;// 用户名控件
	private EditText et_password;// 密码控件
	private Button btn_login;// 登录控件
	private Button login_back;// 返回按钮
	private List<NameValuePair> list;// 参数list
	private Map<String, String> map;// 返回的登录用户
	private Map<String, String> userPhoto_map;// 返回的头像
	private String user_id;// 用户id
	/**
	 * Read from the "flag" extra; when true it outranks isGame and isProduct and makes a
	 * successful login open the page chosen by toIndex.
	 */
	private boolean toFrom;// 判断从哪个页面跳转过来
	/**
	 * 1 opens LotteryWheelActivity, 2 MovieDetailsActivity with type 3, 3 LotteryScratchActivity,
	 * and any other value, including the default 0, MovieDetailsActivity with type 1.
	 */
	private int toIndex;// 判断哪个页面跳转过来的用跳转到哪个页面
	/**
	 * Both default to false when the extra is absent and are consulted only when toFrom is false,
	 * with isGame checked before isProduct.
	 */
	private boolean isProduct;
	private boolean isGame;

	/**
	 * Shared by both runnables to turn the server's response text into a string map keyed by field
	 * name.
	 */
	GsonGetLoginUser getLoginUser = GsonGetLoginUser.getInstance();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login_in);
		init();
	}

	public void init() {
		
		Intent intent = getIntent();
		isProduct = intent.getBooleanExtra("isProduct", false);
		isGame = intent.getBooleanExtra("isGame", false);
		
		tv_register = (TextView) findViewById(R.id.login_tv_register);
		tv_forgetpassword = (TextView) findViewById(R.id.tv_forgetpassword);
		login_back = (Button) findViewById(R.id.login_back);
		et_username = (EditText) findViewById(R.id.login_et_username);
		et_password = (EditText) findViewById(R.id.login_et_password);
		btn_login = (Button) findViewById(R.id.btn_login);
		tv_forgetpassword.setOnClickListener(this);
		login_back.setOnClickListener(this);
		tv_register.setOnClickListener(this);
		btn_login.setOnClickListener(this);

		// With no extras, toFrom stays false and toIndex 0, so unless isGame or isProduct is set a
		// login simply closes this screen.
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			toFrom = bundle.getBoolean("flag");
			toIndex = bundle.getInt("toIndex");
		}
	}

	// 用户登陆线程
	Runnable loginrunnable = new Runnable() {
		// The blank checks come first so no request is sent for an empty field; codes 1 and 2 tell
		// the handler which field was blank.
		public void run() {
			if ("".equals(et_username.getText().toString().trim())) {
				loging_handler.sendEmptyMessage(1);
			} else if ("".equals(et_password.getText().toString().trim())) {
				loging_handler.sendEmptyMessage(2);
			} else {
				// The request carries the secure code plus the trimmed login id and password; the
				// parsed reply has status "Y" on success and the account's user_id.
				list = new ArrayList<NameValuePair>();
				list.add(new BasicNameValuePair("secureCode", Urls.SECURECODE));
				list.add(new BasicNameValuePair("user_login_id", et_username
						.getText().toString().trim()));
				list.add(new BasicNameValuePair("user_pass", et_password
						.getText().toString().trim()));
				map = new HashMap<String, String>();
				String setorderinfo = HttpClient.getDate(Urls.GETLOGINUSER_URL,
						list);
				map = getLoginUser.getLoginUser(setorderinfo);
				String status = map.get("status");
				String userid = map.get("user_id");
				// Only a successful login registers a push tag equal to the user id, so pushes can
				// be aimed at this account.
				if ("Y".equals(status)) {
					// 设置本地推送的tag用于推送
					List<String> tags = new ArrayList<String>();
					user_id = userid;
					tags.add(user_id);
					PushManager.setTags(Login_in_Activity.this, tags);
				}
				// Branch order fixes precedence: flag, then isGame, then isProduct, then the
				// default; each branch saves credentials and closes on success and sends code 3 on
				// failure.
				if (toFrom) {
					if ("Y".equals(status)) {
						Intent intent = new Intent();
						// 判断跳到不同的页面
						if (toIndex == 1) {// 从首页直接待大转盘界面
							intent.setClass(Login_in_Activity.this,
									LotteryWheelActivity.class);
						} else if (toIndex == 2) {
							intent.setClass(Login_in_Activity.this,
									MovieDetailsActivity.class);
							intent.putExtra("type", 3);
						} else if (toIndex == 3) {// 刮刮乐界面
							intent.setClass(Login_in_Activity.this,
									LotteryScratchActivity.class);
						} else {// 其他界面
							intent.setClass(Login_in_Activity.this,
									MovieDetailsActivity.class);
							intent.putExtra("type", 1);
						}
						startActivity(intent);

						// Stores username, password, a true flag and the user id for other
						// screens; the target page was already started above.
						SharedPreference.setSharePreference(
								Login_in_Activity.this, et_username.getText()
										.toString().trim(), et_password
										.getText().toString().trim(), true,
								userid);
						finish();
						// The success toast is queued after finish because the handler, not this
						// worker thread, shows it on the main thread.
						loging_handler.sendEmptyMessage(4);
					} else {
						loging_handler.sendEmptyMessage(3);
					}
				} else if(isGame){
					if ("Y".equals(status)) {// 登录成功
						SharedPreference.setSharePreference(
								Login_in_Activity.this, et_username.getText()
										.toString().trim(), et_password
										.getText().toString().trim(), true,
								userid);
						// Result code 777 tells a caller that started this screen for a result
						// that login succeeded.
						setResult(777);
						finish();
						loging_handler.sendEmptyMessage(4);
					} else {
						loging_handler.sendEmptyMessage(3);
					}
				}else if(isProduct){
					if ("Y".equals(status)) {// 登录成功
						SharedPreference.setSharePreference(
								Login_in_Activity.this, et_username.getText()
										.toString().trim(), et_password
										.getText().toString().trim(), true,
								userid);
						// Unlike the game branch, no result code is set; the caller only sees this
						// screen close.
						finish();
						loging_handler.sendEmptyMessage(4);
					} else {
						loging_handler.sendEmptyMessage(3);
					}
					
				} else {
					if ("Y".equals(status)) {// 登录成功
						SharedPreference.setSharePreference(
								Login_in_Activity.this, et_username.getText()
										.toString().trim(), et_password
										.getText().toString().trim(), true,
								userid);
						finish();
						loging_handler.sendEmptyMessage(4);
					} else {
						loging_handler.sendEmptyMessage(3);
					}
				}
			}
		}
	};

	/**
	 * Created on the main thread with the activity, so codes from worker threads are handled
	 * there: 1 and 2 blank fields, 3 bad credentials, 4 success, 5 starts the portrait fetch, 6
	 * returns its result.
	 */
	private Handler loging_handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				Toast.makeText(Login_in_Activity.this, "用户名不能为空！",
						Toast.LENGTH_LONG).show();
				break;
			case 2:
				Toast.makeText(Login_in_Activity.this, "密码不能为空！",
						Toast.LENGTH_LONG).show();
				break;
			case 3:
				Toast.makeText(Login_in_Activity.this, "用户名和密码不正确！",
						Toast.LENGTH_LONG).show();
				break;
			case 4:
				Toast.makeText(Login_in_Activity.this, "登录成功",
						Toast.LENGTH_LONG).show();
				break;
			case 5:
				new Thread(getUserInfo_runnable).start();
				break;
			case 6:
				// userPhoto_map was filled by getUserInfo_runnable before it sent code 6; its
				// portrait URL goes back as result 103 before this screen closes.
				Intent portrait_intent = new Intent();
				portrait_intent.putExtra("portrait_photo_url",
						userPhoto_map.get("portrait_photo_url"));
				setResult(103, portrait_intent);
				finish();
				Toast.makeText(Login_in_Activity.this, "登录成功",
						Toast.LENGTH_LONG).show();
				break;
			default:
				break;
			}
			super.handleMessage(msg);
		}

	};

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.login_back:
			finish();
			break;

		case R.id.login_tv_register:
			Intent register_intent = new Intent();
			register_intent.setClass(this, RegisterActivity.class);
			startActivity(register_intent);
			break;
		case R.id.btn_login:
			// The network check runs before any thread starts, so an offline tap only shows the
			// not_network message.
			if (Tools.isNetworkAvailable(this)) {
			new Thread(loginrunnable).start();
			}else {
				ToastUtil.show(Login_in_Activity.this, getString(R.string.not_network));//没网络
			}
			break;

		case R.id.tv_forgetpassword:
			
			Intent intent = new Intent();
			intent.setClass(this,FindPasswordActivity.class);
			startActivity(intent);
			break;
		}
	}

	/**
	 * Reads the stored user id, asks SHOWUSER_URL for that user, and sends 6 when the reply's
	 * status is "Y"; any other status sends 7, which falls to the handler's default case.
	 */
	Runnable getUserInfo_runnable = new Runnable() {
		public void run() {
			user_id = SharedPreference.getUserId(Login_in_Activity.this);
			list = new ArrayList<NameValuePair>();
			list.add(new BasicNameValuePair("secureCode", Urls.SECURECODE));
			list.add(new BasicNameValuePair("user_id", user_id));
			userPhoto_map = new HashMap<String, String>();
			String setorderinfo = HttpClient
					.getDate(Urls.SHOWUSER_URL, list);
			userPhoto_map = getLoginUser.showUser(setorderinfo);
			String status = userPhoto_map.get("status");
			if ("Y".equals(status)) {
				loging_handler.sendEmptyMessage(6);
			} else {
				loging_handler.sendEmptyMessage(7);
			}
		}
	};

}
