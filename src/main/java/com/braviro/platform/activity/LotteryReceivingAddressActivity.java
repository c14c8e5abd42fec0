/*
 * Collects a delivery address (street, consignee, phone, a region picked on
 * ShengShiQuSelectActivity and a default-address toggle) and submits it through PublicService on a
 * background thread. Tapping the region row opens the selector with request code 1, and
 * onActivityResult copies the chosen ids and names into fields. The OK button validates the text
 * fields and starts the worker, which stores the reply in recenVingAddress and posts message 4.
 * The main-thread handler then stops the dialog and disposeResult decides where to go based on
 * isEdit and isFrom.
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
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.braviro.platform.R;
import com.braviro.platform.been.AreaBean;
import com.braviro.platform.been.CityBean;
import com.braviro.platform.been.ProvinceBean;
import com.braviro.platform.been.RecenVingAddressBean;
import com.braviro.platform.utils.DBManager;
import com.braviro.platform.utils.PublicService;
import com.braviro.platform.utils.SharedPreference;
import com.braviro.platform.utils.ToastUtil;
import com.braviro.platform.utils.Tools;
import com.braviro.platform.view.huadong.OnChangeListener;
import com.braviro.platform.view.huadong.SlipButton;

import java.util.List;

public class LotteryReceivingAddressActivity extends Activity implements View.OnClickListener{
	ImageView img_choose_back;
	EditText address_edit,consignee_edit,tel_edit;
	TextView tv_ssq;
	private SlipButton bt_huadong;
	TextView bt_ok;
	DBManager db = new DBManager(this);
    PublicService ps = PublicService.getInstance();
	String consignee,tel;
	List<ProvinceBean> provinceList;
	List<CityBean> cityList;
	List<AreaBean> areaList;
	String province_id,province_name;
	String city_id,city_name;
	String area_id,area_name;
	/**
	 * default_address is set to "Y" or "N" only when the slip button changes, so it is still null
	 * if the user never touches the toggle.
	 */
	String address,default_address;
	RecenVingAddressBean recenVingAddress;
	boolean isEdit;
	int isFrom;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.lottery_receiving_address);
		initViews();
	}

	private void initViews() {
		Bundle bundle = this.getIntent().getExtras();
		if (bundle != null) {
			// When the key is missing, getBoolean gives false and getInt gives 0, which matches
			// the defaults used when no bundle arrives at all.
			isEdit = bundle.getBoolean("isEdit");
			isFrom = bundle.getInt("isFrom");
		}
		img_choose_back = (ImageView) findViewById(R.id.img_choose_back);
		img_choose_back.setOnClickListener(this);
		
		address_edit = (EditText) findViewById(R.id.address_edit);
		consignee_edit = (EditText) findViewById(R.id.consignee_edit);
		tel_edit = (EditText) findViewById(R.id.tel_edit);
		
		RelativeLayout rl_quyu = (RelativeLayout) findViewById(R.id.rl_quyu);
		rl_quyu.setOnClickListener(this);
		tv_ssq = (TextView) findViewById(R.id.tv_ssq);
		
		bt_huadong = (SlipButton) findViewById(R.id.bt_huadong);
		bt_huadong.SetOnChangedListener(new OnChangeListener() {
			
			@Override
			public void OnChanged(boolean CheckState) {
				if (CheckState) {
					default_address = "Y";
				}else {
					default_address = "N";

				}
			}
		});
		
		bt_ok = (TextView) findViewById(R.id.bt_ok);
		bt_ok.setOnClickListener(this);
		
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.img_choose_back:
			finish();
			break;
		case R.id.bt_ok:
			saveAddress();
			break;
		case R.id.rl_quyu:
			Intent intent = new Intent();
        	intent.setClass(this, ShengShiQuSelectActivity.class);
        	// Request code 1 is the value onActivityResult matches to read the region selection.
        	startActivityForResult(intent, 1);
			break;

		default:
			break;
		}
	}
	
    /**
     * Runs on the main thread after message 4. A null reply does nothing; the dialog is already
     * stopped. A "Y" status in edit mode returns result code 1; otherwise isFrom picks the route:
     * 1 opens LotteryOrderActivity, 2 returns result code 2 with the address extras, 4 opens
     * ExchangeOrderActivity without finishing. Any other value, such as 0, does nothing.
     */
    private void disposeResult() {
    	if (recenVingAddress != null) {
			String seq_id = recenVingAddress.getSeq_id();
			if (recenVingAddress.getStatus().equals("Y")) {
				if (isEdit) {
					setResult(1,null);
					finish();
				}else{
					if(isFrom == 1){
						Intent intent = new Intent();
						intent.putExtra("seq_id", seq_id);
						intent.putExtra("consignee", consignee);
						intent.putExtra("province_name", province_name);
						intent.putExtra("city_name", city_name);
						intent.putExtra("area_name", area_name);
						intent.putExtra("address", address);
						intent.putExtra("isFromPage", 2);
						intent.setClass(this, LotteryOrderActivity.class);
						startActivity(intent);
						finish();
					}if (isFrom == 2) { 
						Intent intent = new Intent();
						intent.putExtra("seq_id", seq_id);
						intent.putExtra("consignee", consignee);
						intent.putExtra("province_name", province_name);
						intent.putExtra("city_name", city_name);
						intent.putExtra("area_name", area_name);
						intent.putExtra("address", address);
						intent.putExtra("isFromPage", 2);
						setResult(2,intent);
						finish();
					}else if (isFrom == 4) {
						Intent intent = new Intent();
						intent.putExtra("seq_id", seq_id);
						intent.putExtra("consignee", consignee);
						intent.putExtra("province_name", province_name);
						intent.putExtra("city_name", city_name);
						intent.putExtra("area_name", area_name);
						intent.putExtra("address", address);
						intent.putExtra("isFromPage", 2);
						intent.setClass(this, ExchangeOrderActivity.class);
						startActivity(intent);
					}
				}
			}else{
				ToastUtil.show(this, getString(R.string.adddizhi));
			}
		}
	}

	/**
	 * Fields are checked in order: address, consignee, phone. The first empty one shows the same
	 * toast and nothing is sent. Region ids are not checked and stay null if no region was chosen.
	 */
	private void saveAddress() {
		address = address_edit.getText().toString();
		consignee = consignee_edit.getText().toString();
		tel = tel_edit.getText().toString();
		
		if (TextUtils.isEmpty(address)) {
			ToastUtil.show(this, getString(R.string.kong));
		}else if (TextUtils.isEmpty(consignee)) {
			ToastUtil.show(this, getString(R.string.kong));

		}else if (TextUtils.isEmpty(tel)) {
			ToastUtil.show(this, getString(R.string.kong));
		}else {
			// The user id is read on the main thread and captured as final so the worker thread
			// can use it.
			final String user_id = String.valueOf(SharedPreference.getUserId(this));
			Tools.startDialog(this);
			new Thread(new Runnable() {
				
				@Override
					public void run() {
					// The reply is written to a field shared with the main thread; the message
					// posted next is what makes disposeResult read it only after the call returns.
					recenVingAddress = ps.getRecenvingAddressBean(LotteryReceivingAddressActivity.this,"2",user_id,province_id,city_id,area_id,address,consignee,tel,default_address);
					handler.sendEmptyMessage(4);
					}
			}).start();
		}
	
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case 1:
			// getSSQ runs for request code 1 whatever the resultCode is; a null data intent leaves
			// the previous selection in place.
			getSSQ(data);
			break;

		default:
			break;
		}
	}

	private void getSSQ(Intent data) {
		if (data != null) {
			province_name = data.getExtras().getString("pname");
			city_name = data.getExtras().getString("cname");
			area_name = data.getExtras().getString("aname");
			province_id = data.getExtras().getString("pid");
			city_id = data.getExtras().getString("cid");
			area_id = data.getExtras().getString("aid");
			// The names are joined with no separator, so "A", "B", "C" display as "ABC".
			tv_ssq.setText(province_name+city_name+area_name);
			}
	}

	/**
	 * Created during field initialisation on the main thread, so handleMessage runs on the UI
	 * thread and can touch views.
	 */
	@SuppressLint("HandlerLeak")
	Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
            case 4:
            	Tools.stopDialog();
            	disposeResult();
            	break;
            }
        }
    };
}
