/*
 * Lists the user's coupons and opens the seller screen for a tapped one. onCreate wires the views
 * and calls getCouponAllList, which fetches the list on a worker thread and posts message 1. The
 * handler closes the dialog, and showList then either sets a CouponAdapter or, for a null or empty
 * result, hides the list and shows the tv_wu view. A row tap passes that coupon's seller id and
 * name to CouponSellerActivity.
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
import com.braviro.platform.adapter.CouponAdapter;
import com.braviro.platform.been.CouponAllListBean;
import com.braviro.platform.utils.PublicService;
import com.braviro.platform.utils.ToastUtil;
import com.braviro.platform.utils.Tools;

import java.util.List;

public class CouponActivity extends Activity implements View.OnClickListener, AdapterView.OnItemClickListener{

	private CouponAdapter couponAdapter;
	private ImageView iv_back;
	private ListView all_coupon_list;
	private PublicService ps = PublicService.getInstance();
	private List<CouponAllListBean> couponAllList;
	/**
	 * showList sets it to the first coupon, and each row click replaces it with the tapped one.
	 */
	private CouponAllListBean couponAllListBean;
	private TextView tv_wu;
	private int seller_id;
	private String seller_name;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_coupon);
		iv_back = (ImageView) findViewById(R.id.iv_back);
		iv_back.setOnClickListener(this);
		all_coupon_list = (ListView) findViewById(R.id.all_coupon_list);
		all_coupon_list.setOnItemClickListener(this);
		tv_wu = (TextView) findViewById(R.id.tv_wu);
		getCouponAllList();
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
	
	Handler handler = new Handler() {
		
		// Runs on the main thread, so showList may change views; couponAllList was assigned before
		// the message was posted.
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				Tools.stopDialog();
				showList();
				break;

			default:
				break;
			}
		};
	};
	
	
	/**
	 * 优惠券接口
	 */
	private void getCouponAllList() {
		if(Tools.isNetworkAvailable(this)){
			Tools.startDialog(this);
			new Thread(new Runnable() {
				
				@Override
				public void run() {
					couponAllList = ps.getCouponList(CouponActivity.this);
					handler.sendEmptyMessage(1);
				}
			}).start();
		}else{
			// No dialog was opened, so nothing needs closing here, and neither the list nor tv_wu
			// is toggled.
			ToastUtil.show(this, getString(R.string.not_network));
		}
		
	}


	private void showList() {
		if(couponAllList !=null&&couponAllList.size()>0){
			couponAllListBean=couponAllList.get(0);
			couponAdapter = new CouponAdapter(this, couponAllList);
			all_coupon_list.setAdapter(couponAdapter);
		}else{
			all_coupon_list.setVisibility(View.GONE);
			tv_wu.setVisibility(View.VISIBLE);
		}
	}


	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
		// position indexes couponAllList, the list given to the adapter. Rows exist only when that
		// list is non-empty.
		couponAllListBean = couponAllList.get(position);
		seller_id = couponAllListBean.getSeller_id();
		seller_name = couponAllListBean.getSeller_name();
		Intent intent = new Intent();
		// seller_id is put as an int extra, so the receiving screen must read it as an int.
		intent.putExtra("seller_id", seller_id);
		intent.putExtra("seller_name", seller_name);
		intent.setClass(CouponActivity.this, CouponSellerActivity.class);
		startActivity(intent);
	}

}
