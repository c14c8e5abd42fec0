/*
 * Shows the first-run guide pages. onCreate starts InitSplashTask and queues a handler message.
 * The task fills the image id lists, inflates one page per image, reads the screen width, and then
 * binds the adapter, indicator and page listener. gotoMainActivity makes the pager visible only
 * after both the task and the message have finished. The page listener slides each page's moving
 * image and shows the start button only around the last page. Tapping that button opens
 * MainTabActivity, stores the first-run flag, and closes this activity.
 */
package com.braviro.platform.welcome;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.MarginLayoutParams;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;

import com.braviro.platform.R;
import com.braviro.platform.tab.MainTabActivity;
import com.braviro.platform.utils.SharedPreference;

import java.util.ArrayList;
import java.util.List;

/**
 * 程序加载页
 * 
 */
public class LoadingActivity extends Activity {
	private BannerView mViewPager;
	private CirclePagerIndicator indicator;
	private Button imgSplash;
	private List<View> viewList = new ArrayList<View>();
	private List<Integer> resId = new ArrayList<Integer>();
	private List<Integer> moveId = new ArrayList<Integer>();
	/**
	 * Used as the slide distance until the task replaces it with the real screen width in pixels.
	 */
	private int width = 1300;

	/**
	 * Starts true, but execute() runs onPreExecute synchronously, which sets it to false before
	 * the queued message is handled. As a result the gate waits for the task.
	 */
	private boolean taskEnd = true;
	private boolean handlerEnd = false;
	private boolean isFirst = true;

	private Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			handlerEnd = true;
			gotoMainActivity();
		}

	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_loading);
		mViewPager = (BannerView) findViewById(R.id.viewPager);
		indicator = (CirclePagerIndicator) findViewById(R.id.viewflowindic);
		imgSplash = (Button) findViewById(R.id.img_splash);
		imgSplash.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent i = new Intent(LoadingActivity.this, MainTabActivity.class);
				startActivity(i);
				SharedPreference.isSetFirst(LoadingActivity.this, true);
				finish();
			}
		});
		// The field is initialised to true, so this branch runs on every creation of the activity.
		if (isFirst) {
			new InitSplashTask().execute();
			handler.sendEmptyMessage(0);
		}
	}
	/**
	 * Moves the img_move image on the leaving page and the entering page with a quadratic offset.
	 * Example with width 1080 and offset 0.5: 1080 * 2 * 0.25 = 540, so the left page's image
	 * shifts 540 px left and the right page's image sits 540 px to the right. At offset 0 the
	 * entering image starts 2160 px away.
	 */
	private void changeLayout(int position, float positionOffset) {
		// 前面一页
		if (position > -1 && position < viewList.size()) {
			View view = viewList.get(position);
			int move = (int) (width * 2 * positionOffset * positionOffset);
			ImageView img = (ImageView) view.findViewById(R.id.img_move);
			MarginLayoutParams params = (MarginLayoutParams) img.getLayoutParams();
			img.layout(-move, params.topMargin, img.getMeasuredWidth() - move, params.topMargin + img.getMeasuredHeight());
		}
		// 后面一页
		if (position + 1 > -1 && position + 1 < viewList.size()) {
			View view = viewList.get(position + 1);
			int move = (int) (width * 2 * (1 - positionOffset) * (1 - positionOffset));
			ImageView img = (ImageView) view.findViewById(R.id.img_move);
			MarginLayoutParams params = (MarginLayoutParams) img.getLayoutParams();
			img.layout(move, params.topMargin, img.getMeasuredWidth() + move, params.topMargin + img.getMeasuredHeight());
		}
	}

	private void gotoMainActivity() {
		// isFirst is cleared once the last page is built; after that this call no longer changes
		// visibility.
		if (isFirst && taskEnd && handlerEnd) {
			mViewPager.setVisibility(View.VISIBLE);
			imgSplash.setVisibility(View.GONE);
		}
	}

	private class SplashAdapter extends PagerAdapter {
		private Context mContext;

		public SplashAdapter(Context context, List<View> list) {
			mContext = context;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			// Pages are kept in viewList and re-added later, so removal only detaches them from
			// the container.
			container.removeView(viewList.get(position));
		}

		@Override
		public int getCount() {
			return viewList == null ? 0 : viewList.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object obj) {
			return view == obj;
		}

		@Override
		public Object instantiateItem(ViewGroup container, final int position) {
			// The same view objects are reused, so both images are set again on each
			// instantiation. This needs resId and moveId to have at least as many entries as
			// viewList.
			View view = viewList.get(position);
			ImageView img = (ImageView) view.findViewById(R.id.img_splash);
			img.setImageResource(resId.get(position));
			ImageView move = (ImageView) view.findViewById(R.id.img_move);
			move.setImageResource(moveId.get(position));
			container.addView(view);
			if (position == viewList.size() - 1) {
				isFirst = false;
				view.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						gotoMainActivity();
					}
				});
			}
			return view;
		}

	}

	private class InitSplashTask extends AsyncTask<String, Void, String> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			taskEnd = false;
		}

		@Override
		protected String doInBackground(String... params) {
			resId.add(R.drawable.guide1);
			resId.add(R.drawable.guide2);
			resId.add(R.drawable.guide3);
			resId.add(R.drawable.guide4);
			moveId.add(R.drawable.guide1_phone);
			moveId.add(R.drawable.guide2_phone);
			moveId.add(R.drawable.guide3_phone);
			moveId.add(R.drawable.guide4_phone);
			viewList.clear();
			for (int i = 0; i < resId.size(); i++) {
				View view = LayoutInflater.from(LoadingActivity.this).inflate(R.layout.splash_item, null);
				viewList.add(view);
			}
			DisplayMetrics outMetrics = new DisplayMetrics();
			getWindowManager().getDefaultDisplay().getMetrics(outMetrics);
			// Width is read on the worker thread and is first used when scroll callbacks start
			// after onPostExecute.
			width = outMetrics.widthPixels;
			return null;
		}

		@Override
		protected void onPostExecute(String result) {
			indicator.setViewPager(mViewPager);
			mViewPager.setIndicator(indicator);
			mViewPager.setAdapter(new SplashAdapter(LoadingActivity.this, viewList));
			mViewPager.setOnPageChangeListener(new OnPageChangeListener() {
				@Override
				public void onPageScrollStateChanged(int state) {

				}

				@Override
				public void onPageSelected(int position) {
				}

				@Override
				public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
					changeLayout(position, positionOffset);
					// Index 3 is the last of the four pages, so the button appears only when
					// scrolling from that page.
					if (position == 3) {
						imgSplash.setVisibility(View.VISIBLE);
					} else {
						imgSplash.setVisibility(View.GONE);
					}
				}
			});
			taskEnd = true;
			gotoMainActivity();
		}

	}
}
