/*
 * Hosts the app's five main screens as TabHost tabs tagged A_TAB, B_TAB, C_TAB, D_TAB and
 * MORE_TAB, switched by a row of radio buttons. onCreate builds one intent per screen, registers
 * this activity as listener on every radio button, adds the tabs and starts Baidu push. Checking a
 * button selects its tab and swaps button backgrounds so the checked one shows its highlighted
 * drawable. The back key is intercepted so the app closes only on a second press within two
 * seconds.
 */
package com.braviro.platform.tab;

import android.app.TabActivity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Window;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.TabHost;
import android.widget.Toast;

import com.baidu.android.pushservice.PushConstants;
import com.baidu.android.pushservice.PushManager;
import com.braviro.platform.R;
import com.braviro.platform.activity.MovieFristActivity;
import com.braviro.platform.activity.MyActivity;
import com.braviro.platform.activity.ShoppingFirstActivity;
import com.braviro.platform.push.Utils;

@SuppressWarnings("deprecation")
public class MainTabActivity extends TabActivity implements
		CompoundButton.OnCheckedChangeListener {
	private TabHost mTabHost;
	private Intent mAIntent;
	private Intent mBIntent;
	private Intent mCIntent;
	private Intent mDIntent;
	private Intent mEIntent;

	private RadioButton radio_button0;
	private RadioButton radio_button1;
	private RadioButton radio_button2;
	private RadioButton radio_button3;
	private RadioButton radio_button4;
	/**
	 * Set to the most recent instance in onCreate, giving other code a static route to this
	 * activity.
	 */
	public static MainTabActivity mainTabActivity;

	/**
	 * Time of the last back press that showed the exit toast; zero means none yet.
	 */
	private long exitTime = 0;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.maintabs);
		mainTabActivity = this;
		mAIntent = new Intent(this, HomeActivity.class);
		mBIntent = new Intent(this, MovieFristActivity.class);
		mCIntent = new Intent(this, ShoppingFirstActivity.class);
		mDIntent = new Intent(this, MyActivity.class);
		mEIntent = new Intent(this, MoreActivity.class);
		radio_button0 = (RadioButton) findViewById(R.id.radio_button0);
		radio_button1 = (RadioButton) findViewById(R.id.radio_button1);
		radio_button2 = (RadioButton) findViewById(R.id.radio_button2);
		radio_button3 = (RadioButton) findViewById(R.id.radio_button3);
		radio_button4 = (RadioButton) findViewById(R.id.radio_button4);

		radio_button0.setOnCheckedChangeListener(this);
		radio_button1.setOnCheckedChangeListener(this);
		radio_button2.setOnCheckedChangeListener(this);
		radio_button3.setOnCheckedChangeListener(this);
		radio_button4.setOnCheckedChangeListener(this);

		// The intents built above must exist before setupIntent turns them into tab contents.
		// mTabHost is also assigned only there, and onCheckedChanged depends on it.
		setupIntent();
		initBaiduPush();
	}

	private void initBaiduPush() {// -------------初始化百度推送
		// Starts push with API-key login, using the value Utils.getMetaValue returns for
		// "api_key".
		PushManager.startWork(getApplicationContext(),
				PushConstants.LOGIN_TYPE_API_KEY,
				Utils.getMetaValue(MainTabActivity.this, "api_key"));

	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// Runs on every change, including a button being unchecked, before the isChecked test.
		MovieFristActivity.isSearch = true;
		// Unchecks are ignored; only the newly checked button drives the tab switch.
		if (isChecked) {

			switch (buttonView.getId()) {
			case R.id.radio_button0:
				mTabHost.setCurrentTabByTag("A_TAB");
				radio_button0.setBackgroundResource(R.drawable.ic_homeb);
				radio_button1.setBackgroundResource(R.drawable.icon_2_n);
				radio_button2.setBackgroundResource(R.drawable.icon_3_n);
				radio_button3.setBackgroundResource(R.drawable.icon_4_n);
				radio_button4.setBackgroundResource(R.drawable.icon_5_n);
				break;
			case R.id.radio_button1:
				mTabHost.setCurrentTabByTag("B_TAB");
				radio_button0.setBackgroundResource(R.drawable.icon_1_n);
				radio_button1.setBackgroundResource(R.drawable.ic_movieb);
				radio_button2.setBackgroundResource(R.drawable.icon_3_n);
				radio_button3.setBackgroundResource(R.drawable.icon_4_n);
				radio_button4.setBackgroundResource(R.drawable.icon_5_n);
				break;
			case R.id.radio_button2:
				mTabHost.setCurrentTabByTag("C_TAB");
				radio_button0.setBackgroundResource(R.drawable.icon_1_n);
				radio_button1.setBackgroundResource(R.drawable.icon_2_n);
				radio_button2.setBackgroundResource(R.drawable.ic_mallb);
				radio_button3.setBackgroundResource(R.drawable.icon_4_n);
				radio_button4.setBackgroundResource(R.drawable.icon_5_n);
				break;
			case R.id.radio_button3:
				mTabHost.setCurrentTabByTag("D_TAB");
				radio_button0.setBackgroundResource(R.drawable.icon_1_n);
				radio_button1.setBackgroundResource(R.drawable.icon_2_n);
				radio_button2.setBackgroundResource(R.drawable.icon_3_n);
				radio_button3.setBackgroundResource(R.drawable.ic_customb);
				radio_button4.setBackgroundResource(R.drawable.icon_5_n);
				break;
			case R.id.radio_button4:
				mTabHost.setCurrentTabByTag("MORE_TAB");
				radio_button0.setBackgroundResource(R.drawable.icon_1_n);
				radio_button1.setBackgroundResource(R.drawable.icon_2_n);
				radio_button2.setBackgroundResource(R.drawable.icon_3_n);
				radio_button3.setBackgroundResource(R.drawable.icon_4_n);
				radio_button4.setBackgroundResource(R.drawable.ic_moreb);
				break;
			}
		}
	}

	/**
	 * Tab order follows the intent fields A to E; the tags must match the ones onCheckedChanged
	 * switches to.
	 */
	private void setupIntent() {
		this.mTabHost = getTabHost();

		mTabHost.addTab(buildTabSpec("A_TAB", R.string.main_home,
				R.drawable.icon_1_n, mAIntent));
		mTabHost.addTab(buildTabSpec("B_TAB", R.string.movie,
				R.drawable.icon_2_n, mBIntent));

		mTabHost.addTab(buildTabSpec("C_TAB", R.string.shopping,
				R.drawable.icon_3_n, mCIntent));
		mTabHost.addTab(buildTabSpec("D_TAB", R.string.my,
				R.drawable.icon_4_n, mDIntent));

		mTabHost.addTab(buildTabSpec("MORE_TAB", R.string.more,
				R.drawable.icon_5_n, mEIntent));

	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// Back is always consumed, on down and up alike, and only the first non-repeated down
		// press calls exitApp. Every other key goes to the default dispatch.
		boolean ret = true;
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {// ---------重写activity的返回键
			if (event.getAction() == KeyEvent.ACTION_DOWN
					&& event.getRepeatCount() == 0) {

				exitApp(); // 退出应用

			}
		} else {
			ret = super.dispatchKeyEvent(event);
		}
		return ret;
	}

	private void exitApp() {
		// 判断2次点击事件时间
		if ((System.currentTimeMillis() - exitTime) > 2000) {
			Toast.makeText(this, "再按一次退出电影帮", Toast.LENGTH_SHORT).show();
			exitTime = System.currentTimeMillis();
		} else {
			finish();
		}
	}

	/**
	 * Builds a tab with the given tag, a label from the string resource, an icon from the drawable
	 * resource, and the intent as the activity it hosts.
	 */
	private TabHost.TabSpec buildTabSpec(String tag, int resLabel, int resIcon,
			final Intent content) {
		return this.mTabHost.newTabSpec(tag)
				.setIndicator(getString(resLabel), getResources().getDrawable(resIcon))
				.setContent(content);
	}
}
