/*
 * Places the order for a won physical prize, either posted to a delivery address or collected at a
 * chosen cinema. onCreate binds the views, then backResultAddress reads the user, prize type and
 * prize name and calls initAddressList. That method's worker thread fetches the stored addresses
 * and posts message 1, so updateAddress can fill the address block. An address or cinema chosen
 * elsewhere returns through onActivityResult, or through a fresh launch with isFromPage 2, and
 * sets seq_id or cinema_id. goPay sends the order on another thread, and message 2 lets
 * disposeResult report the outcome.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.braviro.platform.R;
import com.braviro.platform.been.LotteryUserAddressInfoBeen;
import com.braviro.platform.been.StatusBean;
import com.braviro.platform.been.UserAddressInfoBeen;
import com.braviro.platform.utils.PublicService;
import com.braviro.platform.utils.SharedPreference;
import com.braviro.platform.utils.ToastUtil;
import com.braviro.platform.utils.Tools;

import java.util.List;

/**
 * 中奖下单界面：所中实物奖品寄到收货地址，或选择影院到影院领取
 */
public class LotteryOrderActivity extends Activity implements View.OnClickListener {
	ImageView img_choose_back;
	RelativeLayout goSetAddress, rl_y, rl_n;
	TextView text_consignee, text_qu, text_dizhi, jiangpin;
	RelativeLayout rl_cinema;// 选择领取影院
	TextView lottery_info;// 已选影院
	Button fukuan;
	PublicService ps = PublicService.getInstance();

	String user_id, lottery_prod_name, prod_type, film_id, seq_id,
			province_name, city_name, area_name;
	String cinema_id, cinema_name;// 到影院领取时选中的影院，未选时为 null
	StatusBean lotteryOrderBean;
	LotteryUserAddressInfoBeen lotteryUserAddressInfoBeen;
	List<UserAddressInfoBeen> addressList;
	/** true once an address was chosen explicitly, so goPay keeps its seq_id */
	boolean isSetAddress;
	/**
	 * 1: opened from a draw screen with the prize name; 2: opened from the address form with the
	 * new address. Only 1 lets updateAddress show the first stored address.
	 */
	int isFromPage = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.lottery_order);
		initViews();
		backResultAddress();
	}

	private void initViews() {
		img_choose_back = (ImageView) findViewById(R.id.img_choose_back);
		img_choose_back.setOnClickListener(this);

		goSetAddress = (RelativeLayout) findViewById(R.id.layout_dizhi);
		rl_y = (RelativeLayout) findViewById(R.id.layout_Y);
		rl_n = (RelativeLayout) findViewById(R.id.layout_N);
		goSetAddress.setOnClickListener(this);

		text_consignee = (TextView) findViewById(R.id.text_name);
		text_qu = (TextView) findViewById(R.id.text_qu);
		text_dizhi = (TextView) findViewById(R.id.text_dizhi);
		jiangpin = (TextView) findViewById(R.id.jiangpin);

		rl_cinema = (RelativeLayout) findViewById(R.id.rl_layout);
		rl_cinema.setOnClickListener(this);
		lottery_info = (TextView) findViewById(R.id.lottery_info);

		fukuan = (Button) findViewById(R.id.fukuan);
		fukuan.setOnClickListener(this);
	}

	/**
	 * isFromPage 1 carries the prize name; isFromPage 2 carries the address just saved in
	 * LotteryReceivingAddressActivity. The prize name and type otherwise come from what the draw
	 * screen stored in preferences.
	 */
	private void backResultAddress() {
		user_id = SharedPreference.getUserId(this);
		prod_type = SharedPreference.getProd_type(this);
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			// getInt gives 0 when the extra is absent. That matches neither case, so nothing is
			// taken from the bundle, and because 0 is not 1, updateAddress will not fill in the
			// first stored address either.
			isFromPage = bundle.getInt("isFromPage");
			switch (isFromPage) {
			case 1:
				lottery_prod_name = bundle.getString("lottery_prod_name");// 奖品名称
				break;
			case 2:
				isSetAddress = true;
				showAddress(true);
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
		}
		// Falls back to the prize name stored in preferences whenever the extra is missing, for
		// example on the isFromPage 2 path.
		if (lottery_prod_name == null) {
			lottery_prod_name = SharedPreference.getProdName(this);
		}
		jiangpin.setText(lottery_prod_name);
		// The address list is loaded on every path, so addressList is known before the address row
		// or goPay use it.
		initAddressList();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.img_choose_back:
			finish();
			break;

		case R.id.layout_dizhi:
			// With more than one stored address the user picks from the list (result code 2).
			// Otherwise the add-address form opens; it starts a new order page with the saved
			// address, so this one closes.
			if (addressList != null && addressList.size() > 1) {
				Intent intent = new Intent();
				intent.putExtra("isOrder", 2);
				intent.setClass(this, AllAddressActivity.class);
				startActivityForResult(intent, 0);
			} else {
				Intent intent = new Intent();
				intent.putExtra("isEdit", false);
				intent.putExtra("isFrom", 1);
				intent.setClass(this, LotteryReceivingAddressActivity.class);
				startActivity(intent);
				// This page closes because the address form opens a new order page carrying the
				// saved address.
				finish();
			}
			break;

		case R.id.rl_layout:// 到影院领取
			Intent intent = new Intent();
			intent.setClass(this, GiftAdressCityActivity.class);
			// Request code 1 expects result code 1 with cinema_id; once a cinema is chosen, goPay
			// orders collection there instead of posting.
			startActivityForResult(intent, 1);
			break;

		case R.id.fukuan:
			if (Tools.isNetworkAvailable(this)) {
				goPay();
			} else {
				ToastUtil.show(this, getString(R.string.not_network));
			}
			break;

		default:
			break;
		}
	}

	@SuppressLint("HandlerLeak")
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// The loading dialog is closed for every message, after the address load as well as
			// after the order request.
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

	private void initAddressList() {
		if (Tools.isNetworkAvailable(this)) {
			Tools.startDialog(this);
			new Thread(new Runnable() {

				@Override
				public void run() {
					lotteryUserAddressInfoBeen = ps.getLotteryUserAddressInfoBeen(
							LotteryOrderActivity.this, user_id);
					handler.sendEmptyMessage(1);
				}
			}).start();
		} else {
			ToastUtil.show(this, getString(R.string.not_network));
		}
	}

	private void updateAddress() {
		// A null bean, meaning the request failed, changes nothing on screen. A status other than
		// Y keeps the previous addressList, so a reload can leave the earlier list in place.
		if (lotteryUserAddressInfoBeen != null) {
			if ("Y".equals(lotteryUserAddressInfoBeen.getStatus())) {
				addressList = lotteryUserAddressInfoBeen.getAddress_list();
			}
			if (addressList != null && addressList.size() > 0) {
				showAddress(true);
				// Only on the isFromPage 1 path is the first stored address shown. Otherwise the
				// address the user chose stays on screen.
				if (isFromPage == 1) {
					UserAddressInfoBeen userAddressInfoBeen = addressList.get(0);
					province_name = userAddressInfoBeen.getProvince_name();
					city_name = userAddressInfoBeen.getCity_name();
					area_name = userAddressInfoBeen.getArea_name();
					text_qu.setText(province_name + city_name + area_name);
					text_consignee.setText(userAddressInfoBeen.getConsignee());
					text_dizhi.setText(userAddressInfoBeen.getAddress());
				}
			} else if (!isSetAddress) {
				showAddress(false);
			}
		}
	}

	/**
	 * rl_y holds the filled address block and rl_n the prompt to add one; each call makes exactly
	 * one of them visible.
	 */
	private void showAddress(boolean b) {
		if (b) {
			rl_y.setVisibility(View.VISIBLE);
			rl_n.setVisibility(View.GONE);
		} else {
			rl_y.setVisibility(View.GONE);
			rl_n.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 下单：选了影院时到影院领取，否则寄到收货地址。寄送时必须有地址。
	 */
	private void goPay() {
		// If no address was chosen explicitly, the order goes to the first stored address.
		if (!isSetAddress && addressList != null && addressList.size() > 0) {
			// A seq_id set by an explicit choice is never overwritten here.
			seq_id = addressList.get(0).getSeq_id();
		}
		// A cinema alone is enough to order, and the cinema request then still passes seq_id,
		// which may be null.
		if (cinema_id == null && seq_id == null) {
			ToastUtil.show(this, "当前没有设置地址 请点击顶部去设置地址");
			return;
		}
		// film_id is read for every order but sent only with the cinema request.
		film_id = SharedPreference.getFilmId(this);
		Tools.startDialog(this);
		new Thread(new Runnable() {

			@Override
			public void run() {
				// cinema_id is read on the worker thread but set only on the main thread, in
				// onActivityResult.
				if (cinema_id != null) {
					lotteryOrderBean = ps.getLotteryOrderBeanFromCinema(
							LotteryOrderActivity.this, user_id, seq_id,
							prod_type, cinema_id, film_id);
				} else {
					lotteryOrderBean = ps.getLotteryOrderBean(
							LotteryOrderActivity.this, user_id, seq_id, prod_type);
				}
				handler.sendEmptyMessage(2);
			}
		}).start();
	}

	private void disposeResult() {
		if (lotteryOrderBean != null) {
			// Success closes the page; a failure shows the server's desc when it has one, or a
			// generic text otherwise.
			if ("Y".equals(lotteryOrderBean.getStatus())) {
				ToastUtil.show(this, "下单成功");
				finish();
			} else {
				String desc = lotteryOrderBean.getDesc();
				ToastUtil.show(this, TextUtils.isEmpty(desc) ? "下单失败" : desc);
			}
		} else {
			ToastUtil.show(this, getString(R.string.shibai));
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case 0:// 地址列表：结果码 2 带回所选地址
			if (resultCode == 2 && data != null) {
				showAddress(true);
				isSetAddress = true;
				String address = data.getStringExtra("address");
				String consignee = data.getStringExtra("consignee");
				province_name = data.getStringExtra("province_name");
				city_name = data.getStringExtra("city_name");
				area_name = data.getStringExtra("area_name");
				seq_id = data.getStringExtra("seq_id");
				// Defaults to 2, so unless the list sends another value, a later updateAddress
				// keeps the chosen address instead of showing the first stored one.
				isFromPage = data.getIntExtra("isFromPage", 2);

				text_qu.setText(province_name + city_name + area_name);
				text_consignee.setText(consignee);
				text_dizhi.setText(address);
				// Reloads addressList so the address click sees the current count.
				initAddressList();
			}
			break;
		case 1:// 影院选择：结果码 1 带回所选影院
			if (resultCode == 1 && data != null) {
				cinema_id = data.getStringExtra("cinema_id");
				cinema_name = data.getStringExtra("cinema_name");
				String cinema_city = data.getStringExtra("city_name");
				String cinema_province = data.getStringExtra("province_name");
				// Without cinema_id the label keeps its old text, though cinema_name is still
				// overwritten.
				if (cinema_id != null) {
					lottery_info.setText(cinema_province + cinema_city + cinema_name);
				}
			}
			break;

		default:
			break;
		}
	}
}
