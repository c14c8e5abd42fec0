/*
 * Lists the available portrait images for sharing, fetched on a background thread. onCreate binds
 * the back button and list view, then starts a request carrying only the secure code.
 * GsonfindHeadPhoto turns the reply into rows stored in portraitlist. Message 1 then makes the
 * main-thread handler wrap those rows in a PortraitListAdapter. Tapping back finishes the
 * activity.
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
import com.braviro.platform.adapter.PortraitListAdapter;
import com.braviro.platform.gson.GsonfindHeadPhoto;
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
 * 描述：一键分享至头像
 */
public class SelectPortraitActivity extends Activity implements View.OnClickListener{
	private ImageView img_selectportrait_back;
	private List<NameValuePair> list;
	private PortraitListAdapter portraitListAdapter;
	/**
	 * Holds an empty list until the worker replaces it with the parsed rows.
	 */
	private List<Map<String, String>> portraitlist=new ArrayList<Map<String,String>>();
	private GsonfindHeadPhoto gsonfindHeadPhoto= GsonfindHeadPhoto.getInstance();
	private ListView portrait_list;
	ImageLoader imageLoader=ImageLoader.getInstance();
	
	/**
	 * The reply is never status-checked. Message 1 is sent every time, and the list shows whatever
	 * the parser produced.
	 */
	Runnable getportrait_runnable=new Runnable() {
		
		@Override
		public void run() {
			list=new ArrayList<NameValuePair>();
			list.add(new BasicNameValuePair("secureCode",Urls.SECURECODE));
		  String setorderinfo=HttpClient.getDate(Urls.FINDHEADPHOTO_URL, list);
		  portraitlist=gsonfindHeadPhoto.gsonfindHeadPhoto(setorderinfo);
				handler.sendEmptyMessage(1);
		}
	};
	
	@SuppressLint("HandlerLeak") 
	private Handler handler=new Handler(){

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				//显示头像列表
				portraitListAdapter=new PortraitListAdapter(SelectPortraitActivity.this,SelectPortraitActivity.this,portraitlist);
				portrait_list.setAdapter(portraitListAdapter);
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
		setContentView(R.layout.activity_selectportrait);
		intview();
		 // Runs after intview so portrait_list is set when message 1 arrives.
		 new Thread(getportrait_runnable).start();
	}

	private void intview() {
		img_selectportrait_back=(ImageView)findViewById(R.id.img_selectportrait_back);
		portrait_list=(ListView)findViewById(R.id.portrait_list);
		img_selectportrait_back.setOnClickListener(this);
	

	}

	@Override
	public void onClick(View v) {
		// Only img_selectportrait_back registers this listener, and its case just closes the
		// screen.
		switch (v.getId()) {
		case R.id.img_selectportrait_back:
			finish();
			break;

		default:
			break;
		}
	}

}
