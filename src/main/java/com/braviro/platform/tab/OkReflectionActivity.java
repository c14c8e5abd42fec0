/*
 * Shows the signed-in user's finished exchange orders. onCreate binds the views and starts a
 * worker thread that sends the saved user id with order_type "F" to the trade order endpoint.
 * GsonGetReflectionOrderInfo parses the reply into its static okList and okStatus. The worker then
 * posts 1 or 2 to a main-thread handler, which binds a ReflectionOrderAdapter or shows the
 * empty-state layout. Row taps read okList by position and forward that map to OrderInfoActivity.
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
 * 个人订单详情 兑换订单的已完成订单
 */
public class OkReflectionActivity extends Activity implements View.OnClickListener {

	/**
	 * Shared by all taps; the "orderinfo" entry is overwritten each time before the bundle is
	 * copied into the intent.
	 */
	private Bundle bundle = new Bundle();
	private String user_id;
	private List<NameValuePair> list;
	private ListView order_ok_lv;
	private LinearLayout okorder_null;
	private Button bt_guangguang;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_order_ok);
		intview();
		// Loading happens in the background; until the handler reacts, the list shows nothing.
		new Thread(allpayOrder_runnable).start();

	}

	/**
	 * Views come from activity_order_ok, the same layout the finished lottery and shop screens
	 * use, so the ids match.
	 */
	private void intview() {
		order_ok_lv = (ListView) findViewById(R.id.order_ok_lv);
		okorder_null = (LinearLayout) findViewById(R.id.okorder_null);
		bt_guangguang = (Button) findViewById(R.id.bt_guangguang);
		bt_guangguang.setOnClickListener(this);

		order_ok_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				Intent intent = new Intent(OkReflectionActivity.this,
						OrderInfoActivity.class);
				// The row index is used directly on the static okList, the same list the adapter
				// displays.
				Map<String, String> data = GsonGetReflectionOrderInfo.okList
						.get(position);
				SerializableMap tmpmap = new SerializableMap();
				tmpmap.setMap(data);
				// Carries the row's map to OrderInfoActivity, which reads it under this key.
				bundle.putSerializable("orderinfo", tmpmap); // 将map数据添加到bundle
				intent.putExtras(bundle); // 把bundle放到intent里面
				startActivity(intent);
			}
		});

	}

	// 获取已完成订单
	Runnable allpayOrder_runnable = new Runnable() {

		@Override
		public void run() {
			user_id = SharedPreference.getUserId(OkReflectionActivity.this);
			// Rebuilt each run so the request always holds exactly secureCode, user_id and
			// order_type.
			list = new ArrayList<NameValuePair>();
			list.add(new BasicNameValuePair("secureCode", Urls.SECURECODE));
			list.add(new BasicNameValuePair("user_id", user_id));
			// "F" requests finished orders, matching the 已完成 state in OrderInfoActivity.
			list.add(new BasicNameValuePair("order_type", "F"));
			String setorderinfo = HttpClient.getDate(Urls.FINDTRADEORDER_URL,
					list);
			// The parse result is stored in GsonGetReflectionOrderInfo's static fields, which
			// later code reads instead of a return value.
			GsonGetReflectionOrderInfo.getReflectionOkOrder(setorderinfo);
			// Success needs okStatus to equal "Y"; null or any other value shows the empty-state
			// view.
			if ("Y".equals(GsonGetReflectionOrderInfo.okStatus)) {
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
			// Handles results on the main thread: 1 binds the list, 2 reveals the empty view, and
			// other codes do nothing.
			switch (msg.what) {
			case 1:
				// Takes the activity twice, as both of its first two arguments, plus the parsed
				// list.
				ReflectionOrderAdapter reflectionOrderAdapter = new ReflectionOrderAdapter(
						OkReflectionActivity.this, OkReflectionActivity.this,
						GsonGetReflectionOrderInfo.okList);

				order_ok_lv.setAdapter(reflectionOrderAdapter);
				break;
			case 2:
				// Shown only on a non-"Y" status; the list stays without an adapter.
				okorder_null.setVisibility(View.VISIBLE);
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
			// Leads to the exchange start screen without finishing this one.
			intent.setClass(OkReflectionActivity.this,
					ExchangeFirstActivity.class);
			startActivity(intent);
			break;
		}
	}
}
