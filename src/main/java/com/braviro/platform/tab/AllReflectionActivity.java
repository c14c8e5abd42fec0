/*
 * Runs the same order-list flow for exchange orders. The worker thread builds the request from the
 * stored user id, fetches FINDTRADEORDER_URL and lets GsonGetReflectionOrderInfo parse it. It then
 * signals the main-thread handler with 1 when allStatus is "Y" and with 2 otherwise. On 1 a
 * ReflectionOrderAdapter over GsonGetReflectionOrderInfo.allList fills the list; on 2 the empty
 * layout appears. Row taps hand the chosen map to OrderInfoActivity, and the button opens
 * ExchangeFirstActivity.
 */
package com.braviro.platform.tab;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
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
 * Lists exchange orders from FINDTRADEORDER_URL, with the same flow and layout as the other order
 * lists.
 */
public class AllReflectionActivity extends Activity implements OnClickListener {
	private ListView order_all_lv;
	private List<NameValuePair> list;
	private String user_id;
	private LinearLayout allorder_null;
	private Button bt_guangguang;
	/**
	 * Reused for every row tap; the "orderinfo" key is overwritten each time before the bundle is
	 * copied into the intent.
	 */
	private Bundle bundle = new Bundle();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_order_all);
		intview();
		// Starts only after intview, because the handler fills order_all_lv and allorder_null,
		// which must already be bound.
		new Thread(allpayOrder_runnable).start();
	}

	Runnable allpayOrder_runnable = new Runnable() {
		public void run() {
			user_id = SharedPreference.getUserId(AllReflectionActivity.this);
			list = new ArrayList<NameValuePair>();
			list.add(new BasicNameValuePair("secureCode", Urls.SECURECODE));
			list.add(new BasicNameValuePair("user_id", user_id));
			list.add(new BasicNameValuePair("order_type", ""));

			String setorderinfo = HttpClient.getDate(Urls.FINDTRADEORDER_URL, list);
			// Fills the static fields that the next line and the handler read, so it must run
			// before the status check.
			GsonGetReflectionOrderInfo.getReflectionAllOrder(setorderinfo);
			// Any value other than "Y", including null, shows the empty layout instead of the
			// list.
			if ("Y".equals(GsonGetReflectionOrderInfo.allStatus)) {
				handler.sendEmptyMessage(1);
			} else {
				handler.sendEmptyMessage(2);
			}
		}
	};

	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				ReflectionOrderAdapter reflectionOrderAdapter = new ReflectionOrderAdapter(AllReflectionActivity.this,
						AllReflectionActivity.this, GsonGetReflectionOrderInfo.allList);
				order_all_lv.setAdapter(reflectionOrderAdapter);
				break;
			case 2:
				allorder_null.setVisibility(View.VISIBLE);
				break;
			}
			super.handleMessage(msg);
		}
	};

	private void intview() {
		order_all_lv = (ListView) findViewById(R.id.order_all_lv);
		allorder_null = (LinearLayout) findViewById(R.id.allorder_null);
		bt_guangguang = (Button) findViewById(R.id.bt_guangguang);
		bt_guangguang.setOnClickListener(this);
		order_all_lv.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent(AllReflectionActivity.this, OrderInfoActivity.class);
				// position maps straight onto allList because the adapter shows exactly that list
				// with no extra header rows.
				Map<String, String> data = GsonGetReflectionOrderInfo.allList.get(position);
				SerializableMap tmpmap = new SerializableMap();
				tmpmap.setMap(data);
				bundle.putSerializable("orderinfo", tmpmap);
				intent.putExtras(bundle);
				startActivity(intent);
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.bt_guangguang:
			Intent intent = new Intent();
			intent.setClass(this, ExchangeFirstActivity.class);
			this.startActivity(intent);
			break;
		}
	}
}
