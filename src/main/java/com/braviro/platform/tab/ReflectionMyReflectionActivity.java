/*
 * Shows the current user's exchange records in a grid, fetched on a background thread. onCreate
 * binds the grid and fallback text first, then starts the request with the secure code and user
 * ID. GsonReflectionMyReflection parses the reply into static fields, including ex_status and
 * list. The main-thread handler uses those fields to attach MyReflectionAdapter, or makes the
 * fallback text visible when the status is not "Y".
 */
package com.braviro.platform.tab;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.braviro.platform.R;
import com.braviro.platform.adapter.MyReflectionAdapter;
import com.braviro.platform.gson.GsonReflectionMyReflection;
import com.braviro.platform.urls.Urls;
import com.braviro.platform.utils.HttpClient;
import com.braviro.platform.utils.SharedPreference;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 
 * 描述：我的兑换
 */
public class ReflectionMyReflectionActivity extends Activity {

	private GridView reflection_reflection_gv;
	private String user_id; //用户ID
	private List<NameValuePair> list;
	private TextView reflection_tv;
	/**
	 * Only the message code crosses threads. The data stays in GsonReflectionMyReflection's static
	 * fields for the handler to read.
	 */
	Runnable reflection_reflection_runnable=new Runnable() {
		
		@Override
		public void run() {
			user_id=SharedPreference.getUserId(ReflectionMyReflectionActivity.this);
			list=new ArrayList<NameValuePair>();
			list.add(new BasicNameValuePair("secureCode",Urls.SECURECODE));
			list.add(new BasicNameValuePair("user_id",user_id));
		  String setorderinfo=HttpClient.getDate(Urls.FINDMYEXCHANGE_URL, list);
		  GsonReflectionMyReflection.getReflectionMyReflection (setorderinfo);
			// A missing status is null, so the equals call returns false and sends message 2.
			if("Y".equals(GsonReflectionMyReflection.ex_status)){
				handler.sendEmptyMessage(1);
			}else{
				handler.sendEmptyMessage(2);
			}
		}
	};
	
	@SuppressLint("HandlerLeak") 
	private Handler handler=new Handler(){

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				//返回数据正常
				MyReflectionAdapter reflectionAdapter=new MyReflectionAdapter (ReflectionMyReflectionActivity.this,GsonReflectionMyReflection.list);
				reflection_reflection_gv.setAdapter(reflectionAdapter);
				break;
			case 2:
				//返回数据有问题
				reflection_tv.setVisibility(View.VISIBLE);
				break;

			default:
				break;
			}
			super.handleMessage(msg);
		}
		
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_myreflection);
		intview();
		// This call comes after intview because the handler dereferences reflection_reflection_gv
		// and reflection_tv.
		new Thread(reflection_reflection_runnable).start();
	}

	private void intview() {
		
		user_id=SharedPreference.getUserId(ReflectionMyReflectionActivity.this);
		reflection_reflection_gv=(GridView)findViewById(R.id.reflection_reflection_gv);
		// The transparent selector suppresses the grid's default pressed highlight.
		reflection_reflection_gv.setSelector(new ColorDrawable(Color.TRANSPARENT));
		reflection_tv=(TextView)findViewById(R.id.reflection_tv);

	}
}
