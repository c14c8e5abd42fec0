/*
 * Shows four order tabs in a TabHost, each running its own activity from an Intent under an
 * inflated header view. onCreate stores this instance in the public static field, inflates the
 * headers, and wires the back image before adding the tabs. The headers only need to exist before
 * AddTabPage calls setIndicator with them.
 */
package com.braviro.platform.tab;

import android.app.TabActivity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TabHost;

import com.braviro.platform.R;

public class MyReflectionTabActivity extends TabActivity {
	private TabHost _tabHost;
	private View view1, view2, view3, view4,view5;
	private ImageView img_reflection_back; 
	/**
	 * onCreate assigns the newest instance here and nothing in this class clears it.
	 */
	public static MyReflectionTabActivity myReflectionTabActivity;
	/* (non-Javadoc)
	 * @see android.app.Activity#onCreate(android.os.Bundle)
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_payorder);
		myReflectionTabActivity = this;
		// The TabHost comes from activity_payorder, so setContentView must run before getTabHost.
		_tabHost = getTabHost();
		view1 = getLayoutInflater().inflate(R.layout.tab_allorder, null);
		view3 = getLayoutInflater().inflate(R.layout.tab_daifahuoorder, null);
		view4 = getLayoutInflater().inflate(R.layout.tab_daishouhuoorder, null);
		view5 = getLayoutInflater().inflate(R.layout.tab_okorder, null);
		// The back listener does not depend on the tabs, so wiring it before they are added
		// changes nothing.
		img_reflection_back = (ImageView)this.findViewById(R.id.img_reflection_back);
		img_reflection_back.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		// Tags are act1, act3, act4 and act5. By index, 0 runs AllReflectionActivity and is shown
		// first, 1 runs DaifahuoReflectionActivity, and 3 runs OkReflectionActivity.
		AddTabPage1();
		AddTabPage3();
		AddTabPage4();
		AddTabPage5();
	}

	private void AddTabPage1() {
		Intent intent = new Intent();
		intent.setClass(this, AllReflectionActivity.class);
		TabHost.TabSpec tabSpec = _tabHost.newTabSpec("act1").setIndicator(view1).setContent(intent);
		_tabHost.addTab(tabSpec);
	}

	private void AddTabPage3() {
		Intent intent = new Intent();
		intent.setClass(this, DaifahuoReflectionActivity.class);
		TabHost.TabSpec tabSpec = _tabHost.newTabSpec("act3").setIndicator(view3).setContent(intent);
		_tabHost.addTab(tabSpec);
	}

	private void AddTabPage4() {
		Intent intent = new Intent();
		intent.setClass(this, DaishouhuoReflectionActivity.class);
		TabHost.TabSpec tabSpec = _tabHost.newTabSpec("act4").setIndicator(view4).setContent(intent);
		_tabHost.addTab(tabSpec);
	}

	private void AddTabPage5() {
		Intent intent = new Intent();
		intent.setClass(this, OkReflectionActivity.class);
		TabHost.TabSpec tabSpec = _tabHost.newTabSpec("act5").setIndicator(view5).setContent(intent);
		_tabHost.addTab(tabSpec);
	}
}
