/*
 * Shows lottery orders as four tabs in a TabHost. Each tab runs its own activity from an Intent,
 * under an inflated header view. onCreate records this instance in the public static field,
 * inflates the headers before the AddTabPage methods pass them to setIndicator, and then adds the
 * tabs in a fixed order. The back image finishes the activity.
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
 * 抽奖订单详情
 */
public class MyLotteryTabActivity extends TabActivity {
	private TabHost _tabHost;
	private View view1, view2, view3, view4,view5;
	private ImageView img_lottery_back; 
	/**
	 * onCreate sets this to the most recently created instance and nothing here clears it, so code
	 * reading it gets the latest screen.
	 */
	public static MyLotteryTabActivity myLotteryTabActivity;
	/* (non-Javadoc)
	 * @see android.app.Activity#onCreate(android.os.Bundle)
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_lotteryorder);
		myLotteryTabActivity = this;
		// getTabHost depends on the layout set above, so setContentView has to run first.
		_tabHost = getTabHost();
		view1 = getLayoutInflater().inflate(R.layout.tab_allorder, null);
		view3 = getLayoutInflater().inflate(R.layout.tab_daifahuoorder, null);
		view4 = getLayoutInflater().inflate(R.layout.tab_daishouhuoorder, null);
		view5 = getLayoutInflater().inflate(R.layout.tab_okorder, null);

		// Only four tabs are added, tagged act1, act3, act4 and act5. By index, setCurrentTab(1)
		// shows act3 (DaifahuoLotteryActivity) and setCurrentTab(3) shows act5.
		AddTabPage1();
		AddTabPage3();
		AddTabPage4();
		AddTabPage5();
		// The back image is part of the activity layout and is wired after the tabs exist.
		img_lottery_back = (ImageView)this.findViewById(R.id.img_lottery_back);
		img_lottery_back.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	private void AddTabPage1() {
		Intent intent = new Intent();
		intent.setClass(this, AllLotteryActivity.class);
		TabHost.TabSpec tabSpec = _tabHost.newTabSpec("act1").setIndicator(view1).setContent(intent);
		_tabHost.addTab(tabSpec);
	}

	private void AddTabPage3() {
		Intent intent = new Intent();
		intent.setClass(this, DaifahuoLotteryActivity.class);
		TabHost.TabSpec tabSpec = _tabHost.newTabSpec("act3").setIndicator(view3).setContent(intent);
		_tabHost.addTab(tabSpec);
	}

	private void AddTabPage4() {
		Intent intent = new Intent();
		intent.setClass(this, DaishouhuoLotteryActivity.class);
		TabHost.TabSpec tabSpec = _tabHost.newTabSpec("act4").setIndicator(view4).setContent(intent);
		_tabHost.addTab(tabSpec);
	}

	private void AddTabPage5() {
		Intent intent = new Intent();
		intent.setClass(this, OkLotteryActivity.class);
		TabHost.TabSpec tabSpec = _tabHost.newTabSpec("act5").setIndicator(view5).setContent(intent);
		_tabHost.addTab(tabSpec);
	}
}
