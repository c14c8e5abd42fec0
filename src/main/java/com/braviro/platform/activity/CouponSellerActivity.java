/*
 * Lists the coupons of one seller and opens a coupon's details on tap. onCreate binds the views
 * and reads seller_id and seller_name from the intent. A worker thread then loads the list through
 * PublicService and posts message 1. The handler, on the main thread, closes the progress dialog
 * and fills the banner image and the ListView. The list field is shared: the worker writes it,
 * then showContext and onItemClick read it.
 */
package com.braviro.platform.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.braviro.platform.R;
import com.braviro.platform.adapter.CouponSellerAdapter;
import com.braviro.platform.been.CouponSellerBean;
import com.braviro.platform.urls.Urls;
import com.braviro.platform.utils.PublicService;
import com.braviro.platform.utils.ToastUtil;
import com.braviro.platform.utils.Tools;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class CouponSellerActivity extends Activity implements
		View.OnClickListener,AdapterView.OnItemClickListener {
	private ImageView iv_back,iv_top;
	private TextView tv_name;
	private ListView coupon_list;
	private PublicService ps = PublicService.getInstance();
	private List<CouponSellerBean> list;
	private CouponSellerBean couponSellerBean;
	private CouponSellerAdapter couponSellerAdapter;
	private ImageLoader imageLoader;
	private String seller_name,coupon_id;
	private int seller_id;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_coupon_seller);
		iv_back = (ImageView) findViewById(R.id.iv_back);
		tv_name = (TextView) findViewById(R.id.tv_name);
		iv_top = (ImageView) findViewById(R.id.iv_top);
		imageLoader = ImageLoader.getInstance();
		coupon_list = (ListView) findViewById(R.id.coupon_list);
		// Item clicks index into list, which is assigned only when the fetch finishes. Until then
		// no adapter is set, so no rows exist to tap.
		coupon_list.setOnItemClickListener(this);

		iv_back.setOnClickListener(this);
		if (Tools.isNetworkAvailable(CouponSellerActivity.this)) {
			Bundle bundle = getIntent().getExtras();
			if (bundle != null) {
				// Bundle.getInt returns 0 when the extra is missing, so in that case the fetch
				// asks for seller 0.
				seller_id = bundle.getInt("seller_id");
				seller_name = bundle.getString("seller_name");
			}
		} else {
			ToastUtil.show(CouponSellerActivity.this,
					getString(R.string.not_network));
		}
		// The title comes straight from the intent, before any fetch, and seller_name is still
		// null when there was no network or no extras.
		tv_name.setText(seller_name);
		getCouponSeller();
	}

	// 获取该商家的优惠券列表
	private void getCouponSeller() {

		if (Tools.isNetworkAvailable(this)) {
			Tools.startDialog(this);
			new Thread(new Runnable() {

				@Override
				public void run() {
					list = ps.getCouponSellerList(CouponSellerActivity.this,
							seller_id);
					handler.sendEmptyMessage(1);
				}
			}).start();
		} else {
			ToastUtil.show(CouponSellerActivity.this,
					getString(R.string.not_network));
		}
	}

	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				Tools.stopDialog();
				showContext();
				break;
			}
		}
	};

	private void showContext() {
		if (list != null && list.size() > 0) {
			// The first coupon supplies the top banner: the URL is YOUHUI followed by the
			// main_photo_url of list.get(0).
			couponSellerBean = list.get(0);
			String url = Urls.YOUHUI + couponSellerBean.getMain_photo_url();
			imageLoader.displayImage(url, iv_top);
			couponSellerAdapter = new CouponSellerAdapter(CouponSellerActivity.this,
					list);
			coupon_list.setAdapter(couponSellerAdapter);

		} else {
			// A null or empty result hides the list instead of showing an empty adapter, and the
			// banner is left unset.
			coupon_list.setVisibility(View.GONE);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_back:
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
		// position indexes list directly. This holds because the ListView has no header views.
		couponSellerBean = list.get(position);
		// Only coupon_id is passed on, and CouponDetailsActivity reads it back under the same
		// "coupon_id" key.
		coupon_id = couponSellerBean.getCoupon_id();
		Intent intent = new Intent();
		intent.putExtra("coupon_id", coupon_id);
		intent.setClass(CouponSellerActivity.this, CouponDetailsActivity.class);
		startActivity(intent);
	}
}
