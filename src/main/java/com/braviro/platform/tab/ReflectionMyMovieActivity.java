/*
 * Shows the current user's films in a grid, loading them on a worker thread. onCreate binds the
 * views and then starts the request. The reply is parsed into static fields of
 * GsonReflectionMyMovie, and the worker passes only a message code to the handler. The handler
 * then fills the grid from the parsed list or reveals the fallback text.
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
import com.braviro.platform.adapter.ReflectionAdapter;
import com.braviro.platform.gson.GsonReflectionMyMovie;
import com.braviro.platform.urls.Urls;
import com.braviro.platform.utils.HttpClient;
import com.braviro.platform.utils.SharedPreference;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 
 * 描述： 电影放映厅
 */
public class ReflectionMyMovieActivity extends Activity{
	private GridView reflection_movie_gv;
	private String user_id; //用户ID
	private List<NameValuePair> list;
	private TextView movie_tv;
	/**
	 * Runs on the worker thread, so it never touches views. Status "Y" becomes message 1 and
	 * anything else becomes message 2.
	 */
	Runnable reflection_movie_runnable=new Runnable() {
		
		@Override
		public void run() {
			user_id=SharedPreference.getUserId(ReflectionMyMovieActivity.this);
			list=new ArrayList<NameValuePair>();
			list.add(new BasicNameValuePair("secureCode",Urls.SECURECODE));
			list.add(new BasicNameValuePair("user_id",user_id));
		  String setorderinfo=HttpClient.getDate(Urls.FINDMYFILM_URL, list);
			GsonReflectionMyMovie.getReflectionMyMovie(setorderinfo);
			// Calling equals on the literal means a null status counts as failure and sends
			// message 2.
			if("Y".equals(GsonReflectionMyMovie.status)){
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
				ReflectionAdapter reflectionAdapter=new ReflectionAdapter(ReflectionMyMovieActivity.this,GsonReflectionMyMovie.list);
				reflection_movie_gv.setAdapter(reflectionAdapter);
				break;
			case 2:
				//返回数据有问题
				movie_tv.setVisibility(View.VISIBLE);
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
		setContentView(R.layout.activity_mymovie);
		intview();
		// The thread starts only after intview, so the grid and text view the handler uses are
		// already assigned when a reply arrives.
		new Thread(reflection_movie_runnable).start();
	}

	private void intview() {
		user_id=SharedPreference.getUserId(ReflectionMyMovieActivity.this);
		reflection_movie_gv=(GridView)findViewById(R.id.reflection_movie_gv);
		// A transparent selector hides the grid's default pressed and selected highlight.
		reflection_movie_gv.setSelector(new ColorDrawable(Color.TRANSPARENT));
		movie_tv=(TextView)findViewById(R.id.movie_tv);

	}

}
