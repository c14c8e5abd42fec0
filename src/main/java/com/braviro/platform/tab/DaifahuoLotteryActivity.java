/*
 * Shows the lottery orders awaiting shipment. onCreate wires the views in intview, then starts a
 * thread that runs allpayOrder_runnable. The runnable posts the user id, secure code and
 * order_type "Y" to FINDLOTTERYORDER_URL and hands the response to GsonGetlotteryOrderInfo, which
 * keeps the status and list in static fields. It then signals the handler with 1 or 2, and the
 * handler either binds the list or shows the empty-state layout. Tapping a row opens
 * OrderInfoActivity for that order, and the button opens LotteryFristActivity.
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
import com.braviro.platform.activity.LotteryFristActivity;
import com.braviro.platform.adapter.ShoppingOrderAdapter;
import com.braviro.platform.gson.GsonGetlotteryOrderInfo;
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
 * 文件名：DaifahuoLotteryActivity.java 功能：购彩待发货界面
 */
public class DaifahuoLotteryActivity extends Activity implements
		OnClickListener {

	private Button bt_guangguang;
	private LinearLayout daishouhuoorder_null;
	private ListView order_daifahuo_lv;
	private String user_id;
	/**
	 * Shared by every row tap; each tap overwrites the "orderinfo" entry before the bundle is
	 * copied into the new Intent, so only the tapped order is passed on.
	 */
	private Bundle bundle = new Bundle();
	private List<NameValuePair> list;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_order_daifahuo);
		intview();
		// intview runs first so the list and empty-state fields are set before the worker can post
		// a message; the network call stays off the main thread.
		new Thread(allpayOrder_runnable).start();
	}

	private void intview() {
		order_daifahuo_lv = (ListView) findViewById(R.id.order_daifahuo_lv);
		daishouhuoorder_null = (LinearLayout) findViewById(R.id.daishouhuoorder_null);
		bt_guangguang = (Button) findViewById(R.id.bt_guangguang);
		bt_guangguang.setOnClickListener(this);
		order_daifahuo_lv.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				Intent intent = new Intent(DaifahuoLotteryActivity.this,
						OrderInfoActivity.class);
				// position indexes the static daifahuoList, the same list the adapter was built from,
				// so the clicked row and the order line up.
				Map<String, String> data = GsonGetlotteryOrderInfo.daifahuoList
						.get(position);
				SerializableMap tmpmap = new SerializableMap();
				tmpmap.setMap(data);
				bundle.putSerializable("orderinfo", tmpmap);
				intent.putExtras(bundle);
				startActivity(intent);
			}
		});
	};

	Runnable allpayOrder_runnable = new Runnable() {

		@Override
		public void run() {
			user_id = SharedPreference.getUserId(DaifahuoLotteryActivity.this);
			list = new ArrayList<NameValuePair>();
			list.add(new BasicNameValuePair("secureCode", Urls.SECURECODE));
			list.add(new BasicNameValuePair("user_id", user_id));
			// order_type "Y" is what separates this query from the "R" query
			// DaishouhuoLotteryActivity sends to the same URL.
			list.add(new BasicNameValuePair("order_type", "Y"));
			String setorderinfo = HttpClient.getDate(Urls.FINDLOTTERYORDER_URL,
					list);
			GsonGetlotteryOrderInfo.getLotteryDaifahuoOrder(setorderinfo);
			// Only the exact status "Y" leads to the list; null or any other value posts 2, and
			// calling equals on the literal avoids a NullPointerException on a null status.
			if ("Y".equals(GsonGetlotteryOrderInfo.daifahuoStatus)) {
				handler.sendEmptyMessage(1);
			} else {
				handler.sendEmptyMessage(2);
			}
		}
	};
	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case 1:
				// Reads the static list that getLotteryDaifahuoOrder filled just before message 1
				// was sent.
				ShoppingOrderAdapter shoppingOrderAdapter = new ShoppingOrderAdapter(
						DaifahuoLotteryActivity.this,
						GsonGetlotteryOrderInfo.daifahuoList);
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
		// Only bt_guangguang registers this listener, so the default branch does nothing here.
		switch (v.getId()) {
		case R.id.bt_guangguang:
			Intent intent = new Intent();
			intent.setClass(this, LotteryFristActivity.class);
			startActivity(intent);
			break;

		default:
			break;
		}

	}
}
