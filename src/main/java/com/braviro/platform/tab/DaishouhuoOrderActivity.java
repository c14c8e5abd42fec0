/*
 * Shows the shopping orders awaiting receipt. onCreate wires the views through intview and then
 * runs allpayOrder_runnable on a new thread. The runnable posts the secure code, user id and
 * order_type "R" to FINDSHOPORDER_URL and passes the reply to GsonGetShoppingOrderInfo, which
 * stores the status and order list in static fields. Message 1 makes the main-thread handler bind
 * a ShoppingOrderAdapter, and message 2 shows the empty-state layout. Row taps open
 * OrderInfoActivity with that order, and the button goes to ShoppingFirstActivity.
 */
package com.braviro.platform.tab;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.braviro.platform.R;
import com.braviro.platform.activity.ShoppingFirstActivity;
import com.braviro.platform.adapter.ShoppingOrderAdapter;
import com.braviro.platform.gson.GsonGetShoppingOrderInfo;
import com.braviro.platform.urls.Urls;
import com.braviro.platform.utils.HttpClient;
import com.braviro.platform.utils.SerializableMap;
import com.braviro.platform.utils.SharedPreference;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 文件名：DaishouhuoOrderActivity.java 功能：购物待收货订单
 */
public class DaishouhuoOrderActivity extends Activity implements
		OnClickListener {
	private Button bt_guangguang;
	private ListView order_daishouhuo_lv;
	private LinearLayout daishouhuoorder_null;
	private String user_id;
	/**
	 * A single bundle serves all taps; each one replaces "orderinfo" before the extras are copied
	 * into the Intent.
	 */
	private Bundle bundle = new Bundle();
	private List<NameValuePair> list;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_order_daishouhuo);
		intview();
		// The views are assigned before the thread starts, so the handler finds them ready once a
		// message arrives.
		new Thread(allpayOrder_runnable).start();
	}

	Runnable allpayOrder_runnable = new Runnable() {

		@Override
		public void run() {
			user_id = SharedPreference.getUserId(DaishouhuoOrderActivity.this);
			list = new ArrayList<NameValuePair>();
			list.add(new BasicNameValuePair("secureCode", Urls.SECURECODE));
			list.add(new BasicNameValuePair("user_id", user_id));
			// "R" distinguishes this request from DaifahuoOrderActivity's "Y" request to the same
			// FINDSHOPORDER_URL.
			list.add(new BasicNameValuePair("order_type", "R"));
			String setorderinfo = HttpClient.getDate(Urls.FINDSHOPORDER_URL,
					list);
			GsonGetShoppingOrderInfo.getShoppingDaishouhuoOrder(setorderinfo);
			// A status that is null or anything but "Y" goes to message 2, so failures and empty
			// results look the same on screen.
			if ("Y".equals(GsonGetShoppingOrderInfo.daishouhuoStatus)) {
				handler.sendEmptyMessage(1);
			} else {
				handler.sendEmptyMessage(2);
			}
		}
	};

	private void intview() {
		order_daishouhuo_lv = (ListView) findViewById(R.id.order_daishouhuo_lv);
		daishouhuoorder_null = (LinearLayout) findViewById(R.id.daishouhuoorder_null);
		bt_guangguang = (Button) findViewById(R.id.bt_guangguang);
		bt_guangguang.setOnClickListener(this);
		order_daishouhuo_lv.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				Intent intent = new Intent(DaishouhuoOrderActivity.this,
						OrderInfoActivity.class);
				// The position indexes the static daishouhuoList, the same list handed to the
				// adapter in message 1, so the tapped row maps to its own order.
				Map<String, String> data = GsonGetShoppingOrderInfo.daishouhuoList
						.get(position);
				SerializableMap tmpmap = new SerializableMap();
				tmpmap.setMap(data);
				bundle.putSerializable("orderinfo", tmpmap);
				intent.putExtras(bundle);
				startActivity(intent);
			}
		});

	}

	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case 1:
				// Uses the same two-argument ShoppingOrderAdapter as the awaiting-shipment screen,
				// but over daishouhuoList.
				ShoppingOrderAdapter shoppingOrderAdapter = new ShoppingOrderAdapter(
						DaishouhuoOrderActivity.this,
						GsonGetShoppingOrderInfo.daishouhuoList);
				order_daishouhuo_lv.setAdapter(shoppingOrderAdapter);
				break;
			case 2:
				daishouhuoorder_null.setVisibility(View.VISIBLE);
				break;
			default:
				break;
			}
			super.handleMessage(msg);
		};
	};

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Only this button has the listener attached, so the default branch does nothing here.
		case R.id.bt_guangguang:
			Intent intent = new Intent();
			intent.setClass(this, ShoppingFirstActivity.class);
			startActivity(intent);
			break;

		default:
			break;
		}

	}
}
