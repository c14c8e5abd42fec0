/*
 * Builds the "more" settings screen and sends every click into onClick. intview binds the rows,
 * shows the push switch image from the stored flag, and fills in the version label and a cache
 * size. onClick opens other screens, flips push through initPushOnOff, confirms cache clearing in
 * a dialog, or starts a thread that runs getUpdata. getUpdata fetches version data off the main
 * thread and reports back only through handler message codes 3 and 4. The fetched bean stays in
 * updataAppBeen so the update dialog's buttons can read its link and force flag later.
 */
package com.braviro.platform.tab;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.android.pushservice.PushConstants;
import com.baidu.android.pushservice.PushManager;
import com.braviro.platform.R;
import com.braviro.platform.activity.AboutUsActivity;
import com.braviro.platform.activity.Login_in_Activity;
import com.braviro.platform.been.UpdataAppBeen;
import com.braviro.platform.gson.GsonGetUpdataApp;
import com.braviro.platform.push.Utils;
import com.braviro.platform.utils.DataCleanManager;
import com.braviro.platform.utils.SharedPreference;
import com.braviro.platform.utils.getFileSize;

public class MoreActivity extends Activity implements View.OnClickListener {

	private RelativeLayout more_cleancache_R,more_update_R,more_help_R,more_about_R,more_banggui_R,more_kefu_R;
	private TextView cache_size,version_tv;
	private Button bt_tuisong;
	/**
	 * Shared instance that performs the version query; each update check replaces updataAppBeen
	 * with its result.
	 */
	private GsonGetUpdataApp gsonGetUpdataApp = GsonGetUpdataApp.getInstance();
	/**
	 * Starts as an empty bean and is overwritten by each check; the message 3 dialog reads its
	 * download URL and force flag when a button is pressed, not when the dialog is built.
	 */
	private UpdataAppBeen updataAppBeen = new UpdataAppBeen();
	/**
	 * Measured once in intview from the cache directory and shown with a "/M" suffix; it is not
	 * measured again after clearing.
	 */
	private long cacheSize;
	/**
	 * Mirror of the push flag kept in SharedPreference; the toggle rereads the stored flag, so
	 * storage, not this field, decides the next state.
	 */
	private boolean onoff;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_more);
		intview();
	}
	/**
	 * 初始化组件
	 */
	private void intview(){
		more_cleancache_R = (RelativeLayout)this.findViewById(R.id.more_cleancache_R);//清除缓存
		more_update_R = (RelativeLayout)this.findViewById(R.id.more_update_R);//软件更新
		more_help_R = (RelativeLayout)this.findViewById(R.id.more_help_R);//使用帮助
		more_about_R = (RelativeLayout)this.findViewById(R.id.more_about_R);//关于我们
		more_banggui_R = (RelativeLayout)this.findViewById(R.id.more_banggui_R);//我的榜规
		more_kefu_R = (RelativeLayout)this.findViewById(R.id.more_kefu_R);//在线客服
		cache_size = (TextView)this.findViewById(R.id.cache_size);//缓存大小
		version_tv = (TextView)this.findViewById(R.id.version_tv);//版本号
		bt_tuisong = (Button) this.findViewById(R.id.bt_tuisong);//推送开关
		
		// Stored true shows the on image and false shows the off image, so the switch matches the
		// last saved choice.
		onoff = SharedPreference.getOnOffStatus(getApplicationContext());
		if(onoff){
			bt_tuisong.setBackgroundResource(R.drawable.more_tuisong_on);
		}else {
			bt_tuisong.setBackgroundResource(R.drawable.more_tuisong_off);
		}
		
		// getVersionName throws if the package lookup fails; catching here leaves the layout's own
		// text in the label and keeps the exception out of onCreate.
		try {
			version_tv.setText("V"+getVersionName());
		} catch (Exception e) {
			e.printStackTrace();
		}
		more_cleancache_R.setOnClickListener(this);
		more_update_R.setOnClickListener(this);
		more_help_R.setOnClickListener(this);
		more_about_R.setOnClickListener(this);
		more_banggui_R.setOnClickListener(this);
		more_kefu_R.setOnClickListener(this);
		bt_tuisong.setOnClickListener(this);
		cacheSize = getFileSize.getFolderSize(this.getCacheDir());
		cache_size.setText(cacheSize+"/M");
	}
	
	@Override
	public void onClick(View v) {
		// Only the help and about branches reuse this intent; the other branches build their own.
		Intent intent = new Intent();
		switch (v.getId()) {
		case R.id.bt_tuisong:
			// Toggling needs the stored login flag; without it the user goes to the login screen
			// and the push state stays unchanged.
			boolean isLogin= SharedPreference.sp_getLogin(MoreActivity.this, "isLogin");
			if(isLogin){
			// Flipping starts from the saved flag, e.g. stored true makes initPushOnOff switch
			// push off.
			onoff = SharedPreference.getOnOffStatus(MoreActivity.this);
			initPushOnOff(onoff);
			} else {
				Intent intent_login = new Intent(MoreActivity.this,Login_in_Activity.class);
				startActivity(intent_login);
			}
			break;
		case R.id.more_cleancache_R:// 清理缓存
			AlertDialog.Builder builder = new AlertDialog.Builder(MoreActivity.this);
			// setCancelable(false) means the dialog closes only through Yes or No.
			builder.setMessage("您是否要清除缓存？")
			   .setCancelable(false)
		       .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
		           public void onClick(DialogInterface dialog, int id) {
		        	   DataCleanManager.cleanInternalCache(MoreActivity.this);
		        	   // The label is set to "0/M" directly instead of measuring the cache
		        	   // directory again.
		        	   cache_size.setText("0/M");
		           }
		       })
		       .setNegativeButton("No", new DialogInterface.OnClickListener() {
		           public void onClick(DialogInterface dialog, int id) {
		                dialog.cancel();
		           }
		       });
			AlertDialog alert = builder.create();
			alert.show();
			break;
		case R.id.more_update_R:// 软件更新
			// The check does network work, so it runs on a new thread and hands its result to
			// handler.
			new Thread(updata_runnable).start();
			break;
		case R.id.more_banggui_R:// 我的榜规
			Intent intent_banggui = new Intent(MoreActivity.this,BangguiActivity.class);
			startActivity(intent_banggui);
			break;
		case R.id.more_help_R:// 使用帮助
			intent = new Intent(MoreActivity.this, HelpActivity.class);
			startActivity(intent);
			break;
		case R.id.more_about_R:// 关于我们
			intent = new Intent(MoreActivity.this, AboutUsActivity.class);
			startActivity(intent);
			break;
		case R.id.more_kefu_R:// 在线客服
			Intent intent_kefu = new Intent(MoreActivity.this, CallActivity.class);
			startActivity(intent_kefu);
			break;
		default:
			break;
		}
	}
	/**
	 * 初始化百度推送开关
	 */
	private void initPushOnOff(boolean onOff) {
		// onOff is the current state and the method moves to the opposite. True shows the off
		// image, stores false and calls stopWork. False shows the on image, stores true and starts
		// push work.
		if (onOff) {
			bt_tuisong.setBackgroundResource(R.drawable.more_tuisong_off);
			SharedPreference.setOnOffStatus(MoreActivity.this, false);
			PushManager.stopWork(MoreActivity.this);
		} else {
			bt_tuisong.setBackgroundResource(R.drawable.more_tuisong_on);
			SharedPreference.setOnOffStatus(MoreActivity.this, true);
			// Registers with the API-key login type, using the value of the "api_key" manifest
			// meta-data entry read through Utils.getMetaValue.
			PushManager.startWork(getApplicationContext(), PushConstants.LOGIN_TYPE_API_KEY,
					Utils.getMetaValue(MoreActivity.this, "api_key"));
		}
	}
	
	/**
	 * Wraps getUpdata so it can run on the thread started from the update row.
	 */
	Runnable updata_runnable = new Runnable() {

		public void run() {
			getUpdata();
		};
	};
	/**
	 * 从网络获得最新版本信息
	 */
	private void getUpdata(){
		// Runs on the worker thread. The dialog and toast are left to handler because they must be
		// shown from the main thread.
		updataAppBeen = gsonGetUpdataApp.gsonGetUpdataApp();
		// Only the exact string "N" means a newer version exists. Any other value, including null,
		// posts message 4.
		if("N".equals(updataAppBeen.getIs_version_newest())){
			handler.sendEmptyMessage(3);//有新版本
		}else {
			handler.sendEmptyMessage(4);//已是最新版本
		}
	}
	/**
	 * The field is initialized while the activity is built on the main thread, so the no-argument
	 * Handler binds to the main looper and handleMessage runs there.
	 */
	Handler handler = new Handler() {

		public void handleMessage(Message msg) {
			switch (msg.what) {
			
			case 3:
				AlertDialog.Builder builder = new AlertDialog.Builder(MoreActivity.this);
				builder.setMessage("有新版本是否更新？")
				       .setCancelable(false)
				       .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
				           public void onClick(DialogInterface dialog, int id) {
				        	   // The link is opened with ACTION_VIEW, so whichever app handles it
				        	   // performs the download.
				        	   Uri uri = Uri.parse(updataAppBeen.getApp_download_url());
				        	   Intent it = new Intent(Intent.ACTION_VIEW, uri);
				        	   startActivity(it);
				           }
				       })
				       .setNegativeButton("No", new DialogInterface.OnClickListener() {
				           public void onClick(DialogInterface dialog, int id) {
				        	   // With the force flag "Y", declining closes this screen; any other
				        	   // value only dismisses the dialog.
				        	   if("Y".equals(updataAppBeen.getIs_force_update())){
				        		   finish();
				        	   }else {
				        		   dialog.cancel();
				        	   }
				           }
				       });
				AlertDialog alert = builder.create();
				alert.show();
				break;
			case 4:
				Toast.makeText(MoreActivity.this, "已是最新版本", Toast.LENGTH_LONG).show();
				break;
			}
		}

	};
	
	/**
	 * 获得版本名称
	 */
	private String getVersionName() throws Exception {
		// 获取packagemanager的实例
		PackageManager packageManager = getPackageManager();
		// getPackageName()是你当前类的包名，0代表是获取版本信息
		PackageInfo packInfo = packageManager.getPackageInfo(getPackageName(), 0);
		// This is the manifest's versionName, which intview shows with a "V" prefix, e.g. "1.2"
		// becomes "V1.2".
		return packInfo.versionName;
	}
}
