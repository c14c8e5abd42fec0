/*
 * Turns the choice held in GoodsDetailsActivity's static num, color, size, sku_size_id and OrderNo
 * into a placed order, so those fields must be set before this screen opens. onCreate binds the
 * views and shows the chosen item, then getConfirmOrder runs confirm_runnable on a worker thread.
 * That runnable posts message 1, so updateConfirm can show the default address, the prices and the
 * count. The pay button runs place_runnable, which posts 2 or 3 according to the server status.
 * seq_id links the steps: either the confirmation or an address picked in AllAddressActivity sets
 * it, and the order is sent only once it is non-empty.
 */
package com.braviro.platform.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.braviro.platform.R;
import com.braviro.platform.gson.GsonGetOrderconfirmOrder;
import com.braviro.platform.gson.GsonGetOrderplaceOrder;
import com.braviro.platform.urls.Urls;
import com.braviro.platform.utils.HttpClient;
import com.braviro.platform.utils.SharedPreference;
import com.braviro.platform.utils.ToastUtil;
import com.braviro.platform.utils.Tools;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 确认订单页面｜Confirms a shop order for the colour, size and count chosen on
 * GoodsDetailsActivity (its static fields) and the product name passed as "prod_details". The
 * default address comes with the confirmation; tapping the address opens the address list. The
 * order is placed unpaid: payment is not part of this screen.
 */
public class OrderAffirmActivity extends Activity implements View.OnClickListener {

	private ImageView order_affirm_back;
	private RelativeLayout order_address_R;
	private TextView null_address;
	private LinearLayout oa_L;
	private TextView oa_companyname;
	private TextView oa_telnumber;
	private TextView oa_address_province;
	private TextView oa_address_city;
	private TextView oa_address_area;
	private TextView oa_detailed_address;
	private TextView oa_fristgoodsname;
	private TextView orderaffirm_num;
	private TextView orderaffirm_color;
	private TextView orderaffirm_size;
	private TextView oa_fristgoodprice;
	private TextView oa_carriagemoney;
	private TextView oa_paymentmoney;
	private Button btn_oa_paymant;

	private String prod_name;
	private String user_id;
	/** 收货地址id，为空表示还没有地址｜the address the order goes to; empty until one is known */
	private String seq_id;
	/** 写在工作线程，在 handler 中读取｜written by the worker threads, read in the handler */
	private Map<String, String> confirm_map;
	private Map<String, String> place_map;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_order_affirm);
		intview();
		getConfirmOrder();
	}

	private void intview() {
		// The product name is only displayed and is not sent with either request.
		prod_name = getIntent().getStringExtra("prod_details");

		order_affirm_back = (ImageView) findViewById(R.id.order_affirm_back);
		order_address_R = (RelativeLayout) findViewById(R.id.order_address_R);
		null_address = (TextView) findViewById(R.id.null_address);
		oa_L = (LinearLayout) findViewById(R.id.oa_L);
		oa_companyname = (TextView) findViewById(R.id.oa_companyname);
		oa_telnumber = (TextView) findViewById(R.id.oa_telnumber);
		oa_address_province = (TextView) findViewById(R.id.oa_address_province);
		oa_address_city = (TextView) findViewById(R.id.oa_address_city);
		oa_address_area = (TextView) findViewById(R.id.oa_address_area);
		oa_detailed_address = (TextView) findViewById(R.id.oa_detailed_address);
		oa_fristgoodsname = (TextView) findViewById(R.id.oa_fristgoodsname);
		orderaffirm_num = (TextView) findViewById(R.id.orderaffirm_num);
		orderaffirm_color = (TextView) findViewById(R.id.orderaffirm_color);
		orderaffirm_size = (TextView) findViewById(R.id.orderaffirm_size);
		oa_fristgoodprice = (TextView) findViewById(R.id.oa_fristgoodprice);
		oa_carriagemoney = (TextView) findViewById(R.id.oa_carriagemoney);
		oa_paymentmoney = (TextView) findViewById(R.id.oa_paymentmoney);
		btn_oa_paymant = (Button) findViewById(R.id.btn_oa_paymant);

		order_affirm_back.setOnClickListener(this);
		order_address_R.setOnClickListener(this);
		btn_oa_paymant.setOnClickListener(this);

		// 所选商品｜the choice made on the product page
		oa_fristgoodsname.setText(prod_name);
		// Shows the count chosen earlier; updateConfirm replaces it when the server returns its
		// own num.
		orderaffirm_num.setText("x" + GoodsDetailsActivity.num);
		orderaffirm_color.setText(GoodsDetailsActivity.color);
		orderaffirm_size.setText(GoodsDetailsActivity.size);
		// The address block stays hidden and the empty prompt shows until the confirmation
		// arrives.
		showAddress(false);
	}

	/**
	 * 获取订单确认信息｜Asks for the default address and the prices of the chosen size and count.
	 */
	private void getConfirmOrder() {
		if (Tools.isNetworkAvailable(this)) {
			Tools.startDialog(this);
			// Without a network confirm_map stays null and seq_id stays empty, so the pay button
			// only asks for an address.
			new Thread(confirm_runnable).start();
		} else {
			ToastUtil.show(this, getString(R.string.not_network));
		}
	}

	Runnable confirm_runnable = new Runnable() {

		@Override
		public void run() {
			user_id = SharedPreference.getUserId(OrderAffirmActivity.this);
			List<NameValuePair> list = new ArrayList<NameValuePair>();
			list.add(new BasicNameValuePair("secureCode", Urls.SECURECODE));
			list.add(new BasicNameValuePair("user_id", user_id));
			list.add(new BasicNameValuePair("num", String.valueOf(GoodsDetailsActivity.num)));
			list.add(new BasicNameValuePair("sku_size_id", GoodsDetailsActivity.sku_size_id));
			String result = HttpClient.getDate(Urls.GETORDERCONFIRMORDER_URL, list);
			// updateConfirm calls get on this map directly, so the parser must return a map even
			// for a failed request.
			confirm_map = GsonGetOrderconfirmOrder.getOrderConfirmOrder(result);
			handler.sendEmptyMessage(1);
		}
	};

	/**
	 * 下单｜Places the order to the shown address. No payment follows, so the order stays unpaid.
	 */
	Runnable place_runnable = new Runnable() {

		@Override
		public void run() {
			user_id = SharedPreference.getUserId(OrderAffirmActivity.this);
			List<NameValuePair> list = new ArrayList<NameValuePair>();
			list.add(new BasicNameValuePair("secureCode", Urls.SECURECODE));
			list.add(new BasicNameValuePair("user_id", user_id));
			list.add(new BasicNameValuePair("num", String.valueOf(GoodsDetailsActivity.num)));
			list.add(new BasicNameValuePair("sku_size_id", GoodsDetailsActivity.sku_size_id));
			// seq_id is non-empty here because the pay button checks it before starting this
			// runnable.
			list.add(new BasicNameValuePair("address_seq_id", seq_id));
			list.add(new BasicNameValuePair("orderNo", GoodsDetailsActivity.OrderNo));
			String result = HttpClient.getDate(Urls.GETORDERPLACEORDER_URL, list);
			place_map = GsonGetOrderplaceOrder.getOrderPlaceOrder(result);
			// The status is checked here on the worker, so for messages 2 and 3 the handler reads
			// place_map only for the failure text.
			if ("Y".equals(place_map.get("status"))) {
				handler.sendEmptyMessage(2);
			} else {
				handler.sendEmptyMessage(3);
			}
		}
	};

	/**
	 * 1 确认信息已返回，2 下单成功，3 下单失败｜1 confirmation loaded, 2 order placed, 3 order failed.
	 */
	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			// Every message closes the loading dialog opened before its request.
			Tools.stopDialog();
			switch (msg.what) {
			case 1:
				updateConfirm();
				break;
			case 2:
				ToastUtil.show(OrderAffirmActivity.this, "下单成功，订单待付款");
				finish();
				break;
			case 3:
				String desc = place_map.get("desc");
				if (TextUtils.isEmpty(desc)) {
					desc = "下单失败，请重新尝试！";
				}
				ToastUtil.show(OrderAffirmActivity.this, desc);
				break;
			default:
				break;
			}
			super.handleMessage(msg);
		}
	};

	private void updateConfirm() {
		// status "Y" 表示有默认地址｜status "Y" means a default address came back.
		if ("Y".equals(confirm_map.get("status"))) {
			// Setting seq_id here lets the pay button go ahead; a status other than Y keeps any
			// earlier value.
			seq_id = confirm_map.get("seq_id");
			setAddress(confirm_map.get("consignee"), confirm_map.get("tel"),
					confirm_map.get("province_name"), confirm_map.get("city_name"),
					confirm_map.get("area_name"), confirm_map.get("address"));
		} else {
			showAddress(false);
		}
		// The prices are shown only when sale_amt came back; otherwise the labels keep their
		// layout text.
		if (confirm_map.get("sale_amt") != null) {
			oa_fristgoodprice.setText("￥" + confirm_map.get("sale_amt"));
			oa_carriagemoney.setText("￥" + confirm_map.get("express_amt"));
			oa_paymentmoney.setText("￥" + confirm_map.get("total_amt"));
		}
		if (confirm_map.get("num") != null) {
			orderaffirm_num.setText("x" + confirm_map.get("num"));
		}
	}

	private void setAddress(String consignee, String tel, String province_name,
			String city_name, String area_name, String address) {
		showAddress(true);
		oa_companyname.setText(consignee);
		oa_telnumber.setText(tel);
		oa_address_province.setText(province_name);
		oa_address_city.setText(city_name);
		oa_address_area.setText(area_name);
		oa_detailed_address.setText(address);
	}

	/**
	 * null_address is the no-address prompt and oa_L the filled block; each call makes exactly one
	 * of them visible.
	 */
	private void showAddress(boolean b) {
		if (b) {
			null_address.setVisibility(View.GONE);
			oa_L.setVisibility(View.VISIBLE);
		} else {
			null_address.setVisibility(View.VISIBLE);
			oa_L.setVisibility(View.GONE);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.order_affirm_back:
			finish();
			break;
		case R.id.order_address_R:
			// isOrder 1: 地址列表选中后以 RESULT_OK 返回｜the list answers with RESULT_OK and the address.
			Intent intent = new Intent(OrderAffirmActivity.this, AllAddressActivity.class);
			intent.putExtra("isOrder", 1);
			startActivityForResult(intent, 0);
			break;
		case R.id.btn_oa_paymant:
			// An empty seq_id means neither the confirmation nor the address list supplied an
			// address.
			if (TextUtils.isEmpty(seq_id)) {
				ToastUtil.show(this, "请先选择收货地址");
			} else if (Tools.isNetworkAvailable(this)) {
				Tools.startDialog(this);
				new Thread(place_runnable).start();
			} else {
				ToastUtil.show(this, getString(R.string.not_network));
			}
			break;
		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any request that returns RESULT_OK with data replaces the address; other results, such
		// as backing out of the list, keep the current one.
		if (resultCode == RESULT_OK && data != null) {
			seq_id = data.getStringExtra("seq_id");
			setAddress(data.getStringExtra("consignee"), data.getStringExtra("tel"),
					data.getStringExtra("province_name"), data.getStringExtra("city_name"),
					data.getStringExtra("area_name"), data.getStringExtra("address"));
		}
	}
}
