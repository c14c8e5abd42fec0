/*
 * Shows the lottery orders awaiting receipt, on the activity_order_daishouhuo layout with its own
 * ListView id. After intview wires the views, a new thread posts the user id, secure code and
 * order_type "R" to FINDLOTTERYORDER_URL. GsonGetlotteryOrderInfo stores the parsed
 * daishouhuoStatus and daishouhuoList statically. A status of "Y" sends message 1 to the
 * main-thread handler, which binds a LotteryOrderAdapter; any other status sends 2, which shows
 * the empty-state layout. Row taps open OrderInfoActivity, and the button opens
 * LotteryFristActivity.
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
import com.braviro.platform.adapter.LotteryOrderAdapter;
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
 * 文件名：DaishouhuoLotteryActivity.java 功能：购彩待收货界面
 */
public class DaishouhuoLotteryActivity extends Activity implements
		OnClickListener {

	private Button bt_guangguang;
	private LinearLayout daishouhuoorder_null;
	private ListView order_daishouhuo_lv;
	private String user_id;
	/**
	 * Reused on every tap; the "orderinfo" key is overwritten each time, so the Intent carries
	 * only the current row's order.
	 */
	private Bundle bundle = new Bundle();
	private List<NameValuePair> list;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_order_daishouhuo);
		intview();
		// Starting the worker after intview guarantees order_daishouhuo_lv and the empty layout
		// are assigned before the handler can use them.
		new Thread(allpayOrder_runnable).start();
	}

	private void intview() {
		order_daishouhuo_lv = (ListView) findViewById(R.id.order_daishouhuo_lv);
		daishouhuoorder_null = (LinearLayout) findViewById(R.id.daishouhuoorder_null);
		bt_guangguang = (Button) findViewById(R.id.bt_guangguang);
		bt_guangguang.setOnClickListener(this);
		order_daishouhuo_lv.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				Intent intent = new Intent(DaishouhuoLotteryActivity.this,
						OrderInfoActivity.class);
				// position indexes the static daishouhuoList, the same list given to
				// LotteryOrderAdapter, so the clicked row matches its order.
				Map<String, String> data = GsonGetlotteryOrderInfo.daishouhuoList.get(position);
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
			user_id = SharedPreference.getUserId(DaishouhuoLotteryActivity.this);
			list = new ArrayList<NameValuePair>();
			list.add(new BasicNameValuePair("secureCode", Urls.SECURECODE));
			list.add(new BasicNameValuePair("user_id", user_id));
			// "R" is the only parameter that differs from DaifahuoLotteryActivity's request, which
			// sends "Y" to the same URL.
			list.add(new BasicNameValuePair("order_type", "R"));
			String setorderinfo = HttpClient.getDate(Urls.FINDLOTTERYORDER_URL,
					list);
			GsonGetlotteryOrderInfo.getLotteryDaishouhuoOrder(setorderinfo);
			// Only the exact value "Y" counts as success; null or anything else posts 2 and shows
			// the empty-state layout.
			if ("Y".equals(GsonGetlotteryOrderInfo.daishouhuoStatus)) {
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
				// The activity fills both of the first two constructor arguments, and the list is
				// the static daishouhuoList also read by the row click.
				LotteryOrderAdapter shoppingOrderAdapter = new LotteryOrderAdapter(
						DaishouhuoLotteryActivity.this,
						DaishouhuoLotteryActivity.this,
						GsonGetlotteryOrderInfo.daishouhuoList);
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
		// Only bt_guangguang is registered with this listener, so the default branch does nothing
		// here.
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
