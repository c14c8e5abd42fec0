/*
 * Shows one coupon's details. onCreate reads coupon_id from the launching intent and binds the
 * views, then starts a background thread that fetches a CouponDetailsBean through PublicService.
 * The worker stores the bean in a field and posts message 1 to the handler, which runs on the main
 * thread, closes the progress dialog and copies the bean's fields into the views. initView must
 * run before the fetch because showContext writes into the views it binds.
 */
package com.braviro.platform.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.braviro.platform.R;
import com.braviro.platform.been.CouponDetailsBean;
import com.braviro.platform.urls.Urls;
import com.braviro.platform.utils.PublicService;
import com.braviro.platform.utils.ToastUtil;
import com.braviro.platform.utils.Tools;
import com.nostra13.universalimageloader.core.ImageLoader;

public class CouponDetailsActivity extends Activity implements View.OnClickListener{
	private ImageView iv_back,iv_top;
	private TextView tv_name,tv_youxiaoqi,tv_miaoshu,
	                 tv_1,tv_2,tv_3,tv_4,tv_5,name;
	private PublicService ps = PublicService.getInstance();
	private String coupon_id,status,coupon_title,photo_url,
	               seller_name,validity_date,coupon_desc,
	               use_direction1,use_direction2,use_direction3,
	               use_direction4,use_direction5;
	private CouponDetailsBean couponDetailsBean;
	private ImageLoader imageLoader;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_coupon_details);
		// Without network, coupon_id stays null. getCouponDetails then repeats the same check and
		// shows the toast a second time instead of fetching.
		if (Tools.isNetworkAvailable(CouponDetailsActivity.this)) {
			Bundle bundle = getIntent().getExtras();
			if (bundle != null) {
				// Bundle.getString returns null when the extra is absent, and that null is what
				// gets passed to the fetch.
				coupon_id = bundle.getString("coupon_id");
				
			}
		} else {
			ToastUtil.show(CouponDetailsActivity.this,
					getString(R.string.not_network));
		}
		imageLoader = ImageLoader.getInstance();
		initView();
		getCouponDetails();

	}

	private void initView() {
		iv_back = (ImageView) findViewById(R.id.iv_back);
		iv_back.setOnClickListener(this);
		tv_name = (TextView) findViewById(R.id.tv_name);
		iv_top = (ImageView) findViewById(R.id.iv_top);
		name = (TextView) findViewById(R.id.name);
		tv_youxiaoqi = (TextView) findViewById(R.id.tv_youxiaoqi);
		tv_miaoshu = (TextView) findViewById(R.id.tv_miaoshu);
		tv_1 = (TextView) findViewById(R.id.tv_1);
		tv_2 = (TextView) findViewById(R.id.tv_2);
		tv_3 = (TextView) findViewById(R.id.tv_3);
		tv_4 = (TextView) findViewById(R.id.tv_4);
		tv_5 = (TextView) findViewById(R.id.tv_5);
	}
	// 获取优惠券详情
	private void getCouponDetails() {
		if (Tools.isNetworkAvailable(this)) {
			// The dialog is closed in handleMessage once the worker posts message 1.
			Tools.startDialog(CouponDetailsActivity.this);
			new Thread(new Runnable() {
				@Override
				public void run() {
					// Runs off the main thread, so it only stores the result and signals the
					// handler; it never touches views here.
					couponDetailsBean = ps.getCouponDetailsBean(CouponDetailsActivity.this, coupon_id);
					handler.sendEmptyMessage(1);
				}
			}).start();
		}else{
			ToastUtil.show(CouponDetailsActivity.this,
					getString(R.string.not_network));
		}
	}
	/**
	 * Created during construction on the main thread, so its messages are handled there. Only what
	 * == 1 is acted on.
	 */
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
		// A null bean leads to an information toast and leaves every view as the layout defines
		// it.
		if (couponDetailsBean!=null) {
			status = couponDetailsBean.getStatus();
			coupon_title = couponDetailsBean.getCoupon_title();
			photo_url = couponDetailsBean.getPhoto_url();
			seller_name = couponDetailsBean.getSeller_name();
			validity_date = couponDetailsBean.getValidity_date();
			coupon_desc = couponDetailsBean.getCoupon_desc();
			// Each direction gets its number prefix by string concatenation, so a null getter
			// result shows as, for example, "1.null".
			use_direction1 = "1." + couponDetailsBean.getUse_direction1();
			use_direction2 = "2." + couponDetailsBean.getUse_direction2();
			use_direction3 = "3." + couponDetailsBean.getUse_direction3();
			use_direction4 = "4." + couponDetailsBean.getUse_direction4();
			use_direction5 = "5." + couponDetailsBean.getUse_direction5();
			// Views are filled only when status is exactly "Y". Any other status leaves them
			// unchanged.
			if (status.equals("Y")) {// 可以使用的优惠券
				// The image address is the YOUHUI base with the relative photo_url appended
				// unchanged; for example, "c/1.jpg" is added as is.
				String url = Urls.YOUHUI+photo_url;
				imageLoader.displayImage(url, iv_top);
				tv_name.setText(coupon_title);
				name.setText(seller_name);
				tv_youxiaoqi.setText("有效期："+validity_date);
				tv_miaoshu.setText(coupon_desc);
				tv_1.setText(use_direction1);
				tv_2.setText(use_direction2);
				tv_3.setText(use_direction3);
				tv_4.setText(use_direction4);
				tv_5.setText(use_direction5);
			}
			
		}else{
			ToastUtil.show(CouponDetailsActivity.this, getString(R.string.xinxi));
		}
		
	}
	@Override
	public void onClick(View v) {
		// Only the back arrow registers this listener, and tapping it closes the screen.
		switch(v.getId()){
		case R.id.iv_back:
			finish();
			break;
		default:
			break;
		}
		
	}
	
}
