/*
 * Shows three tabs, each hosting its own activity, with headers inflated from tab_series, tab_opus
 * and tab_prize. The headers are inflated before AddTabPage1 to AddTabPage3, which pass them to
 * setIndicator, and the tabs are added in that order. The screen also has a back image that
 * finishes it and an order row that opens MyChengjiuTabActivity.
 */
package com.braviro.platform.tab;

import android.app.TabActivity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TabHost;

import com.braviro.platform.R;

/**
 * 我的天地页面
 */
public class MyReflectionActivity extends TabActivity {
	private TabHost _tabHost;
	private View view1, view2, view3;
	private ImageView img_chengjiu_back;
	/* (non-Javadoc)
	 * @see android.app.Activity#onCreate(android.os.Bundle)
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_reflection);
		// getTabHost relies on the layout set just above, so setContentView has to run first.
		_tabHost = getTabHost();
		view1 = getLayoutInflater().inflate(R.layout.tab_series, null);
		view2 = getLayoutInflater().inflate(R.layout.tab_opus, null);
		view3 = getLayoutInflater().inflate(R.layout.tab_prize, null);
		// Index 0 (act1) runs ReflectionMyMovieActivity and is shown first, index 1 runs
		// ReflectionMyReflectionActivity, and index 2 runs ReflectionMyPrizeActivity.
		AddTabPage1();
		AddTabPage2();
		AddTabPage3();
		img_chengjiu_back = (ImageView)this.findViewById(R.id.img_chengjiu_back);
		img_chengjiu_back.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		// 我的订单：成就页的订单（MyChengjiuTabActivity）
		this.findViewById(R.id.my_order_R).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// startActivity opens the order screen on top of this one, which stays in the back
				// stack, so pressing back returns here.
				startActivity(new Intent(MyReflectionActivity.this, MyChengjiuTabActivity.class));
			}
		});
	}

	private void AddTabPage1() {
		Intent intent = new Intent();
		intent.setClass(this, ReflectionMyMovieActivity.class);
		TabHost.TabSpec tabSpec = _tabHost.newTabSpec("act1").setIndicator(view1).setContent(intent);
		_tabHost.addTab(tabSpec);
	}

	private void AddTabPage2() {
		Intent intent = new Intent();
		intent.setClass(this, ReflectionMyReflectionActivity.class);
		TabHost.TabSpec tabSpec = _tabHost.newTabSpec("act2").setIndicator(view2).setContent(intent);
		_tabHost.addTab(tabSpec);
	}

	private void AddTabPage3() {
		Intent intent = new Intent();
		intent.setClass(this, ReflectionMyPrizeActivity.class);
		TabHost.TabSpec tabSpec = _tabHost.newTabSpec("act3").setIndicator(view3).setContent(intent);
		_tabHost.addTab(tabSpec);
	}
}
