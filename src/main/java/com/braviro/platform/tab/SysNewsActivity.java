/*
 * Shows the user's system notifications in a list loaded on a worker thread. onCreate reads the
 * user ID into a field, binds the views and then starts the request. GsonGetSysNewsInfo parses the
 * reply and sets a static status and msgList. On status "Y" the main-thread handler builds a
 * SysNewsAdapter from that static list and calls Tools.stopDialog.
 */
package com.braviro.platform.tab;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.braviro.platform.R;
import com.braviro.platform.adapter.SysNewsAdapter;
import com.braviro.platform.gson.GsonGetSysNewsInfo;
import com.braviro.platform.urls.Urls;
import com.braviro.platform.utils.HttpClient;
import com.braviro.platform.utils.SharedPreference;
import com.braviro.platform.utils.Tools;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 
 * 描述：系统通知
 */
public class SysNewsActivity  extends Activity{

	private SysNewsAdapter sysNewsAdapter;
	private String user_id;
	/**
	 * Receives the parser's return value, but the adapter is built from GsonGetSysNewsInfo.msgList
	 * instead.
	 */
	private List<Map<String, String>> msg_list;// 消息列表
	private ListView sysnews_list;
	private List<NameValuePair> list;
	private ImageView img_sysnews_back;
	/**
	 * Reads user_id from the field, so onCreate must set it before the thread starts.
	 */
	Runnable sysNews_runnable = new Runnable() {

		@Override
		public void run() {
			msg_list = new ArrayList<Map<String, String>>();
			list = new ArrayList<NameValuePair>();
			list.add(new BasicNameValuePair("secureCode", Urls.SECURECODE));
			list.add(new BasicNameValuePair("user_id", user_id));
			String setorderinfo = HttpClient.getDate(Urls.GETSYSNEWSLIST_URL,
					list);
			msg_list = GsonGetSysNewsInfo.getSysNewsInfo(setorderinfo);
			// A non-"Y" or null status sends message 2. The handler has no case for message 2, so
			// it falls to default and nothing changes on screen.
			if ("Y".equals(GsonGetSysNewsInfo.status)) {
					handler.sendEmptyMessage(1);
			} else {
				handler.sendEmptyMessage(2);
			}
		}
	};
	
	private Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {

			case 1:
				// 显示通知列表
				sysNewsAdapter=new SysNewsAdapter(SysNewsActivity.this,GsonGetSysNewsInfo.msgList);
				sysnews_list.setAdapter(sysNewsAdapter);
				// Runs only in the success case, after the adapter is attached.
				Tools.stopDialog();
				break;
			default:
				break;
			}
			super.handleMessage(msg);
		}

	};
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_sysnews);
		// The user ID is read here, before the thread starts, because the worker sends it as the
		// user_id parameter.
		user_id = SharedPreference.getUserId(SysNewsActivity.this);
		intview();
		new Thread(sysNews_runnable).start();
	}

	private void intview() {
		img_sysnews_back=(ImageView)findViewById(R.id.img_sysnews_back);
    	sysnews_list=(ListView)findViewById(R.id.sysnews_list);
    	//返回
    	img_sysnews_back.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
}
