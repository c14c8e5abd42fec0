/*
 * Lists the available labels for sharing, loaded on a worker thread. onCreate binds the back
 * button and list, then starts a request that sends only the secure code. The parsed rows replace
 * lablelist, and message 1 tells the main-thread handler to build a LableListAdapter over them.
 * The back button closes the activity.
 */
package com.braviro.platform.tab;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.braviro.platform.R;
import com.braviro.platform.adapter.LableListAdapter;
import com.braviro.platform.gson.GsonfindLablePhoto;
import com.braviro.platform.urls.Urls;
import com.braviro.platform.utils.HttpClient;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 
 * 描述：一键分享至某个标签
 */
public class SelectLableActivity extends Activity implements View.OnClickListener{
	private ImageView img_selectlable_back;
	private LableListAdapter lableListAdapter;
	/**
	 * Starts as an empty list and is replaced wholesale by the parser's result when the request
	 * finishes.
	 */
	private List<Map<String, String>> lablelist=new ArrayList<Map<String,String>>();
	private List<NameValuePair> list;
	private GsonfindLablePhoto gsonfindLablePhoto= GsonfindLablePhoto.getInstance();
	private ListView lable_list;
	ImageLoader imageLoader=ImageLoader.getInstance();
	
	/**
	 * No status is checked. Message 1 is always sent, so the list shows whatever
	 * gsonfindLablePhoto returned.
	 */
	Runnable getlable_runnable=new Runnable() {
		
		@Override
		public void run() {
			list=new ArrayList<NameValuePair>();
			list.add(new BasicNameValuePair("secureCode",Urls.SECURECODE));
		  String setorderinfo=HttpClient.getDate(Urls.FINDLABLEPHOTO_URL, list);
		  lablelist=gsonfindLablePhoto.gsonfindLablePhoto(setorderinfo);
				handler.sendEmptyMessage(1);
		}
	};
	
	@SuppressLint("HandlerLeak") 
	private Handler handler=new Handler(){

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				//显示标签列表
				lableListAdapter=new LableListAdapter(SelectLableActivity.this,SelectLableActivity.this,lablelist);
				lable_list.setAdapter(lableListAdapter);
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
		setContentView(R.layout.activity_selectlable);
		intview();
		 // Started after intview so lable_list is assigned before the handler uses it.
		 new Thread(getlable_runnable).start();
	}

	private void intview() {
		img_selectlable_back=(ImageView)findViewById(R.id.img_selectlable_back);
		lable_list=(ListView)findViewById(R.id.lable_list);
		img_selectlable_back.setOnClickListener(this);
	

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.img_selectlable_back:
			finish();
			break;

		default:
			break;
		}
	}

}
