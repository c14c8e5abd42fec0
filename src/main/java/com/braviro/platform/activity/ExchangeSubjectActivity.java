/*
 * Shows one exchange theme for the group id passed in the intent: a banner image as the list
 * header, with the theme's products below it. onCreate reads the id, measures the screen and sets
 * up the views. It then loads the theme on a background thread, which posts message 1 to the
 * main-thread handler; the handler fills the header image and the list. Tapping a product opens
 * ExchangeDetailsActivity with its prod_id.
 */
package com.braviro.platform.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import com.braviro.platform.R;
import com.braviro.platform.adapter.ExchangePhotoAdapter;
import com.braviro.platform.been.ExchangePhotoBean;
import com.braviro.platform.been.ExchangeSubjectBean;
import com.braviro.platform.urls.Urls;
import com.braviro.platform.utils.PublicService;
import com.braviro.platform.utils.ToastUtil;
import com.braviro.platform.utils.Tools;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.List;

public class ExchangeSubjectActivity extends Activity implements
		View.OnClickListener, AdapterView.OnItemClickListener {
	PublicService ps = PublicService.getInstance();
	private ImageView exchange_back;
	private ListView list_view;
	private ExchangePhotoAdapter exchangePhotoAdapter;
	private List<ExchangePhotoBean> list;
	private ExchangePhotoBean exchangePhotoBean;
	private ExchangeSubjectBean exchangeSubjectBean;
	private ImageView iv_top;
	private int group_id;
	int screenWidth, screenHeight;
	private ImageLoader imageLoader = ImageLoader.getInstance();
	private DisplayImageOptions options;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.exchange_photo_activity);

		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			// getInt returns 0 when the key is absent, so a missing extra requests group 0.
			group_id = bundle.getInt("group_id");
		}

		// Measured before loading, because the adapter is built with the screen width and height.
		getWH();
		intview();
		getExchangeSubjectBean();

		// Stretches images to their target size and decodes them as RGB_565, two bytes per pixel,
		// with neither memory nor disk caching.
		options = new DisplayImageOptions.Builder()
				.imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
				.bitmapConfig(Bitmap.Config.RGB_565).cacheInMemory(false)
				.cacheOnDisc(false).build();

	}

	private void intview() {
		exchange_back = (ImageView) findViewById(R.id.exchange_subject__back);
		list_view = (ListView) findViewById(R.id.list_view);

		View headView = LayoutInflater.from(this).inflate(
				R.layout.exchang_subject_head, null);
		iv_top = (ImageView) headView.findViewById(R.id.iv_tou);
		// The header takes list position 0, which onItemClick skips.
		list_view.addHeaderView(headView);

		exchange_back.setOnClickListener(this);
		list_view.setOnItemClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.exchange_subject__back:
			finish();
			break;
		}
	}

	private void getWH() {
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		screenWidth = dm.widthPixels;
		screenHeight = dm.heightPixels;

	}

	private void updateAllUI() {
		if (exchangeSubjectBean != null) {
			String imgUrl = Urls.HTTP_DUI_IMAGE
					+ exchangeSubjectBean.getTheme_photo_url();
			imageLoader.displayImage(imgUrl, iv_top);
			// Kept in a field because onItemClick maps clicked rows back into this same list.
			list = exchangeSubjectBean.getExechanges();

			if (list != null && list.size() > 0) {
				exchangePhotoAdapter = new ExchangePhotoAdapter(this, list,
						screenWidth, screenHeight);
				list_view.setAdapter(exchangePhotoAdapter);
			} else {
				// A null or empty product list shows a failure message, but the header image has
				// already been requested.
				ToastUtil.show(this, getString(R.string.shibai));
			}
		}

	}

	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {

			// Only message 1 is ever posted, and it also closes the dialog opened in
			// getExchangeSubjectBean.
			switch (msg.what) {
			case 1:
				Tools.stopDialog();
				updateAllUI();
				break;
			}
		}
	};

	private void getExchangeSubjectBean() {
		if (Tools.isNetworkAvailable(this)) {
			Tools.startDialog(this);

			new Thread(new Runnable() {

				@Override
				public void run() {
					// Runs off the main thread. The field is read by updateAllUI once the message
					// reaches the handler.
					exchangeSubjectBean = ps.getExchangeSubject(
							ExchangeSubjectActivity.this, group_id);

					handler.sendEmptyMessage(1);
				}
			}).start();
		} else {
			ToastUtil.show(this, getString(R.string.not_network));
		}

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {

		if (list != null && list.size() > 0) {
			if (position == 0) {

			} else {
				// position 0 is the header view
				exchangePhotoBean = list.get(position - 1);
				// With the one-row header offset, position 1 is list index 0 and position 3 is
				// list index 2.
				String prod_id = exchangePhotoBean.getProd_id();

				Intent intent = new Intent();
				intent.putExtra("prod_id", prod_id);
				intent.setClass(this, ExchangeDetailsActivity.class);
				startActivity(intent);
			}
		}

	}

}
