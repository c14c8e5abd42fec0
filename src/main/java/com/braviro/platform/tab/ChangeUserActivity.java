/*
 * Loads the signed-in user's profile from the server and shows it for editing: sex, birthday,
 * nickname, province and city, and a school that is found by checking an invitation code. Each
 * network call runs on a new background thread, stores its result in a field and sends a numbered
 * message to the handler, which updates the views on the main thread. Loading is chained: the user
 * fetch leads to message 1 or 2, which calls getSheng; that leads to message 9 and a province
 * selection, which calls getShi and then message 10. Portrait and title changes come back from
 * picker screens with result codes 107 and 108 and are saved at once. All other edits are posted
 * only when the user taps save.
 */
package com.braviro.platform.tab;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.braviro.platform.R;
import com.braviro.platform.adapter.CityAdapter;
import com.braviro.platform.adapter.ProvinceAdapter;
import com.braviro.platform.been.CheckActivateCodeBean;
import com.braviro.platform.been.CityBean;
import com.braviro.platform.been.ProvinceBean;
import com.braviro.platform.gson.GsonGetLoginUser;
import com.braviro.platform.gson.GsonUpdataLabel;
import com.braviro.platform.gson.GsonUpdataPortrait;
import com.braviro.platform.gson.GsonUpdataUserInfo;
import com.braviro.platform.urls.Urls;
import com.braviro.platform.utils.DateDialog;
import com.braviro.platform.utils.HttpClient;
import com.braviro.platform.utils.PublicService;
import com.braviro.platform.utils.SharedPreference;
import com.braviro.platform.utils.ToastUtil;
import com.braviro.platform.utils.Tools;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class ChangeUserActivity extends Activity implements View.OnClickListener {

	private ImageView img_changeuser_back;
	
	private LinearLayout birthday_L; 
	private LinearLayout sex_man_L;
	private LinearLayout sex_women_L;

	private ImageView portrait_img;
	private ImageView badage_img;
	private ImageView sex_man_img;
	private ImageView sex_women_img;

	private TextView changeuser_save;
	private TextView tv_school;
	private TextView nickname_isEdit;
	private TextView birthday_isEdit;
	private TextView birthday_data;
	private EditText nickname_et;
	private TextView user_login_id;

	private LinearLayout layout_yanzheng;
	private EditText et_yaoqingma;
	private Button bt_yanzheng;
	private Spinner sp_sheng, sp_shi;

	/**
	 * Holds "M" or "W". It is set by the two sex rows and by message 1, and is sent unchanged on
	 * save.
	 */
	private String sex = "M";
	private String initStartDateTime = "2013年9月3日";
	/**
	 * Passed to DateDialog as its starting text when the birthday row is tapped.
	 */
	private String initEndDateTime = "2014年8月23日";
	private String user_id;
	private String portrait_id;
	private String label_id;
	private String film_id;
	/**
	 * Set from the loaded profile in message 1, and again from the invitation code result in
	 * message 11.
	 */
	private String school_id;
	/**
	 * The id of the selected province. getShi reads it as its query parameter, and save sends it
	 * as "parentid".
	 */
	private String parentid;
	private String cityid;

	int screenWidth;
	int screenHeight;

	/**
	 * Parser for the profile response; showUser_runnable replaces map with its result.
	 */
	GsonGetLoginUser getLoginUser = GsonGetLoginUser.getInstance();
	private List<NameValuePair> list;
	private List<NameValuePair> updata_list;

	/**
	 * This one field is replaced by the profile, portrait and title runnables in turn. The
	 * province and city preselection reads province_id and city_id from whatever map holds when
	 * messages 9 and 10 arrive.
	 */
	private Map<String, String> map;// showUser
	private Map<String, String> updata_map;

	ImageLoader imageLoader = ImageLoader.getInstance();
	DisplayImageOptions options;

	private String status;
	private String school_name;

	private String province_name = "北京";
	private String city_name = "北京市";

	private CheckActivateCodeBean checkActivateCodeBean;// 验证邀请码返回的结果
	private String activate_code;// 学校邀请码
	private PublicService ps = PublicService.getInstance();

	List<ProvinceBean> provinceList;// 省份
	List<CityBean> cityList;// 市

	/**
	 * Stays false until the stored city is found and selected. While it is false, every adapter
	 * refresh reselects the stored province and city from map.
	 */
	boolean isFirst;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_changeuser);
		// Must run before intview, which sizes the two images from screenWidth.
		getWH();
		intview();
		// 省份在用户信息回来后再取（handler 1、2），省市的默认选中项要读用户信息
		new Thread(showUser_runnable).start();
		// Message 1, the only shown reader of options here, is handled on the main looper after
		// onCreate returns, so options is already built by then.
		options = new DisplayImageOptions.Builder()
				.imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2)
				// 图片缩放模式
				.bitmapConfig(Bitmap.Config.RGB_565)
				// 优化图片
				.cacheInMemory(false)
				// 不使用内存缓存
				.displayer(new RoundedBitmapDisplayer(120)) // 设置圆度
				.build();
	}

	// 获取频幕的宽高
	private void getWH() {
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		screenWidth = dm.widthPixels;// 获取频幕宽
		screenHeight = dm.heightPixels;// 获取频幕高
	}

	// 初始化组件
	private void intview() {

		img_changeuser_back = (ImageView) findViewById(R.id.img_changeuser_back);

		birthday_L = (LinearLayout) findViewById(R.id.birthday_L);

		portrait_img = (ImageView) findViewById(R.id.portrait_img);
		badage_img = (ImageView) findViewById(R.id.badage_img);

		layout_yanzheng = (LinearLayout) findViewById(R.id.layout_yanzheng);
		sp_sheng = (Spinner) findViewById(R.id.sp_sheng);
		sp_shi = (Spinner) findViewById(R.id.sp_shi);
		// 处理省市Spinner
		sp_sheng.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				// Each province selection replaces cityList by fetching that province's cities.
				// The guard covers selections fired before provinceList has loaded.
				if (provinceList != null && provinceList.size() > 0) {
					parentid = provinceList.get(position).getProvince_ID();
					getShi();
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}

		});

		sp_shi.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				// cityid follows the current city selection and is what save sends as "cityId".
				if (cityList != null && cityList.size() > 0) {
					cityid = cityList.get(position).getCity_id();
				}

			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}

		});
		
		// Heights are in pixels. A width of 561–959 gets 160, above 960 gets 240, below 560 gets
		// 106. A width of exactly 560 or 960 matches no branch and keeps the layout's own size.
		if ((screenWidth < 960) && (screenWidth > 560)) {
			portrait_img.setLayoutParams(new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.FILL_PARENT, 160));
			badage_img.setLayoutParams(new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.FILL_PARENT, 160));
		} else if (screenWidth > 960) {
			portrait_img.setLayoutParams(new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.FILL_PARENT, 240));
			badage_img.setLayoutParams(new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.FILL_PARENT, 240));
		} else if (screenWidth < 560) {
			portrait_img.setLayoutParams(new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.FILL_PARENT, 106));
			badage_img.setLayoutParams(new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.FILL_PARENT, 106));
		}

		nickname_isEdit = (TextView) findViewById(R.id.nickname_isEdit);
		birthday_isEdit = (TextView) findViewById(R.id.birthday_isEdit);
		user_login_id = (TextView) findViewById(R.id.user_login_id);
		nickname_et = (EditText) findViewById(R.id.nickname_tv);
		birthday_data = (TextView) findViewById(R.id.birthday_data);

		sex_man_L = (LinearLayout) findViewById(R.id.sex_man_L);
		sex_women_L = (LinearLayout) findViewById(R.id.sex_women_L);
		sex_man_img = (ImageView) findViewById(R.id.sex_man_img);
		sex_women_img = (ImageView) findViewById(R.id.sex_women_img);

		bt_yanzheng = (Button) findViewById(R.id.bt_yanzheng);
		et_yaoqingma = (EditText) findViewById(R.id.et_yaoqingma);
		tv_school = (TextView) findViewById(R.id.tv_school);

		changeuser_save = (TextView) findViewById(R.id.changeuser_save);

		img_changeuser_back.setOnClickListener(this);
		bt_yanzheng.setOnClickListener(this);
		birthday_L.setOnClickListener(this);
		portrait_img.setOnClickListener(this);
		badage_img.setOnClickListener(this);

		sex_man_L.setOnClickListener(this);
		sex_women_L.setOnClickListener(this);

		changeuser_save.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.img_changeuser_back:
			finish();
			break;
		case R.id.changeuser_save:
			// The save runs off the main thread, and its outcome comes back as message 3 or 4.
			new Thread(save_runnable).start();
			break;
		case R.id.portrait_img:
			Intent change_portrait = new Intent(ChangeUserActivity.this,
					SelectPortraitActivity.class);
			// Both pickers use request code 0, so onActivityResult tells them apart by result code
			// alone.
			startActivityForResult(change_portrait, 0);
			break;
		case R.id.badage_img:
			Intent change_badge = new Intent(ChangeUserActivity.this,
					SelectLableActivity.class);
			startActivityForResult(change_badge, 0);
			break;
		case R.id.sex_man_L:
			sex_man_img.setBackgroundResource(R.drawable.sex_click);
			sex_women_img.setBackgroundResource(R.drawable.sex_unclick);
			// The sex choice is local until save sends it.
			sex = "M";
			break;
		case R.id.sex_women_L:
			sex_man_img.setBackgroundResource(R.drawable.sex_unclick);
			sex_women_img.setBackgroundResource(R.drawable.sex_click);
			sex = "W";
			break;
		case R.id.birthday_L:
			// 时间选择器
			DateDialog dateTimePickDialog = new DateDialog(
					ChangeUserActivity.this, initEndDateTime);
			// DateDialog writes the chosen date into birthday_data; save later reduces that text
			// to its digits.
			dateTimePickDialog.dateTimePickDialog(birthday_data);
			break;

		case R.id.bt_yanzheng:
			// The field is cleared as soon as the check starts, and the result arrives as message
			// 11.
			activate_code = et_yaoqingma.getText().toString();
			if (!TextUtils.isEmpty(activate_code)) {
				CheckActivateCode();
				et_yaoqingma.setText("");
			} else {
				ToastUtil.show(ChangeUserActivity.this, "邀请码不能为空！");
			}

			break;
		default:
			break;
		}

	}

	// 验证邀请码
	private void CheckActivateCode() {
		if (Tools.isNetworkAvailable(this)) {
			// The progress dialog started here is stopped in message 11.
			Tools.startDialog(this);
			new Thread(new Runnable() {

				@Override
				public void run() {
					checkActivateCodeBean = ps
							.getCheckActivateCode(activate_code);
					handler.sendEmptyMessage(11);
				}
			}).start();
		} else {
			ToastUtil.show(this, getString(R.string.not_network)); // 网络不给力
		}

	}

	// 获取字符串中的数字
	private String getDigits(String str) {
		// str must not be null, since trim is called before any check. For example, "2013-9-3"
		// gives "201393", because digits are joined without padding.
		String trimmed = str.trim();
		String digits = "";
		if (trimmed != null && !"".equals(trimmed)) {
			for (int i = 0; i < trimmed.length(); i++) {
				// 48 and 57 are the ASCII codes of '0' and '9', so only ASCII digits are kept.
				if ((trimmed.charAt(i) >= 48) && (trimmed.charAt(i) <= 57)) {
					digits += trimmed.charAt(i);
				}
			}

		}
		System.out.println(digits);
		return digits;
	}

	// 获取省份信息
	private void getSheng() {
		// Called from both message 1 and message 2, so provinces load whether or not the profile
		// fetch succeeded.
		if (Tools.isNetworkAvailable(this)) {
			Tools.startDialog(this);
			new Thread(new Runnable() {

				@Override
				public void run() {
					provinceList = ps.getProvinceList();
					handler.sendEmptyMessage(9);// 生成省份适配器
				}
			}).start();
		} else {
			ToastUtil.show(this, getString(R.string.not_network)); // 网络不给力
		}

	}

	private void getShi() {
		if (Tools.isNetworkAvailable(this)) {
			Tools.startDialog(this);
			new Thread(new Runnable() {

				@Override
				public void run() {
					// parentid is read when the thread runs, so it is the province selected most
					// recently before that moment.
					cityList = ps.getCityList(parentid);
					handler.sendEmptyMessage(10);// 生成市适配器
				}
			}).start();
		} else {
			ToastUtil.show(this, getString(R.string.not_network)); // 网络不给力
		}
	}

	// 更新省适配器
	private void updateProvinceAdapter() {
		// A null or empty result leaves the spinner's previous adapter in place.
		if (provinceList != null && provinceList.size() > 0) {
			ProvinceAdapter adapter = new ProvinceAdapter(this, provinceList);
			sp_sheng.setAdapter(adapter);

			if (!isFirst) {
				// The stored province id is matched against each entry by id string. If nothing
				// matches, no selection is made here.
				parentid = map.get("province_id");
				for (int i = 0; i < provinceList.size(); i++) {
					String shengId = provinceList.get(i).getProvince_ID();
					if (shengId.equals(parentid)) {
						sp_sheng.setSelection(i, true);// 设置默认选中项
						break;
					}
				}
			}

		}
	}

	// 更新市适配器
	private void updateCityAdapter() {
		if (cityList != null && cityList.size() > 0) {
			CityAdapter adapter = new CityAdapter(this, cityList);
			sp_shi.setAdapter(adapter);

			// isFirst becomes true only when the stored city is matched. After that, picking
			// another province no longer forces the stored selection back.
			if (!isFirst) {
				cityid = map.get("city_id");
				for (int i = 0; i < cityList.size(); i++) {
					String shiId  = cityList.get(i).getCity_id();
					if (shiId.equals(cityid)) {
						sp_shi.setSelection(i, true);// 设置默认选中项
						isFirst = true;
						break;
					}
				}
			}

		}
	}

	// 接收其他Activity返回的值
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		super.onActivityResult(requestCode, resultCode, data);
		// The switch is on resultCode, so data is read only when a picker returned 107 or 108. Any
		// other code, such as a cancel, falls through.
		switch (resultCode) {
		case 107:
			imageLoader.displayImage(
					Urls.JPG_URL + data.getStringExtra("photo_url"),
					portrait_img, options);
			portrait_id = data.getStringExtra("portrait_id");
			film_id = data.getStringExtra("film_id");
			// The new portrait is saved at once, separately from the save button.
			new Thread(savePortrait_runnable).start();
			break;
		case 108:
			imageLoader.displayImage(
					Urls.JPG_URL + data.getStringExtra("photo_url"),
					badage_img);
			label_id = data.getStringExtra("label_id");
			film_id = data.getStringExtra("film_id");
			new Thread(saveLabel_runnable).start();
			break;
		}

	}

	// 上传用户信息
	Runnable save_runnable = new Runnable() {

		@Override
		public void run() {
			// The user id is read again from SharedPreference on every run.
			user_id = SharedPreference.getUserId(ChangeUserActivity.this);
			updata_list = new ArrayList<NameValuePair>();
			updata_list.add(new BasicNameValuePair("secureCode",
					Urls.SECURECODE));
			updata_list.add(new BasicNameValuePair("user_id", user_id));
			updata_list.add(new BasicNameValuePair("sex", sex));
			// The birthday is sent as digits only; see getDigits.
			String str = getDigits(birthday_data.getText().toString());
			updata_list.add(new BasicNameValuePair("birthday", str));
			updata_list.add(new BasicNameValuePair("nickname", nickname_et
					.getText().toString()));
			updata_list
					.add(new BasicNameValuePair("school_id", school_id));
			updata_list.add(new BasicNameValuePair("parentid", parentid));
			updata_list.add(new BasicNameValuePair("cityId", cityid));

			updata_map = new HashMap<String, String>();
			String setorderinfo = HttpClient.getDate(Urls.GETUPDATEUSER_URL,
					updata_list);
			updata_map = GsonUpdataUserInfo.updataUserInfo(setorderinfo);
			// Success is read from a static status field that the parse call just above sets.
			if ("Y".equals(GsonUpdataUserInfo.status)) {
				handler.sendEmptyMessage(3);
			} else {
				handler.sendEmptyMessage(4);
			}
		}

	};

	// 获取用户信息
	Runnable showUser_runnable = new Runnable() {

		@Override
		public void run() {
			// Runs on the thread started in onCreate.
			user_id = SharedPreference.getUserId(ChangeUserActivity.this);
			list = new ArrayList<NameValuePair>();
			list.add(new BasicNameValuePair("secureCode", Urls.SECURECODE));
			list.add(new BasicNameValuePair("user_id", user_id));

			map = new HashMap<String, String>();
			String setorderinfo = HttpClient.getDate(
					"http://203.0.113.10/appservice/WebService/showUser.action", list);
			// The parsed result must contain "status"; "Y" means the profile loaded.
			map = getLoginUser.showUser(setorderinfo);
			String status = map.get("status");
			if ("Y".equals(status)) {
				handler.sendEmptyMessage(1);
			} else {
				handler.sendEmptyMessage(2);
			}
		}

	};

	/*
	 * 切换用户头像
	 */
	Runnable savePortrait_runnable = new Runnable() {
		@Override
		public void run() {
			user_id = SharedPreference.getUserId(ChangeUserActivity.this);
			list = new ArrayList<NameValuePair>();
			list.add(new BasicNameValuePair("secureCode", Urls.SECURECODE));
			list.add(new BasicNameValuePair("user_id", user_id));
			list.add(new BasicNameValuePair("portrait_id", portrait_id));
			list.add(new BasicNameValuePair("film_id", film_id));

			map = new HashMap<String, String>();
			String setorderinfo = HttpClient.getDate(Urls.UPDATEPORTRAIT_URL,
					list);
			// "Y" leads to message 5, anything else to message 6.
			map = GsonUpdataPortrait.updataPortrait(setorderinfo);
			String status = map.get("status");
			if ("Y".equals(status)) {
				handler.sendEmptyMessage(5);
			} else {
				handler.sendEmptyMessage(6);
			}
		}

	};

	/*
	 * 切换用户称号
	 */
	Runnable saveLabel_runnable = new Runnable() {
		@Override
		public void run() {
			user_id = SharedPreference.getUserId(ChangeUserActivity.this);
			list = new ArrayList<NameValuePair>();
			list.add(new BasicNameValuePair("secureCode", Urls.SECURECODE));
			list.add(new BasicNameValuePair("user_id", user_id));
			list.add(new BasicNameValuePair("label_id", label_id));
			list.add(new BasicNameValuePair("film_id", film_id));

			map = new HashMap<String, String>();
			String setorderinfo = HttpClient.getDate(Urls.UPDATELABLE_URL,
					list);
			// "Y" leads to message 7, anything else to message 8.
			map = GsonUpdataLabel.updataLabel(setorderinfo);
			String status = map.get("status");
			if ("Y".equals(status)) {
				handler.sendEmptyMessage(7);
			} else {
				handler.sendEmptyMessage(8);
			}
		}

	};

	/**
	 * The handler is created with the activity on the main thread, so handleMessage runs there and
	 * may touch views.
	 */
	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				school_id = map.get("school_id");
				school_name = map.get("school_name");

				// When a school name is present, the invitation code row is hidden.
				if (!TextUtils.isEmpty(school_name)) {
					tv_school.setText(school_name);
					if (school_name != null) {
						layout_yanzheng.setVisibility(View.GONE);
					}
				}

				// An empty or missing province or city falls back to the built-in default name.
				if (TextUtils.isEmpty(map.get("province"))) {
					province_name = "北京";
				} else {
					province_name = map.get("province");
				}
				if (TextUtils.isEmpty(map.get("city"))) {
					city_name = "北京市";
				} else {
					city_name = map.get("city");
				}

				if (!TextUtils.isEmpty(map.get("school_name"))) {
					tv_school.setText(map.get("school_name"));
				}

				// Only an exactly empty nickname unlocks the field. Any other value, including a
				// missing key, takes the else branch and locks it.
				if ("".equals(map.get("nickname"))) {
					nickname_isEdit.setVisibility(View.GONE);
					nickname_et.setFocusable(true);
					nickname_et.setEnabled(true);
				} else {
					nickname_et.setText(map.get("nickname"));
					nickname_isEdit.setVisibility(View.VISIBLE);
					nickname_et.setFocusable(false);
					nickname_et.setEnabled(false);
				}
				user_login_id.setText(map.get("user_login_id"));

				// Birthday follows the same rule. When locked, the row is no longer clickable, so
				// the date dialog cannot open.
				if ("".equals(map.get("birthday"))) {
					birthday_isEdit.setVisibility(View.GONE);
					birthday_data.setClickable(true);
					birthday_L.setClickable(true);
				} else {
					birthday_data.setClickable(false);
					birthday_data.setText(map.get("birthday"));
					birthday_isEdit.setVisibility(View.VISIBLE);
					birthday_L.setClickable(false);
				}
				// Any value other than "M" or "W" is treated as "M".
				if ("M".equals(map.get("sex"))) {
					sex_man_img.setBackgroundResource(R.drawable.sex_click);
					sex_women_img.setBackgroundResource(R.drawable.sex_unclick);
					sex = "M";
				} else if ("W".equals(map.get("sex"))) {
					sex_man_img
							.setBackgroundResource(R.drawable.sex_unclick);
					sex_women_img
							.setBackgroundResource(R.drawable.sex_click);
					sex = "W";
				} else {
					sex_man_img.setBackgroundResource(R.drawable.sex_click);
					sex_women_img.setBackgroundResource(R.drawable.sex_unclick);
					sex = "M";
				}
				imageLoader.displayImage(
						Urls.JPG_URL + map.get("portrait_photo_url"),
						portrait_img, options);
				imageLoader.displayImage(
						Urls.JPG_URL + map.get("label_photo_url"), badage_img);
				// label_id and portrait_id are kept so they are known before any picker replaces
				// them.
				label_id = map.get("label_id");
				portrait_id = map.get("portrait_id");
				// Provinces are fetched only now, so map already holds province_id for the
				// preselection in message 9.
				getSheng();
				break;
			case 2:
				Toast.makeText(ChangeUserActivity.this, "获取失败！",
						Toast.LENGTH_SHORT).show();
				// On failure, provinces are still loaded; map then holds whatever the failed
				// response parsed to.
				getSheng();
				break;
			case 3:

				// Result 104 tells the calling screen that the profile was saved.
				ChangeUserActivity.this.setResult(104);
				finish();
				break;
			case 4:
				// desc is a static field set by the last updataUserInfo call.
				Toast.makeText(ChangeUserActivity.this,
						GsonUpdataUserInfo.desc, Toast.LENGTH_LONG).show();

				break;
			case 5:
				Toast.makeText(ChangeUserActivity.this,
						GsonUpdataPortrait.desc, Toast.LENGTH_LONG)
						.show();

				break;
			case 6:
				Toast.makeText(ChangeUserActivity.this,
						GsonUpdataPortrait.desc, Toast.LENGTH_LONG)
						.show();

				break;
			case 7:
				Toast.makeText(ChangeUserActivity.this,
						GsonUpdataLabel.desc, Toast.LENGTH_LONG).show();

				break;
			case 8:
				Toast.makeText(ChangeUserActivity.this,
						GsonUpdataLabel.desc, Toast.LENGTH_LONG).show();
				break;
			case 9:// 更新省市适配器
				// Stops the dialog started in getSheng before the adapter is rebuilt.
				Tools.stopDialog();
				updateProvinceAdapter();
				break;
			case 10:
				// Stops the dialog started in getShi.
				Tools.stopDialog();
				updateCityAdapter();
				break;
			case 11:// 邀请码验证码逻辑
				Tools.stopDialog();

				// A null bean leaves the school unchanged. school_id and school_name are taken
				// from the bean before status is checked, and only status "Y" shows the name.
				if (checkActivateCodeBean != null) {
					school_name = checkActivateCodeBean.getSchool_name();

					school_id = checkActivateCodeBean.getSchool_id();
					status = checkActivateCodeBean.getStatus();
					if (status.equals("Y")) {
						tv_school.setText(school_name);
					} else {
						ToastUtil.show(ChangeUserActivity.this, "邀请码错误！");
					}
				}

				break;
			}
			super.handleMessage(msg);
		}
	};
}
