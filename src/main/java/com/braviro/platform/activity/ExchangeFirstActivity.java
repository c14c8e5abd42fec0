/*
 * Shows an exchange landing screen: a grid of products under a header that holds one banner image
 * and three tiles. onCreate wires the views and then starts two independent background loads, one
 * for the header entries and one for the product list. Each load stores its result in a field and
 * posts a message (1 or 2) to the main-thread handler, which closes the progress dialog and fills
 * the matching part of the screen. Tapping a tile opens ExchangeSubjectActivity with that tile's
 * group id, and tapping a grid item opens ExchangeDetailsActivity with the product id.
 */
package com.braviro.platform.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;

import com.braviro.platform.R;
import com.braviro.platform.adapter.ExchangeFirstAdapter;
import com.braviro.platform.been.ExchangeFirstBean;
import com.braviro.platform.been.ExchangeFirstListBean;
import com.braviro.platform.urls.Urls;
import com.braviro.platform.utils.HeaderGridView;
import com.braviro.platform.utils.PublicService;
import com.braviro.platform.utils.ToastUtil;
import com.braviro.platform.utils.Tools;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class ExchangeFirstActivity extends Activity implements
		View.OnClickListener, AdapterView.OnItemClickListener {
	private PublicService ps = PublicService.getInstance();
	private List<ExchangeFirstBean> exchangeFirstList;
	private List<ExchangeFirstListBean> exchangeFirstBeanList;
	private ExchangeFirstAdapter exchangeFirstAdapter;
	private ExchangeFirstBean exchangeFirstBean;
	private ExchangeFirstListBean exchangeFirstListBean;
	private ImageView iv_top_photo, iv_one, iv_two, iv_three, iv_ec_back;
	private String photo_url_1, photo_url_2, photo_url_3, photo_url_4;
	private HeaderGridView gridView;
	private ImageLoader imageLoader = ImageLoader.getInstance();
	/**
	 * Group ids for the three header tiles, taken from header entries 1 to 3. They stay 0 until
	 * that data arrives, so a tap before then passes 0 to ExchangeSubjectActivity.
	 */
	private int group_id_2, group_id_3, group_id_4;
	/**
	 * Passed to the list request as given; nothing in this class changes it from 1.
	 */
	private int count = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.exchange_first_activity);

		// The views must exist before the loads start, because the handler writes into them as
		// soon as the results arrive.
		intview();
		getExchangeFirst();

		getList();
	}

	private void intview() {
		gridView = (HeaderGridView) findViewById(R.id.gridView);
		iv_ec_back = (ImageView) findViewById(R.id.iv_ec_back);
		iv_ec_back.setOnClickListener(this);

		View headView = LayoutInflater.from(this).inflate(
				R.layout.exchange_first_head, null);
		// The header becomes part of the grid, so it takes up the leading item positions that
		// onItemClick has to offset.
		gridView.addHeaderView(headView);

		iv_top_photo = (ImageView) headView.findViewById(R.id.iv_top_photo);
		iv_one = (ImageView) headView.findViewById(R.id.iv_one);
		iv_two = (ImageView) headView.findViewById(R.id.iv_two);
		iv_three = (ImageView) headView.findViewById(R.id.iv_three);

		iv_one.setOnClickListener(this);
		iv_two.setOnClickListener(this);
		iv_three.setOnClickListener(this);

		gridView.setOnItemClickListener(this);
	}

	private void getExchangeFirst() {
		if (Tools.isNetworkAvailable(this)) {
			Tools.startDialog(this);

			new Thread(new Runnable() {

				@Override
				public void run() {
					// Runs off the main thread. The result is handed over through the field, and
					// the message below makes the handler read it on the main thread.
					exchangeFirstList = ps
							.getExchangeFirst(ExchangeFirstActivity.this);

					handler.sendEmptyMessage(1);
				}
			}).start();
		} else {
			ToastUtil.show(this, getString(R.string.not_network));
		}
	}

	private void showExchangeFirst() {
		if (exchangeFirstList != null && exchangeFirstList.size() > 0) {

			// Entries are mapped by position: index 0 becomes the banner, and indices 1 to 3
			// become the three tiles and supply their group ids. Any further entries are ignored.
			// For example, a two-entry list sets photo_url_1 and photo_url_2 and leaves the other
			// two URLs null.
			for (int i = 0; i < exchangeFirstList.size(); i++) {
				exchangeFirstBean = exchangeFirstList.get(i);
				switch (i) {
				case 0:
					photo_url_1 = Urls.HTTP_DUI_IMAGE
							+ exchangeFirstBean.getPhoto_url();
					break;
				case 1:
					group_id_2 = exchangeFirstBean.getGroup_id();
					photo_url_2 = Urls.HTTP_DUI_IMAGE
							+ exchangeFirstBean.getPhoto_url();
					break;
				case 2:
					group_id_3 = exchangeFirstBean.getGroup_id();
					photo_url_3 = Urls.HTTP_DUI_IMAGE
							+ exchangeFirstBean.getPhoto_url();
					break;
				case 3:
					group_id_4 = exchangeFirstBean.getGroup_id();
					photo_url_4 = Urls.HTTP_DUI_IMAGE
							+ exchangeFirstBean.getPhoto_url();
					break;

				default:
					break;
				}
			}
			// Images are requested only after the loop, once all four URLs are set. Each URL is
			// the image base prefix followed by the entry's photo path.
			imageLoader.displayImage(photo_url_1, iv_top_photo);
			imageLoader.displayImage(photo_url_2, iv_one);
			imageLoader.displayImage(photo_url_3, iv_two);
			imageLoader.displayImage(photo_url_4, iv_three);

		}
	}

	/**
	 * Created on the main thread, so handleMessage runs there and can touch views. Both loads call
	 * startDialog, and each of the two messages stops it once.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				Tools.stopDialog();
				showExchangeFirst();
				break;

			case 2:
				Tools.stopDialog();
				showList();
				break;
			}
		}
	};

	private void getList() {
		if (Tools.isNetworkAvailable(this)) {
			Tools.startDialog(this);

			new Thread(new Runnable() {

				@Override
				public void run() {

					exchangeFirstBeanList = ps.getExchangeFirstList(
							ExchangeFirstActivity.this, "50", count);

					handler.sendEmptyMessage(2);
				}
			}).start();
		} else {
			ToastUtil.show(this, getString(R.string.not_network));
		}
	}

	private void showList() {
		// A null or empty result leaves the grid without an adapter.
		if (exchangeFirstBeanList != null && exchangeFirstBeanList.size() > 0) {
			exchangeFirstAdapter = new ExchangeFirstAdapter(this,
					exchangeFirstBeanList);
			gridView.setAdapter(exchangeFirstAdapter);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_ec_back:
			finish();
			break;
		case R.id.iv_one:
			startExchangeSubject(group_id_2);
			break;
		case R.id.iv_two:
			startExchangeSubject(group_id_3);
			break;
		case R.id.iv_three:
			startExchangeSubject(group_id_4);
			break;
		default:
			break;
		}
	}

	private void startExchangeSubject(int group_id) {
		Intent intent = new Intent();
		intent.putExtra("group_id", group_id);
		intent.setClass(this, ExchangeSubjectActivity.class);
		startActivity(intent);

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Position 0 is ignored. Every other position becomes a list index by subtracting 2, so
		// position 2 opens the first product and position 5 opens the fourth.
		if (exchangeFirstBeanList != null && exchangeFirstBeanList.size() > 0) {
			if (position == 0) {

			} else {
				exchangeFirstListBean = exchangeFirstBeanList.get(position - 2);

				String prod_id = exchangeFirstListBean.getProd_id();

				Intent intent = new Intent();
				intent.putExtra("prod_id", prod_id);
				intent.setClass(this, ExchangeDetailsActivity.class);
				startActivity(intent);
			}
		}

	}
}
