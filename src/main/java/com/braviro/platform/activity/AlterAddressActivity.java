/*
 * Edits one saved address. initViews copies the extras sent by the list screen's edit branch into
 * fields and the form, and the slip switch mirrors default_address. Tapping the region row opens
 * ShengShiQuSelectActivity with request code 1, and getSSQ overwrites the region names and ids
 * from its result. Saving calls alterAddress on a worker thread, which stores the response and
 * posts message 4. disposeResult then returns to the address list on status "Y", or shows a
 * failure toast.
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
import com.braviro.platform.been.DeleteAlterAddressBean;
import com.braviro.platform.been.RecenVingAddressBean;
import com.braviro.platform.utils.PublicService;
import com.braviro.platform.utils.SharedPreference;
import com.braviro.platform.utils.ToastUtil;
import com.braviro.platform.utils.Tools;
import com.braviro.platform.view.huadong.OnChangeListener;
import com.braviro.platform.view.huadong.SlipButton;

/**
 * 
 * 修改地址
 *
 */
public class AlterAddressActivity extends Activity implements View.OnClickListener {
	EditText tel_edit, address_edit, consignee_edit;
	TextView bt_ok, tv_ssq;
	boolean  isFirst;
	//seq_id的判断
	String seq_id;
	//user_id的判断
	String user_id;
	//省市区
	String  province_name,city_name,area_name;
	//省市区的id
	String province_id,city_id,area_id;
	String address,consignee,tel;
	String status;
	
	/**
	 * Holds "Y" or "N" once the switch changes; until then it is the extra as received, and alter
	 * sends it either way.
	 */
	String default_address;
	ImageView img_choose_back;
	PublicService ps = PublicService.getInstance();
	RecenVingAddressBean  recenVingAddress;
	/**
	 * Holds the response of alterAddress, written on the worker thread and read by disposeResult
	 * after message 4.
	 */
	DeleteAlterAddressBean deleteAddressBean;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.lottery_receiving_address);
		initViews();
	}

	/**
	 * 各种初始化方法
	 */
	private void initViews() {
		//获取Bundle对象
		Bundle bundle = getIntent().getExtras();
		
		if(bundle!=null){
			province_name=bundle.getString("province_name");//省份
			city_name=bundle.getString("city_name");//市区
			area_name=bundle.getString("area_name");//乡镇
			province_id=bundle.getString("province_id");
			city_id=bundle.getString("city_id");
			area_id=bundle.getString("area_id");
			address=bundle.getString("address");//详细地址
			consignee=bundle.getString("consignee");//收货人
			tel=bundle.getString("tel");//联系电话
			seq_id=bundle.getString("seq_id");
			default_address=bundle.getString("default_address");
		}
		
		//显示返回按钮
		img_choose_back = (ImageView) findViewById(R.id.img_choose_back);
		img_choose_back.setOnClickListener(this);
		//显示省市区的TextView
		tv_ssq=(TextView) findViewById(R.id.tv_ssq);
		RelativeLayout rl_quyu=(RelativeLayout) findViewById(R.id.rl_quyu);
		rl_quyu.setOnClickListener(this);
		
		
		/**滑动按钮的监听器*/
		bt_huadong = (SlipButton) findViewById(R.id.bt_huadong);
			// Only the exact string "Y" turns the switch on; any other value leaves it off.
			if(default_address.equals("Y")){//判断默认地址选中了没
				bt_huadong.setCheck(true);
			}else{
				bt_huadong.setCheck(false);
			}
			bt_huadong.SetOnChangedListener(new OnChangeListener() {

				@Override
				public void OnChanged(boolean CheckState) {
					if(CheckState){
						default_address = "Y";
					}else{
						default_address = "N";
					}
				}
			});
		
		
		address_edit=(EditText) findViewById(R.id.address_edit);
		consignee_edit=(EditText) findViewById(R.id.consignee_edit);
		tel_edit=(EditText) findViewById(R.id.tel_edit);
		// The three names are joined with no separator, the same way getSSQ does it.
		tv_ssq.setText(province_name+city_name+area_name);
		address_edit.setText(address);
		consignee_edit.setText(consignee);
		tel_edit.setText(tel);
		bt_ok=(TextView) findViewById(R.id.bt_ok);
		bt_ok.setOnClickListener(this);
	}
	/**
	 * 各种界面的点击事件
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.img_choose_back:
			finish();
			break;
		case R.id.bt_ok:
			alter();
			break;
		case R.id.rl_quyu:
			Intent intent = new Intent();
			intent.setClass(this, ShengShiQuSelectActivity.class);
			// Request code 1 is what onActivityResult matches to pass the picker's result to
			// getSSQ.
			startActivityForResult(intent,1);
			break;

		default:
			break;
		}
		
	}
	
	/**
	 * 处理网络请求结果
	 */
	@SuppressLint("HandlerLeak")
	Handler handler =new Handler(){
		// Runs on the main thread; the dialog is closed before the result is handled, whatever
		// status came back.
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 4:
				Tools.stopDialog();
				disposeResult();
				break;

			default:
				break;
			}
		};
	};
	
	/**
	 * 结果
	 */
	private void disposeResult() {
		if(deleteAddressBean!=null){
			status = deleteAddressBean.getStatus();
			if(status.equals("Y")){
					Intent intent = new Intent();
					intent.setClass(AlterAddressActivity.this, AllAddressActivity.class);
					// CLEAR_TOP removes any screens stacked above an existing AllAddressActivity;
					// finish then closes this editor as well.
					intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					startActivity(intent);
					ToastUtil.show(this, getString(R.string.dizhixiugai));
					finish();
			}else{
				// The same message covers a failed status, a null response and a missing network
				// in alter.
				ToastUtil.show(this, getString(R.string.xiugai));
			}
		}else{
			ToastUtil.show(this, getString(R.string.xiugai));
		}
	}
	/**
	 * The default-address switch; its listener writes "Y" or "N" into default_address, which alter
	 * sends.
	 */
	private SlipButton bt_huadong;
	/**
	 * Address, consignee and tel are checked in that order, and the first empty one stops the
	 * save. province_id, city_id and area_id come with the extras and change only when a region
	 * is picked here in getSSQ.
	 */
	private void alter() {
		address=address_edit.getText().toString();
		consignee=consignee_edit.getText().toString();
		tel=tel_edit.getText().toString();
		if(TextUtils.isEmpty(address)){
			ToastUtil.show(this, getString(R.string.kong));
		}else if(TextUtils.isEmpty(consignee)){
			ToastUtil.show(AlterAddressActivity.this, getString(R.string.kong));
		}else if(TextUtils.isEmpty(tel)){
			ToastUtil.show(AlterAddressActivity.this, getString(R.string.kong));
		}else{
			if(Tools.isNetworkAvailable(this)){
				// user_id is read here on the main thread, so the worker uses the id that was
				// current when save was pressed.
				user_id=String.valueOf(SharedPreference.getUserId(this));
				Tools.startDialog(this);
				new Thread(new Runnable() {
					
					@Override
					public void run() {
						deleteAddressBean = ps.alterAddress(AlterAddressActivity.this, seq_id,user_id, province_id, city_id, area_id, consignee, tel, address, default_address);
						handler.sendEmptyMessage(4);
					}
				}).start();
			}else{
				ToastUtil.show(AlterAddressActivity.this, getString(R.string.xiugai));
			}
		}
	}
	
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Switches on requestCode, unlike AllAddressActivity, which switches on resultCode.
		// resultCode is never checked here, so only a null Intent is ignored.
		switch (requestCode) {
		case 1:
			getSSQ(data);
			break;

		default:
			break;
		}
	}
	
	
	/**
	 * 获得省市区发来的信息
	 */
	private void getSSQ(Intent data) {
		// A null Intent, as when the picker closes without setting a result, keeps the earlier
		// region and ids.
		if(data!=null){
			province_name=data.getExtras().getString("pname");
			city_name=data.getExtras().getString("cname");
			area_name=data.getExtras().getString("aname");
			province_id=data.getExtras().getString("pid");
			city_id=data.getExtras().getString("cid");
			area_id=data.getExtras().getString("aid");
			tv_ssq.setText(province_name+city_name+area_name);
		}
	}
}
