/*
 * Shows the confirmation screen for redeeming a prize with coin balance, collects a delivery
 * address and submits the order. The starting intent decides the mode: isFromPage 1 carries the
 * prize name and size id, while 2 carries an address chosen elsewhere and restores the size id
 * that mode 1 saved in SharedPreference. In both modes the user's address list is then fetched on
 * a background thread and handed to the handler as message 1. Paying posts message 2 after the
 * order request. onActivityResult accepts an address picked in a child screen and refetches the
 * list, and goPay needs that list to be non-empty.
 */
package com.braviro.platform.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.braviro.platform.R;
import com.braviro.platform.been.LotteryUserAddressInfoBeen;
import com.braviro.platform.been.StatusBean;
import com.braviro.platform.been.UserAddressInfoBeen;
import com.braviro.platform.utils.PublicService;
import com.braviro.platform.utils.SharedPreference;
import com.braviro.platform.utils.ToastUtil;
import com.braviro.platform.utils.Tools;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;

import java.util.List;

/**
 * 消费兑换订单详情界面
 * 
 */
public class ExchangeOrderActivity extends Activity implements View.OnClickListener {
	Button fukuan;
	TextView text_consignee, text_qu, text_dizhi, jiangpin;
	String seq_id;
	TextView tv_view_amt;
	RelativeLayout goSetAddress;
	PublicService ps = PublicService.getInstance();

	String user_id, view_amt, lottery_prod_name, sku_size_id, province_name,
			city_name, area_name, cinema_id, film_id,
			prod_type;
	StatusBean lotteryOrderBean;

	LotteryUserAddressInfoBeen lotteryUserAddressInfoBeen;
	List<UserAddressInfoBeen> addressList;
	UserAddressInfoBeen userAddressInfoBeen;

	private boolean isBack = true;
	ImageView img_choose_back;
	boolean isSetAddress;
	int isFromPage = 1;// 1为未跳到地址列表，2为跳到地址列表
	RelativeLayout rl_y, rl_n;

	int num = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.exchange_order);
		initViews();
		backResultAddress();
	}

	private final UMSocialService mController = UMServiceFactory
			.getUMSocialService("com.umeng.share");

	private void initViews() {

		img_choose_back = (ImageView) findViewById(R.id.img_choose_back);
		img_choose_back.setOnClickListener(this);

		goSetAddress = (RelativeLayout) findViewById(R.id.layout_dizhi);
		rl_y = (RelativeLayout) findViewById(R.id.layout_Y);
		rl_n = (RelativeLayout) findViewById(R.id.layout_N);
		goSetAddress.setOnClickListener(this);

		tv_view_amt = (TextView) findViewById(R.id.tv_view_amt);
		text_consignee = (TextView) findViewById(R.id.text_name);
		text_qu = (TextView) findViewById(R.id.text_qu);
		text_dizhi = (TextView) findViewById(R.id.text_dizhi);
		jiangpin = (TextView) findViewById(R.id.jiangpin);
		fukuan = (Button) findViewById(R.id.fukuan);
		fukuan.setOnClickListener(this);

	}

	/**
	 * Runs once from onCreate. With no extras nothing is filled and the address list is never
	 * requested, so goPay will refuse to submit.
	 */
	private void backResultAddress() {
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			// Both modes show the total, so it is read before the switch.
			view_amt = bundle.getString("view_amt");// 总牛币
			isFromPage = bundle.getInt("isFromPage");
			user_id = SharedPreference.getUserId(this);
			tv_view_amt.setText(view_amt + "牛币");
			switch (isFromPage) {
			case 1:
				lottery_prod_name = bundle.getString("lottery_prod_name");// 奖品名称
				num = bundle.getInt("num");
				sku_size_id = bundle.getString("sku_size_id");// 奖品id
				// Saved so that a later launch in mode 2, which carries no size id, can still
				// submit the same prize.
				SharedPreference.saveSkuSizeId(this, sku_size_id);
				if (lottery_prod_name != null) {
					jiangpin.setText(lottery_prod_name);
				} else {
					// Falls back to a stored name when the intent has none.
					lottery_prod_name = SharedPreference.getProdName(this);
					jiangpin.setText(lottery_prod_name);
				}
				break;

			case 2:
				// Marks the address as chosen, so goPay uses the seq_id from the extras instead of
				// the first address in the list.
				isSetAddress = true;
				showAddress(true);

				sku_size_id = SharedPreference.getSkuSizeId(this);

				String address = bundle.getString("address");
				String consignee = bundle.getString("consignee");
				province_name = bundle.getString("province_name");
				city_name = bundle.getString("city_name");
				area_name = bundle.getString("area_name");
				seq_id = bundle.getString("seq_id");

				text_qu.setText(province_name + city_name + area_name);
				text_consignee.setText(consignee);
				text_dizhi.setText(address);
				
				break;
			}

			
			// Fetched in both modes, because goPay and the address-row click both depend on
			// addressList.
			initAddressList();
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.img_choose_back:
			finish();
			break;

		case R.id.layout_dizhi:

			// With more than one saved address the user picks from the full list. With zero or
			// one, the address entry screen opens instead. Both return through onActivityResult
			// with request code 0.
			if (addressList != null && addressList.size() > 1) {
				Intent intent = new Intent();
				intent.putExtra("isOrder", 4);
				intent.setClass(ExchangeOrderActivity.this,
						AllAddressActivity.class);
				startActivityForResult(intent, 0);
			} else {
				Intent intent = new Intent();
				intent.putExtra("isEdit", false);
				intent.putExtra("isFrom", 2);
				intent.setClass(ExchangeOrderActivity.this,
						LotteryReceivingAddressActivity.class);
				startActivityForResult(intent, 0);
			}
			break;

		case R.id.fukuan:

			if (Tools.isNetworkAvailable(this)) {
				goPay();
			} else {
				ToastUtil.show(this, getString(R.string.not_network));
			}
			break;
		}

	}

	@SuppressLint("HandlerLeak")
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Stopped before the switch, so the dialog closes for both the address load and the
			// order reply.
			Tools.stopDialog();
			switch (msg.what) {
			case 1:
				updateAddress();
				break;
			case 2:
				disposeResult();
				break;
			}
		}
	};

	private void updateAddress() {
		if (lotteryUserAddressInfoBeen != null) {
			// Any status other than "Y" switches to the no-address layout and leaves the list
			// field as it was.
			if (lotteryUserAddressInfoBeen.getStatus().equals("Y")) {
				showAddress(true);
				addressList = lotteryUserAddressInfoBeen.getAddress_list();
				if (addressList != null && addressList.size() > 0) {
					// In mode 2 the address from the extras is already on screen, so only the list
					// is kept. In mode 1 the first address is shown as the default.
					if (isFromPage == 1) {
						userAddressInfoBeen = addressList.get(0);
						province_name = userAddressInfoBeen.getProvince_name();
						city_name = userAddressInfoBeen.getCity_name();
						area_name = userAddressInfoBeen.getArea_name();

						text_qu.setText(province_name + city_name + area_name);
						text_consignee.setText(userAddressInfoBeen
								.getConsignee());
						text_dizhi.setText(userAddressInfoBeen.getAddress());
					}
				}
			} else {

				showAddress(false);

			}

		}
	}

	private void showAddress(boolean b) {
		if (b) {
			rl_y.setVisibility(View.VISIBLE);
			rl_n.setVisibility(View.GONE);
		} else {
			rl_y.setVisibility(View.GONE);
			rl_n.setVisibility(View.VISIBLE);
		}

	}

	private void disposeResult() {
		if (lotteryOrderBean != null) {
			{
				// Any non-"Y" status is reported as a shortage of coins. Either way the screen
				// closes.
				if (lotteryOrderBean.getStatus().equals("Y")) {
					ToastUtil.show(this, "下单成功");
				} else {
					ToastUtil.show(this, "牛币不足，兑换失败！");
				}
				finish();
			}

		}

	}

	private void goPay() {
		// The dialog opens first, so the empty-list branch below must close it itself.
		Tools.startDialog(this);
		if (addressList != null && addressList.size() > 0) {
			// Without an explicit choice, the first saved address is used, which is the same one
			// updateAddress displays in mode 1.
			if (!isSetAddress) {
				seq_id = addressList.get(0).getSeq_id();
			}
			new Thread(new Runnable() {

				@Override
				public void run() {
					// Submits the user id, the address seq_id and the size id. The reply lands in
					// lotteryOrderBean and is read by disposeResult on the main thread.
					lotteryOrderBean = ps.getExechangeInfoBean(
							ExchangeOrderActivity.this, user_id, seq_id,
							sku_size_id);
					handler.sendEmptyMessage(2);
				}
			}).start();

		} else {
			Tools.stopDialog();
			Toast.makeText(ExchangeOrderActivity.this, "当前没有设置地址 请点击顶部去设置地址",
					Toast.LENGTH_LONG).show();
		}

	}

	private void initAddressList() {

		if (Tools.isNetworkAvailable(this)) {
			// Read again on each call so the request uses the currently stored user id.
			user_id = SharedPreference.getUserId(this);
			Tools.startDialog(this);

			new Thread(new Runnable() {

				@Override
				public void run() {
					lotteryUserAddressInfoBeen = ps
							.getLotteryUserAddressInfoBeen(
									ExchangeOrderActivity.this, user_id);

					handler.sendEmptyMessage(1);
				}
			}).start();
		} else {
			ToastUtil.show(this, getString(R.string.not_network));
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Dispatches on the result code, not the request code. Only code 2 is handled, and it is
		// expected to come with address extras. Any other result, including the cancel code from a
		// plain back press, changes nothing.
		switch (resultCode) {
		case 2:
			showAddress(true);

			isSetAddress = true;
			String address = data.getStringExtra("address");
			String consignee = data.getStringExtra("consignee");
			province_name = data.getStringExtra("province_name");
			city_name = data.getStringExtra("city_name");
			area_name = data.getStringExtra("area_name");
			seq_id = data.getStringExtra("seq_id");
			// Defaults to 2 when absent, so the list refresh below does not overwrite the returned
			// address with the first list entry.
			isFromPage = data.getIntExtra("isFromPage", 2);

			text_qu.setText(province_name + city_name + area_name);
			text_consignee.setText(consignee);
			text_dizhi.setText(address);

			// Refetched so that addressList includes any address added in the child screen.
			initAddressList();

			break;
		}
	}
}
