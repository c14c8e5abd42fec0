/*
 * Shows shop orders as five tabs in a TabHost. Each tab launches its own activity from an Intent
 * and uses an inflated layout as its header. onCreate stores this instance in the public static
 * field and inflates every header before the AddTabPage methods hand them to setIndicator. It then
 * adds the tabs in order, so the all-orders tab is the first one shown. The back image finishes
 * the activity.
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
 * 我的HuaKids页面
 */
public class MyOrderTabActivity extends TabActivity {
	private TabHost _tabHost;
	private View view1, view2, view3, view4,view5;
	private ImageView img_shop_back; 
	/**
	 * Set in onCreate to the newest instance and never reset here, so a later instance replaces an
	 * earlier one.
	 */
	public static MyOrderTabActivity myOrderTabActivity;
	/* (non-Javadoc)
	 * @see android.app.Activity#onCreate(android.os.Bundle)
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_shoporder);
		myOrderTabActivity = this;
		// getTabHost finds the TabHost in the content view, so it must follow setContentView.
		_tabHost = getTabHost();
		view1 = getLayoutInflater().inflate(R.layout.tab_allorder, null);
		view2 = getLayoutInflater().inflate(R.layout.tab_paymentorder, null);
		view3 = getLayoutInflater().inflate(R.layout.tab_daifahuoorder, null);
		view4 = getLayoutInflater().inflate(R.layout.tab_daishouhuoorder, null);
		view5 = getLayoutInflater().inflate(R.layout.tab_okorder, null);

		// Index i holds tag act(i+1); for example, index 1 is act2, which runs
		// PaymentOrderActivity.
		AddTabPage1();
		AddTabPage2();
		AddTabPage3();
		AddTabPage4();
		AddTabPage5();
		// The back image sits in the activity layout outside the tabs and closes only this screen.
		img_shop_back = (ImageView)this.findViewById(R.id.img_shop_back);
		img_shop_back.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	private void AddTabPage1() {
		Intent intent = new Intent();
		intent.setClass(this, AllPayOrderActivity.class);
		TabHost.TabSpec tabSpec = _tabHost.newTabSpec("act1").setIndicator(view1).setContent(intent);
		_tabHost.addTab(tabSpec);
	}

	private void AddTabPage2() {
		Intent intent = new Intent();
		intent.setClass(this, PaymentOrderActivity.class);
		TabHost.TabSpec tabSpec = _tabHost.newTabSpec("act2").setIndicator(view2).setContent(intent);
		_tabHost.addTab(tabSpec);
	}

	private void AddTabPage3() {
		Intent intent = new Intent();
		intent.setClass(this, DaifahuoOrderActivity.class);
		TabHost.TabSpec tabSpec = _tabHost.newTabSpec("act3").setIndicator(view3).setContent(intent);
		_tabHost.addTab(tabSpec);
	}

	private void AddTabPage4() {
		Intent intent = new Intent();
		intent.setClass(this, DaishouhuoOrderActivity.class);
		TabHost.TabSpec tabSpec = _tabHost.newTabSpec("act4").setIndicator(view4).setContent(intent);
		_tabHost.addTab(tabSpec);
	}

	private void AddTabPage5() {
		Intent intent = new Intent();
		intent.setClass(this, OkOrderActivity.class);
		TabHost.TabSpec tabSpec = _tabHost.newTabSpec("act5").setIndicator(view5).setContent(intent);
		_tabHost.addTab(tabSpec);
	}
}
