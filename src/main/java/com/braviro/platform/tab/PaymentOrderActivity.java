/*
 * Shows the signed-in user's unpaid group-purchase orders. onCreate binds the views and starts a
 * worker thread that posts the saved user id with order_type "N" to the shop order endpoint.
 * GsonGetShoppingOrderInfo.getShoppingPaymentOrder stores paymentList and paymentStatus as static
 * state, and the worker then messages the handler. On the main thread the handler binds
 * paymentList to a ShoppingOrderAdapter or shows the empty-state layout. A row tap opens
 * OrderInfoActivity with the map at that index in paymentList.
 */
package com.braviro.platform.tab;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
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
 * 个人订单详情 购团订单的未付款订单
 */
public class PaymentOrderActivity extends Activity implements View.OnClickListener {

	/**
	 * One bundle serves every tap; the "orderinfo" entry is replaced each time before the bundle
	 * is copied into the intent.
	 */
	private Bundle bundle = new Bundle();
	private String user_id;
	private List<NameValuePair> list;
	private ListView order_payment_lv;
	private LinearLayout paymentorder_null;
	private Button bt_guangguang;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_order_payment);
		intview();
		// The request runs on its own thread; the list fills only after the handler gets message
		// 1.
		new Thread(allpayOrder_runnable).start();
	}

	/**
	 * Uses activity_order_payment ids, which differ from the finished-order screens' ids.
	 */
	private void intview() {
		order_payment_lv = (ListView) findViewById(R.id.order_payment_lv);
		paymentorder_null = (LinearLayout) findViewById(R.id.paymentorder_null);
		bt_guangguang = (Button) findViewById(R.id.bt_guangguang);
		bt_guangguang.setOnClickListener(this);

		order_payment_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				Intent intent = new Intent(PaymentOrderActivity.this,
						OrderInfoActivity.class);
				// Uses paymentList, not okList, so indices match the adapter built from
				// paymentList in the handler.
				Map<String, String> data = GsonGetShoppingOrderInfo.paymentList
						.get(position);
				SerializableMap tmpmap = new SerializableMap();
				tmpmap.setMap(data);
				// OrderInfoActivity reads this key unconditionally, so it must stay "orderinfo".
				bundle.putSerializable("orderinfo", tmpmap); // 将map数据添加到bundle
				intent.putExtras(bundle); // 把bundle放到intent里面
				startActivity(intent);
			}
		});
	}

	// 获取未付款订单
	Runnable allpayOrder_runnable = new Runnable() {

		@Override
		public void run() {
			user_id = SharedPreference.getUserId(PaymentOrderActivity.this);
			// Recreated each run so repeated loads never send duplicate fields.
			list = new ArrayList<NameValuePair>();
			list.add(new BasicNameValuePair("secureCode", Urls.SECURECODE));
			list.add(new BasicNameValuePair("user_id", user_id));
			// "N" selects unpaid orders, which OrderInfoActivity shows as 等待付款 at node 1.
			list.add(new BasicNameValuePair("order_type", "N"));
			String setorderinfo = HttpClient.getDate(Urls.FINDSHOPORDER_URL,
					list);
			// This parse fills paymentList and paymentStatus; the ok fields used by the
			// finished-order screen are separate.
			GsonGetShoppingOrderInfo.getShoppingPaymentOrder(setorderinfo);
			// Only a paymentStatus of "Y" binds the list; null or any other value shows the empty
			// view.
			if ("Y".equals(GsonGetShoppingOrderInfo.paymentStatus)) {
				handler.sendEmptyMessage(1);
			} else {
				handler.sendEmptyMessage(2);
			}
		}

	};

	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Runs on the main thread: 1 binds paymentList, 2 reveals the empty layout, and any
			// other code is ignored.
			switch (msg.what) {
			case 1:
				ShoppingOrderAdapter shoppingOrderAdapter = new ShoppingOrderAdapter(
						PaymentOrderActivity.this,
						GsonGetShoppingOrderInfo.paymentList);
				order_payment_lv.setAdapter(shoppingOrderAdapter);
				break;
			case 2:
				// Only the empty-state layout changes; the list keeps no adapter.
				paymentorder_null.setVisibility(View.VISIBLE);
				break;
			default:
				break;
			}
			super.handleMessage(msg);
		}
	};

	// 监听
	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.bt_guangguang:
			Intent intent = new Intent();
			// Opens the shopping start screen while leaving this screen on the back stack.
			intent.setClass(PaymentOrderActivity.this,
					ShoppingFirstActivity.class);
			startActivity(intent);
			break;
		}
	}
}
