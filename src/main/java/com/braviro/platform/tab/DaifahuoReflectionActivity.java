/*
 * Shows the exchange orders awaiting shipment, reusing the shared awaiting-shipment layout.
 * onCreate looks up the views in intview and then starts allpayOrder_runnable on a new thread. The
 * runnable leaves its parsed result in GsonGetReflectionOrderInfo and sends message 1 when the
 * status is "Y" and 2 otherwise. The main-thread handler turns 1 into a ReflectionOrderAdapter
 * over the static daifahuoList and 2 into the visible empty-state layout. Row taps open
 * OrderInfoActivity with the chosen order, and the button leads to ExchangeFirstActivity.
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
import com.braviro.platform.activity.ExchangeFirstActivity;
import com.braviro.platform.adapter.ReflectionOrderAdapter;
import com.braviro.platform.gson.GsonGetReflectionOrderInfo;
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
 * 文件名：DaifahuoReflectionActivity.java 功能：交换待发货界面
 */
public class DaifahuoReflectionActivity extends Activity implements
		OnClickListener {

	private Button bt_guangguang;
	private LinearLayout daishouhuoorder_null;
	private ListView order_daifahuo_lv;
	private String user_id;
	/**
	 * Kept for the life of the activity; each row tap writes its order under "orderinfo",
	 * replacing the last one, before the extras are copied into the Intent.
	 */
	private Bundle bundle = new Bundle();
	private List<NameValuePair> list;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_order_daifahuo);
		intview();
		// The thread is started only after intview, so the fields the handler reads are already
		// set when a message can arrive.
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
				Intent intent = new Intent(DaifahuoReflectionActivity.this,
						OrderInfoActivity.class);
				// The position indexes the static daifahuoList, the same list
				// ReflectionOrderAdapter was built from, so the tapped row and the passed order
				// match.
				Map<String, String> data = GsonGetReflectionOrderInfo.daifahuoList
						.get(position);
				SerializableMap tmpmap = new SerializableMap();
				tmpmap.setMap(data);
				bundle.putSerializable("orderinfo", tmpmap);
				intent.putExtras(bundle);
				startActivity(intent);
			}
		});
	};

	/**
	 * Runs on the worker thread and touches no views. It queries FINDTRADEORDER_URL with
	 * order_type "Y", and the parsed status and list stay in static fields of
	 * GsonGetReflectionOrderInfo.
	 */
	Runnable allpayOrder_runnable = new Runnable() {

		@Override
		public void run() {
			user_id = SharedPreference
					.getUserId(DaifahuoReflectionActivity.this);
			list = new ArrayList<NameValuePair>();
			list.add(new BasicNameValuePair("secureCode", Urls.SECURECODE));
			list.add(new BasicNameValuePair("user_id", user_id));
			list.add(new BasicNameValuePair("order_type", "Y"));
			String setorderinfo = HttpClient.getDate(
					Urls.FINDTRADEORDER_URL, list);
			GsonGetReflectionOrderInfo.getReflectionDaifahuoOrder(setorderinfo);
			// Comparing against the literal means a null status is simply treated as "not Y" and
			// ends in message 2.
			if ("Y".equals(GsonGetReflectionOrderInfo.daifahuoStatus)) {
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
				// The activity is passed in both of the first two constructor slots, unlike the
				// two-argument ShoppingOrderAdapter used by the shopping screens.
				ReflectionOrderAdapter reflectionOrderAdapter = new ReflectionOrderAdapter(
						DaifahuoReflectionActivity.this,
						DaifahuoReflectionActivity.this,
						GsonGetReflectionOrderInfo.daifahuoList);
				order_daifahuo_lv.setAdapter(reflectionOrderAdapter);
				break;
			case 2:
				// The empty-state layout is only ever made visible here; nothing hides it again if
				// a later fetch succeeds.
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
		// Only bt_guangguang has this listener attached, so the default branch does nothing here.
		case R.id.bt_guangguang:
			Intent intent = new Intent();
			intent.setClass(this, ExchangeFirstActivity.class);
			startActivity(intent);
			break;

		default:
			break;
		}

	}
}
