/*
 * Shows a web page in a WebView for the stored user, using the url and title_name extras set by
 * the launching activity. The user id read from SharedPreference is used twice. It is sent in a
 * POST by youxi on a worker thread, and it is appended to the page address as a query parameter.
 * Links clicked inside the page keep loading in the same WebView.
 */
package com.braviro.platform.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.braviro.platform.R;
import com.braviro.platform.utils.NetWorkRequest;
import com.braviro.platform.utils.SharedPreference;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class GameWebActivity extends  Activity implements View.OnClickListener{

	private String url;
	private String title_name;
	private WebView wv_game;
	private String user_id;
	private ImageView iv_fanhui;
	private TextView tv_page_name;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.game_web_activity);
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			url=bundle.getString("url");
			title_name=bundle.getString("title_name");
		}
		user_id=SharedPreference.getUserId(GameWebActivity.this);
		wv_game=(WebView) findViewById(R.id.wv_game);
		tv_page_name=(TextView) findViewById(R.id.tv_page_name);
		tv_page_name.setText(title_name);
		youxiRequest();
		// The user id becomes a query parameter. For example, user_id "42" turns a url ending in
		// game.jsp into game.jsp?user_id=42.
		wv_game.loadUrl(url+"?user_id="+user_id);
		iv_fanhui=(ImageView) findViewById(R.id.iv_fanhui);
		iv_fanhui.setOnClickListener(this);
		wv_game.setWebViewClient(new WebViewClient(){
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Loading the new url here and returning true keeps navigation inside this WebView
				// instead of handing it to another app.
				view.loadUrl(url);
				return true;
			}
		});
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_fanhui:
			finish();
			break;
		default:
			break;
		}
	}
	
	private void youxiRequest() {
		// Keeps the POST made by youxi off the UI thread.
		new Thread(new Runnable() {
			@Override
			public void run() {
				youxi(user_id);
			}
		}).start();
	}

	/**
	 * Builds a single user_id form field and returns whatever NetWorkRequest.httpPost returns for
	 * it.
	 */
	public String youxi(String user_id) {
		List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
		nameValuePairs.add(new BasicNameValuePair("user_id", user_id));
		return NetWorkRequest.httpPost("http://backend.example/ce.jsp",nameValuePairs);
	} 
}
