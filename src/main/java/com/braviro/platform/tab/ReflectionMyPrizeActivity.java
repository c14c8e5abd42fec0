/*
 * Lists the current user's prizes in a grid, fetched off the main thread. After the views are
 * bound, a worker thread posts the user ID and secure code to the award endpoint.
 * GsonReflectionMyPrize parses the reply into static fields. The handler reads those fields on the
 * main thread and either attaches the list through ReflectionMyLotteryAdapter or shows the
 * fallback text.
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
import com.braviro.platform.adapter.ReflectionMyLotteryAdapter;
import com.braviro.platform.gson.GsonReflectionMyPrize;
import com.braviro.platform.urls.Urls;
import com.braviro.platform.utils.HttpClient;
import com.braviro.platform.utils.SharedPreference;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 
 * 描述：我的奖品
 */
public class ReflectionMyPrizeActivity extends Activity{
	private GridView reflection_prize_gv;
	private String user_id; //用户ID
	private List<NameValuePair> list;
	private TextView prize_tv;
	/**
	 * The outcome is decided by the static aw_status that the parser sets. A null or non-"Y" value
	 * sends message 2.
	 */
	Runnable reflection_prize_runnable=new Runnable() {
		
		@Override
		public void run() {
			user_id=SharedPreference.getUserId(ReflectionMyPrizeActivity.this);
			list=new ArrayList<NameValuePair>();
			list.add(new BasicNameValuePair("secureCode",Urls.SECURECODE));
			list.add(new BasicNameValuePair("user_id",user_id));
		  String setorderinfo=HttpClient.getDate(Urls.FINDMYAWARD_URL, list);
		  GsonReflectionMyPrize.getReflectionMyPrize(setorderinfo);
			if("Y".equals(GsonReflectionMyPrize.aw_status)){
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
				ReflectionMyLotteryAdapter reflectionAdapter=new ReflectionMyLotteryAdapter(ReflectionMyPrizeActivity.this,GsonReflectionMyPrize.list);
				reflection_prize_gv.setAdapter(reflectionAdapter);
				break;
			case 2:
				//返回数据有问题
				prize_tv.setVisibility(View.VISIBLE);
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
		setContentView(R.layout.activity_myprize);
		intview();
		// intview must run before this so that prize_tv and the grid are non-null when the handler
		// fires.
		new Thread(reflection_prize_runnable).start();
	}

	private void intview() {

		user_id=SharedPreference.getUserId(ReflectionMyPrizeActivity.this);
		reflection_prize_gv=(GridView)findViewById(R.id.reflection_prize_gv);
		// A transparent selector removes the grid's default press highlight.
		reflection_prize_gv.setSelector(new ColorDrawable(Color.TRANSPARENT));
		prize_tv=(TextView)findViewById(R.id.prize_tv);

	}

}
