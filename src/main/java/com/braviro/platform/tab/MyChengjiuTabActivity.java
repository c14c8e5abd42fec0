/*
 * Hosts five order lists as tabs in a TabHost. Each tab runs its own activity from an Intent,
 * under a header view inflated from a tab layout. onCreate inflates all five headers first,
 * because each AddTabPage method passes its view to setIndicator. It then adds the tabs in a fixed
 * order, so the first one added (AllPayOrderActivity) is shown first. The back image only finishes
 * this activity.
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
 * 我的成就页面
 */
public class MyChengjiuTabActivity extends TabActivity {
	private TabHost _tabHost;
	private View view1, view2, view3, view4,view5;
	private ImageView img_chengjiu_back;
	/* (non-Javadoc)
	 * @see android.app.Activity#onCreate(android.os.Bundle)
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_chengjiuorder);
		// getTabHost looks up the TabHost in the layout set on the line above, so setContentView
		// must come first.
		_tabHost = getTabHost();
		view1 = getLayoutInflater().inflate(R.layout.tab_allorder, null);
		view2 = getLayoutInflater().inflate(R.layout.tab_paymentorder, null);
		view3 = getLayoutInflater().inflate(R.layout.tab_daifahuoorder, null);
		view4 = getLayoutInflater().inflate(R.layout.tab_daishouhuoorder, null);
		view5 = getLayoutInflater().inflate(R.layout.tab_okorder, null);

		// Tabs get tags act1 to act5 in the order added, so index 0 is act1 (AllPayOrderActivity)
		// and index 4 is act5 (OkOrderActivity).
		AddTabPage1();
		AddTabPage2();
		AddTabPage3();
		AddTabPage4();
		AddTabPage5();
		// The back image belongs to the activity layout, not to a tab, so it is looked up on the
		// activity itself.
		img_chengjiu_back = (ImageView)this.findViewById(R.id.img_chengjiu_back);
		img_chengjiu_back.setOnClickListener(new View.OnClickListener() {
			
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
