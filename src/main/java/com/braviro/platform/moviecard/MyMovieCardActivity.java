/*
 * Shows three tabs, each hosting its own activity: WeiduihuanActivity, YiduihuanActivity and
 * YiguoqiActivity, in that order. A back image closes the whole screen. The tab header views are
 * inflated in onCreate before the AddTabPage methods run, because each of those methods uses one
 * as its indicator.
 */
package com.braviro.platform.moviecard;

import android.app.TabActivity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TabHost;

import com.braviro.platform.R;

public class MyMovieCardActivity extends TabActivity implements View.OnClickListener{
	
	
	private View view1;
	private View view2;
	private View view3;
	private TabHost _tabHost;
	private ImageView card_back;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_moviecard);
		card_back = (ImageView) findViewById(R.id.card_back);
		card_back.setOnClickListener(this);
		_tabHost = this.getTabHost();
		// These views must exist before AddTabPage1 to AddTabPage3 run, since they are passed to
		// setIndicator.
		view1 = getLayoutInflater().inflate(R.layout.tab_weiduihuan, null);
		view2 = getLayoutInflater().inflate(R.layout.tab_yiduihuan, null);
		view3 = getLayoutInflater().inflate(R.layout.tab_yiguoqi, null);
		// The call order sets the tab order, and the first tab added is the one shown first.
		AddTabPage1();
		AddTabPage2();
		AddTabPage3();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		
		case R.id.card_back:
			finish();
			break;

		default:
			break;
		}
	}
	
	/**
	 * Each tab gets a tag (act1 to act3), its inflated header view and an Intent that starts the
	 * activity shown inside the tab.
	 */
	private void AddTabPage1() {
		Intent intent = new Intent();
		intent.setClass(this, WeiduihuanActivity.class);
		TabHost.TabSpec _tabSpec = _tabHost.newTabSpec("act1")
				.setIndicator(view1).setContent(intent);
		_tabHost.addTab(_tabSpec);
	}

	private void AddTabPage2() {
		Intent intent = new Intent();
		intent.setClass(this, YiduihuanActivity.class);
		TabHost.TabSpec _tabSpec = _tabHost.newTabSpec("act2")
				.setIndicator(view2).setContent(intent);
		_tabHost.addTab(_tabSpec);
	}

	private void AddTabPage3() {
		Intent intent = new Intent();
		intent.setClass(this, YiguoqiActivity.class);
		TabHost.TabSpec _tabSpec = _tabHost.newTabSpec("act3")
				.setIndicator(view3).setContent(intent);
		_tabHost.addTab(_tabSpec);
	}
}
