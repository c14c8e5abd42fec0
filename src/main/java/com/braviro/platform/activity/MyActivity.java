/*
 * Implements the "me" screen, which switches between a logged-in profile panel and a login prompt
 * based on the "isLogin" preference. onResume reads that preference and, when logged in, starts a
 * worker thread that posts the user's profile to a main-thread Handler, which fills the text and
 * image views. Taps on rows and the order list go to other screens, and most of them first check
 * the network and the login state. Results returned from login, switch-user and token screens
 * arrive in onActivityResult, which either reloads the profile or opens a token dialog using
 * values it stores in the public static fields.
 */
package com.braviro.platform.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SimpleExpandableListAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.android.pushservice.PushManager;
import com.braviro.platform.R;
import com.braviro.platform.gson.GsonGetLoginUser;
import com.braviro.platform.moviecard.MyMovieCardActivity;
import com.braviro.platform.tab.ChangePasswordActivity;
import com.braviro.platform.tab.ChangeUserActivity;
import com.braviro.platform.tab.MyLotteryTabActivity;
import com.braviro.platform.tab.MyOrderTabActivity;
import com.braviro.platform.tab.MyReflectionActivity;
import com.braviro.platform.tab.MyReflectionTabActivity;
import com.braviro.platform.tab.SysNewsActivity;
import com.braviro.platform.tab.TokenActivity;
import com.braviro.platform.urls.Urls;
import com.braviro.platform.utils.HttpClient;
import com.braviro.platform.utils.MyActivityTokenDialog;
import com.braviro.platform.utils.MyTokenDialog;
import com.braviro.platform.utils.SharedPreference;
import com.braviro.platform.utils.ToastUtil;
import com.braviro.platform.utils.Tools;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.zxing.activity.CaptureActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/** "我"的页面 */
public class MyActivity extends Activity implements View.OnClickListener {

	private RelativeLayout my_password_R,no_login_R,my_address_R,my_chengjiu_R,my_outlogin_R,my_msg_R,my_huodong_R,my_moviecard_R;
	private LinearLayout my_info_L;
	private ImageView login_img,me_shao,my_touxiang,sex,my_label,my_level,me_ling;
	/**
	 * Built in onCreate after init(). It gives the portrait images 2x downsampling, RGB_565 (2
	 * bytes per pixel), no memory cache and 120-pixel rounded corners. The label and level images
	 * are loaded without these options.
	 */
	DisplayImageOptions options;
	private Button change_user;
	private TextView my_tili,my_jifen,my_paibi,my_xingyun,nickname,mycard_num;
	private ExpandableListView expandList;
	private String user_id;
	/**
	 * isLogin is a cached copy of the "isLogin" preference, refreshed in onResume and on logout,
	 * and read by the onClick branches. isMyinfo is only set when the login screen is opened.
	 */
	private boolean isMyinfo,isLogin;
	//用于页面跳转,数据传输
	public static boolean isMySweep;
	public static boolean isChangePassword;
	/**
	 * onActivityResult fills these from the returned extras just before it creates a token dialog,
	 * so they hold the last values received. isMySweep is set before the scanner starts, and
	 * onResume clears isChangePassword when the network is available.
	 */
	public static String nickName;
	public static String levels;
	public static String honesty_num;
	public static String desc;
	
    /**
     * Filled by getWH(). init() reads screenWidth to size the portrait, so getWH() must run first.
     */
    int screenWidth; 
    int screenHeight;
	
	/**
	 * Shared singletons: getLoginUser turns the profile response into a map, and imageLoader loads
	 * images by URL.
	 */
	GsonGetLoginUser getLoginUser = GsonGetLoginUser.getInstance();
	ImageLoader imageLoader = ImageLoader.getInstance();
	/**
	 * map holds the last profile that the handler received. list holds the request parameters,
	 * which the worker thread rebuilds on each load.
	 */
	private Map<String, String> map;
	private List<NameValuePair> list;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my);
		
		// setContentView must come first so init() can find the views, and getWH() must come
		// before init() because init() reads screenWidth.
		getWH();
		init();
		
        //图片读取
		options = new DisplayImageOptions.Builder() 
		.imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2)
        .bitmapConfig(Bitmap.Config.RGB_565)
        .cacheInMemory(false)
		.displayer(new RoundedBitmapDisplayer(120))
		.build();
	}
	/**
	 * Reads the current display size in physical pixels.
	 */
	private void getWH(){
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		screenWidth = dm.widthPixels;
		screenHeight = dm.heightPixels;
	}
	/**
	 * Looks up the views and registers this activity as the click listener. It also builds a
	 * one-group expandable order list with three children.
	 */
	public void init(){
		my_moviecard_R = (RelativeLayout) findViewById(R.id.my_moviecard_R);
		expandList = (ExpandableListView) findViewById(R.id.Expandlist);
		mycard_num = (TextView) findViewById(R.id.mycard_num);
		// A null group indicator removes the list's default expand arrow.
		expandList.setGroupIndicator(null);
		
		my_password_R = (RelativeLayout) findViewById(R.id.my_password_R);
		no_login_R = (RelativeLayout) findViewById(R.id.no_login_R);
		my_address_R = (RelativeLayout) findViewById(R.id.my_address_R);
		my_chengjiu_R = (RelativeLayout) findViewById(R.id.my_chengjiu_R);
		my_outlogin_R = (RelativeLayout) findViewById(R.id.my_outlogin_R);
		my_msg_R = (RelativeLayout) findViewById(R.id.my_msg_R);
		my_huodong_R = (RelativeLayout) findViewById(R.id.my_huodong_R);
		my_huodong_R.setOnClickListener(this);
		my_moviecard_R.setOnClickListener(this);
		
		mycard_num.setOnClickListener(this);
		
		my_info_L = (LinearLayout) findViewById(R.id.my_info_L);
		login_img = (ImageView) findViewById(R.id.login_img);
		me_shao = (ImageView) findViewById(R.id.me_shao);
		change_user = (Button) findViewById(R.id.change_user);
		my_tili = (TextView) findViewById(R.id.my_tili);
		my_jifen = (TextView) findViewById(R.id.my_jifen);
		my_paibi = (TextView) findViewById(R.id.my_paibi);
		my_xingyun = (TextView) findViewById(R.id.my_xingyun);
		nickname = (TextView) findViewById(R.id.nickname);
		my_touxiang = (ImageView) findViewById(R.id.my_touxiang);
		
		// Example: a width of 720 gives the portrait a height of 146, a width of 1080 gives 219,
		// and a width of 480 gives 96.
		if(screenWidth < 960 && screenWidth > 560){
			// The width wraps its content. The height is in raw pixels, not dp.
			my_touxiang.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, 146));
		}else if(screenWidth > 960){
			my_touxiang.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, 219));
		}else if(screenWidth < 560){
			my_touxiang.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, 96));
		}
		
		sex = (ImageView) findViewById(R.id.sex);
		my_label = (ImageView) findViewById(R.id.my_label);
		my_level = (ImageView) findViewById(R.id.my_level);
		me_ling = (ImageView) findViewById(R.id.me_ling);
		
		me_shao.setOnClickListener(this);
		my_password_R.setOnClickListener(this);
		login_img.setOnClickListener(this);
		change_user.setOnClickListener(this);
		my_address_R.setOnClickListener(this);
		my_chengjiu_R.setOnClickListener(this);
		me_ling.setOnClickListener(this);
		my_outlogin_R.setOnClickListener(this);
		my_msg_R.setOnClickListener(this);
		
		
		/* 可展开列表 */
		Map<String, String> title_1 = new HashMap<String, String>();
		// Each group and child is a map whose "group" or "child" key is bound to the text views
		// that the adapter's string and id arrays name.
		title_1.put("group","我的订单");
		List<Map<String, String>> groups = new ArrayList<Map<String, String>>();
		groups.add(title_1);

		Map<String, String> content_1 = new HashMap<String, String>();
		Map<String, String> content_2 = new HashMap<String, String>();
		Map<String, String> content_3 = new HashMap<String, String>();

		content_1.put("child","购物订单");
		content_2.put("child","兑换订单");
		content_3.put("child","抽奖订单");

		List<Map<String, String>> childs_1 = new ArrayList<Map<String, String>>();
		childs_1.add(content_1);
		childs_1.add(content_2);
		childs_1.add(content_3);

		List<List<Map<String, String>>> childs = new ArrayList<List<Map<String, String>>>();
		childs.add(childs_1);

		SimpleExpandableListAdapter sela = new SimpleExpandableListAdapter(
				this, groups, R.drawable.groups, new String[] { "group" },
				new int[] { R.id.text_my_groups }, childs, R.drawable.childs,
				new String[] { "child" }, new int[] { R.id.text_my_elchilds });
		expandList.setAdapter(sela);
		// Requires the network first. Without a stored login it opens the login screen instead of
		// an order screen.
		expandList.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
			public boolean onChildClick(ExpandableListView parent, View v,int groupPosition, int childPosition, long id) {
				if(Tools.isNetworkAvailable(MyActivity. this)){
					// The child list checks login in preferences directly, while onClick relies on
					// the isLogin cached in onResume and cleared on logout.
					if(SharedPreference.sp_getLogin(MyActivity. this, "isLogin")){
						// Child 0 opens shopping orders, child 1 opens exchange orders, and any
						// other position opens lottery orders.
						if(childPosition == 0)//购物订单
						{
							Intent intent = new Intent(MyActivity. this, MyOrderTabActivity.class);
							startActivity(intent);
						}else if(childPosition == 1)//兑换订单
						{
							Intent intent = new Intent(MyActivity. this, MyReflectionTabActivity.class);
							startActivity(intent);
						}
						else//抽奖订单
						{
							Intent intent = new Intent(MyActivity. this, MyLotteryTabActivity.class);
							startActivity(intent);
						}
					}else{
						Intent intent_login = new Intent(MyActivity. this, Login_in_Activity.class);
						startActivity(intent_login);
					}
				}else{
					ToastUtil.show(MyActivity.this, getString(R.string.not_network));
				}
				
				// Returning false tells the list that the click was not consumed.
				return false;
			}
		});
	}
		
	@Override
	public void onClick(View v) {
		// Most branches follow the same pattern: with no network they show a toast, when not
		// logged in they open the login screen, and otherwise they open the target screen.
		switch (v.getId()) {
		case R.id.me_shao://扫一扫
			if(Tools.isNetworkAvailable(MyActivity. this)){
				Intent openCameraIntent = new Intent(MyActivity. this,CaptureActivity.class);
	        	// The flag is set before the scanner starts so it is already set when the scanner
	        	// runs. It is opened with request code 0.
	        	isMySweep = true;
	    		startActivityForResult(openCameraIntent, 0);
			}else{
				ToastUtil.show(MyActivity.this, getString(R.string.not_network));
			}
			break;
		case R.id.me_ling://领令牌
			if(Tools.isNetworkAvailable(MyActivity. this)){
				// Uses the cached isLogin, so a login made elsewhere only counts here after
				// onResume has run again.
				if(isLogin){
					Intent ling_intent = new Intent(MyActivity. this,TokenActivity.class);
					startActivity(ling_intent);
				}else{
					 Intent intent_login = new Intent(MyActivity. this,Login_in_Activity.class);
					 startActivity(intent_login);
				}
			}else{
				ToastUtil.show(MyActivity.this, getString(R.string.not_network));
			}
			break;
			
		case R.id.login_img: {//登录
			Intent login_Intent = new Intent( this, Login_in_Activity.class);
			// Opened for a result. A result code of 5 from this screen reveals the profile panel
			// and reloads the profile.
			isMyinfo = true;
			startActivityForResult(login_Intent, 11);
			break;
		}
			
		// This and the movie-card row open the same screen, and neither checks the network or the
		// login.
		case R.id.mycard_num: {//跳转电影卡显示界面
			Intent intent = new Intent(MyActivity.this,MyMovieCardActivity.class);
			startActivity(intent);
			break;
		}
			
		case R.id.change_user:// 切换用户
			if(Tools.isNetworkAvailable(MyActivity.this)){
				Intent changeuser_Intent = new Intent(MyActivity. this,ChangeUserActivity.class);
				// A result code of 104 from this screen reloads the profile for the newly selected
				// user.
				startActivityForResult(changeuser_Intent,104);
			}else{
				ToastUtil.show(MyActivity.this, getString(R.string.not_network));
			}
			
			break;
			
		case R.id.my_moviecard_R://我的电影卡
			
			Intent intent_moviecard = new Intent(MyActivity. this,MyMovieCardActivity.class);
			startActivity(intent_moviecard);
			
			break;
		case R.id.my_huodong_R://我的活动
			if(Tools.isNetworkAvailable(MyActivity. this)){
				if (isLogin) {
					Intent reflection_intent = new Intent(MyActivity. this,MyCampaignActivity.class);
					startActivity(reflection_intent);
				} else {
					Intent intent_login = new Intent(MyActivity. this,Login_in_Activity.class);
					startActivity(intent_login);
				}
			}else{
				ToastUtil.show(MyActivity.this, getString(R.string.not_network));
			}
			break;
		case R.id.my_chengjiu_R:// 我的成就
			if(Tools.isNetworkAvailable(MyActivity. this)){
				if (isLogin) {
					Intent reflection_intent = new Intent(MyActivity. this,MyReflectionActivity.class);
					startActivity(reflection_intent);
				} else {
					Intent intent_login = new Intent(MyActivity. this,Login_in_Activity.class);
					startActivity(intent_login);
				}
			}else{
				ToastUtil.show(MyActivity.this, getString(R.string.not_network));
			}
			
			break;
		case R.id.my_msg_R://系统消息
			if(Tools.isNetworkAvailable(MyActivity. this)){
				if (isLogin) {
					Intent sysnews_intent = new Intent(MyActivity. this,SysNewsActivity.class);
					startActivity(sysnews_intent);
				} else {
					Intent intent_login = new Intent(MyActivity. this,Login_in_Activity.class);
					startActivity(intent_login);
				}
			}else{
				ToastUtil.show(MyActivity.this, getString(R.string.not_network));
			}
			break;
		case R.id.my_password_R:// 修改密码
			if(Tools.isNetworkAvailable(MyActivity. this)){
				if (isLogin) {
					Intent change_Intent = new Intent(MyActivity. this, ChangePasswordActivity.class);
					startActivity(change_Intent);
				} else {
					Intent intent = new Intent(MyActivity.this, Login_in_Activity.class);
					startActivity(intent);
				}
			}else{
				ToastUtil.show(MyActivity.this, getString(R.string.not_network));
			}
			
			break;
			
		case R.id.my_address_R://地址管理
			if(Tools.isNetworkAvailable(MyActivity. this)){
				if (isLogin) {
					Intent address_intent = new Intent(MyActivity. this,AllAddressActivity.class);
					startActivity(address_intent);
				} else {
					 Intent intent_login = new Intent(MyActivity. this,Login_in_Activity.class);
					 startActivity(intent_login);
				}
			}else{
				ToastUtil.show(MyActivity.this, getString(R.string.not_network));
			}
			break;
			
		case R.id.my_outlogin_R:// 退出登录
			// The preference is read again here instead of trusting the cached value, so a logout
			// is only attempted when a login is actually stored.
			isLogin = SharedPreference.sp_getLogin(MyActivity. this, "isLogin");
			if(isLogin){
				//移除无用标签
				final List<String> tags = new ArrayList<String>();
				System.out.println("outlogin user_id===" + user_id);
				// user_id is the value last written by showUser_runnable, so the push tag removed
				// is the one for the profile that was last loaded.
				tags.add(user_id);
				PushManager.delTags(MyActivity. this, tags);
		
				// The stored user info is deleted before the views switch to the logged-out state.
				SharedPreference.deleteUserInfo(MyActivity. this);
				isLogin = false;
				Toast.makeText(MyActivity. this, "您已经退出当前账号！",
						Toast.LENGTH_SHORT).show();

				// Hides the profile panel and the logout row and shows the login prompt. This
				// matches what onResume shows when no login is stored.
				my_info_L.setVisibility(View.GONE);
				no_login_R.setVisibility(View.VISIBLE);
				my_outlogin_R.setVisibility(View.GONE);
				
			}else{
				Toast.makeText(MyActivity. this, "您还没有登录！",
						Toast.LENGTH_SHORT).show();
			}
			
			break;
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Dispatches on resultCode, not requestCode. Result codes 101 and 102 read extras from
		// data before they open their dialogs.
		switch (resultCode) {
		case 5:// 登录成功，数据显示
			my_info_L.setVisibility(View.VISIBLE);
			no_login_R.setVisibility(View.GONE);
			// Reveals the panel at once, and the text and images fill in when the handler receives
			// message 1.
			new Thread(showUser_runnable).start();
			break;
		case 101: {//荣誉令牌
			// Stores the nickname, level and honesty count in the static fields, then shows the
			// honour-token dialog.
			Bundle bundle = data.getExtras();
			nickName = bundle.getString("nickName");
			levels = bundle.getString("levels");
			honesty_num = bundle.getString("honesty_num");
			MyTokenDialog tokenDialog = new MyTokenDialog(MyActivity.this, R.style.MyDialog);
			tokenDialog.show();
			

		}
			break;
		case 102: {// 活动令牌
			// Stores the description and nickname, then shows the activity-token dialog.
			Bundle bundle2 = data.getExtras();
			desc = bundle2.getString("desc");
			nickName = bundle2.getString("nickName");
			MyActivityTokenDialog activitytokenDialog = new MyActivityTokenDialog(MyActivity.this, R.style.MyActivityDialog);
			activitytokenDialog.show();
		}
			break;
		case 104://切换用户
			
			// Only reloads the profile and does not change which panels are visible.
			new Thread(showUser_runnable).start();
			break;

		}
	}
	
	
	@Override
	protected void onResume() {
		super.onResume();
		// With no network, the visible panels and the cached isLogin keep their previous state,
		// and only a toast is shown.
		if(Tools.isNetworkAvailable(MyActivity.this)){
			isChangePassword = false;
			isLogin = SharedPreference.sp_getLogin(MyActivity. this, "isLogin");
			if (isLogin) {
				my_info_L.setVisibility(View.VISIBLE);
				no_login_R.setVisibility(View.GONE);
				// A fresh profile request starts on every resume while logged in.
				new Thread(showUser_runnable).start();
				my_outlogin_R.setVisibility(View.VISIBLE);
			} else {
				my_info_L.setVisibility(View.GONE);
				no_login_R.setVisibility(View.VISIBLE);
				my_outlogin_R.setVisibility(View.GONE);
			}
		}else{
			ToastUtil.show(MyActivity.this, getString(R.string.not_network));
		}
		
	}
	
	/**
	 * This runs on a worker thread because the HTTP call blocks. It writes user_id and list, and
	 * hands its own map to the handler with message 1. Every login, switch-user or resume starts
	 * a new thread.
	 */
	Runnable showUser_runnable = new Runnable() {
		@Override
		public void run() {
			// The request sends secureCode and the stored user_id as name-value pairs to
			// SHOWUSER_URL.
			user_id = SharedPreference.getUserId(MyActivity. this);
			
			list = new ArrayList<NameValuePair>();
			list.add(new BasicNameValuePair("secureCode", Urls.SECURECODE));
			list.add(new BasicNameValuePair("user_id", user_id));
			Map<String, String> map = new HashMap<String, String>();
			String setorderinfo = HttpClient.getDate(Urls.SHOWUSER_URL, list);
			// The parsed map must contain "status". Only a status of exactly "Y" is treated as
			// success, and any other value, including a missing one, sends message 2.
			map = getLoginUser.showUser(setorderinfo);
			String status = map.get("status");
			if ("Y".equals(status)) {
				handler.obtainMessage(1, map).sendToTarget();
			} else {
				handler.sendEmptyMessage(2);
			}
		}
	};
	/**
	 * Created during field initialisation on the main thread, so it uses the main looper and
	 * handleMessage can update views directly.
	 */
	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				// The map is kept in the field. Message 1 fills nickname and the hp, jp, gp and lp
				// counters straight from the map keys.
				map = (Map<String, String>) msg.obj;
				nickname.setText(map.get("nickname"));
				my_tili.setText(map.get("hp"));
				my_jifen.setText(map.get("jp"));
				my_paibi.setText(map.get("gp"));
				my_xingyun.setText(map.get("lp"));
				
				// An unexchanged-card count of "0" hides the link. Any other value, for example
				// "3", shows the underlined text 你有3张未兑换电影卡 and makes it clickable.
				if("0".equals(map.get("no_exchange_card"))){
					mycard_num.setVisibility(View.GONE);
					mycard_num.setClickable(false);
				}else{
					mycard_num.setVisibility(View.VISIBLE);
					mycard_num.setText(Html.fromHtml("<u>你有"+map.get("no_exchange_card")+"张未兑换电影卡</u>"));
					mycard_num.setClickable(true);
					mycard_num.setOnClickListener(MyActivity.this);
				}
				
				// Each image URL is JPG_URL followed by the relative path in the map. Only the
				// portrait uses the rounded options.
				imageLoader.displayImage(Urls.JPG_URL+map.get("portrait_photo_url"), my_touxiang, options);
				imageLoader.displayImage(Urls.JPG_URL+map.get("label_photo_url"), my_label);
				imageLoader.displayImage(Urls.JPG_URL+map.get("level_photo_url"), my_level);
				
				// "M" shows the man icon and "W" shows the woman icon. Any other value, including
				// a missing one, falls back to the man icon.
				if ("M".equals(map.get("sex"))) {
					sex.setBackgroundResource(R.drawable.man);
				} else if ("W".equals(map.get("sex"))) {
					sex.setBackgroundResource(R.drawable.woman);
				}else {
					sex.setBackgroundResource(R.drawable.man);
				}
				
				break;
			case 2:
				// Message 2 covers every response whose status is not "Y".
				Toast.makeText(MyActivity. this, "获取失败！", Toast.LENGTH_SHORT).show();
				break;
			}
			super.handleMessage(msg);
		}
	};

}
