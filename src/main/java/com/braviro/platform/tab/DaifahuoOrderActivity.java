/*
 * Shows the shopping orders awaiting shipment, using the same layout and view ids as the lottery
 * version. A worker thread started in onCreate posts the secure code, user id and order_type "Y"
 * to FINDSHOPORDER_URL. GsonGetShoppingOrderInfo parses the reply into its static daifahuoStatus
 * and daifahuoList. A message then tells the main-thread handler to bind that list or show the
 * empty-state layout. Row taps pass the chosen order's map to OrderInfoActivity, and the button
 * opens ShoppingFirstActivity.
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
 * 文件名：DaifahuoOrderActivity.java 功能：购物待发货订单
 */
public class DaifahuoOrderActivity extends Activity implements OnClickListener {
	private Button bt_guangguang;
	private ListView order_daifahuo_lv;
	private LinearLayout daishouhuoorder_null;
	private String user_id;
	/**
	 * One bundle is reused across taps; putSerializable replaces the previous "orderinfo" value
	 * each time.
	 */
	private Bundle bundle = new Bundle();
	private List<NameValuePair> list;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_order_daifahuo);
		intview();
		// The views are looked up before the thread starts, so the handler never finds the list or
		// empty layout unassigned.
		new Thread(allpayOrder_runnable).start();
	}

	Runnable allpayOrder_runnable = new Runnable() {

		@Override
		public void run() {
			user_id = SharedPreference.getUserId(DaifahuoOrderActivity.this);
			list = new ArrayList<NameValuePair>();
			list.add(new BasicNameValuePair("secureCode", Urls.SECURECODE));
			list.add(new BasicNameValuePair("user_id", user_id));
			// Same URL and parameters as DaishouhuoOrderActivity except order_type, which is "Y"
			// here and "R" there.
			list.add(new BasicNameValuePair("order_type", "Y"));
			String setorderinfo = HttpClient.getDate(Urls.FINDSHOPORDER_URL,
					list);
			GsonGetShoppingOrderInfo.getShoppingDaifahuoOrder(setorderinfo);
			// A status other than "Y", including null, takes the empty-state path; there is no
			// separate error path.
			if ("Y".equals(GsonGetShoppingOrderInfo.daifahuoStatus)) {
				handler.sendEmptyMessage(1);
			} else {
				handler.sendEmptyMessage(2);
			}
		}
	};

	private void intview() {
		order_daifahuo_lv = (ListView) findViewById(R.id.order_daifahuo_lv);
		daishouhuoorder_null = (LinearLayout) findViewById(R.id.daishouhuoorder_null);
		bt_guangguang = (Button) findViewById(R.id.bt_guangguang);
		bt_guangguang.setOnClickListener(this);
		order_daifahuo_lv.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				Intent intent = new Intent(DaifahuoOrderActivity.this,
						OrderInfoActivity.class);
				// The position is used directly as an index into the static daifahuoList, the same
				// list the adapter was given, so the row and the order line up.
				Map<String, String> data = GsonGetShoppingOrderInfo.daifahuoList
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
				// A new adapter is built each time message 1 arrives, over the list just parsed by
				// getShoppingDaifahuoOrder.
				ShoppingOrderAdapter shoppingOrderAdapter = new ShoppingOrderAdapter(
						DaifahuoOrderActivity.this,
						GsonGetShoppingOrderInfo.daifahuoList);
				order_daifahuo_lv.setAdapter(shoppingOrderAdapter);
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
		// Only this button is registered with the listener, so the default branch does nothing
		// here.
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
