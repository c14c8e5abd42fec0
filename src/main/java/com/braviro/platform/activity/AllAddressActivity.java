/*
 * Shows the user's saved delivery addresses and, depending on the "isOrder" extra, either returns
 * a tapped address to the caller or opens it for editing. A worker thread runs address_runnable,
 * which parses the response into the static GsonGetUserAddressInfo.addressList and posts message
 * 1. The handler then builds the adapter from that same static list, so a row position indexes it
 * directly. A long press stores the row's seq_id and shows a delete popup; the delete runs off the
 * main thread and posts message 2, and a successful delete runs address_runnable again. A result
 * code of 1 from the add screen also reloads the list.
 */
package com.braviro.platform.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.braviro.platform.R;
import com.braviro.platform.adapter.AlladdressAdapter;
import com.braviro.platform.been.DeleteAlterAddressBean;
import com.braviro.platform.gson.GsonGetUserAddressInfo;
import com.braviro.platform.urls.Urls;
import com.braviro.platform.utils.HttpClient;
import com.braviro.platform.utils.PublicService;
import com.braviro.platform.utils.SharedPreference;
import com.braviro.platform.utils.ToastUtil;
import com.braviro.platform.utils.Tools;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 收货地址
 */
public class AllAddressActivity extends Activity implements View.OnClickListener,
		AdapterView.OnItemLongClickListener {
	private ImageView address_back;
	private ImageView text_aa_setadds;// 设置收货地址
	private ListView alladdress_listView;// 全部地址的listView
	/**
	 * Filled by address_runnable from the parser's return value; the adapter and the click
	 * handlers read GsonGetUserAddressInfo.addressList instead.
	 */
	private List<Map<String, String>> address_list;
	private AlladdressAdapter alladdressAdapter;
	/**
	 * The value 3 does not survive onCreate: init replaces it with the "isOrder" extra, which
	 * defaults to 0 when absent, so a plain launch lands in the edit branch of the item click.
	 */
	private int isOrder = 3;
	PublicService ps = PublicService.getInstance();
	private DeleteAlterAddressBean deleteAddressBean;
	/**
	 * Set on a long press and read by the delete worker thread; it names the row the popup will
	 * delete.
	 */
	private String seq_id;
	private String status;
	private List<NameValuePair> list;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_all_address);

		init();
		// The request is started before the dialog is shown; the handler closes the dialog when it
		// receives message 1.
		new Thread(address_runnable).start();
		Tools.startDialog(this);
	}

	public void init() {
		// Modes: 1 returns the tapped address with RESULT_OK, 2 and 4 return it with result code
		// 2, and any other value opens the editor.
		isOrder = getIntent().getIntExtra("isOrder", 0);
		text_aa_setadds = (ImageView) findViewById(R.id.text_aa_setadds);
		alladdress_listView = (ListView) findViewById(R.id.list_aa_alladdress);
		address_back = (ImageView) findViewById(R.id.address_back);
		address_back.setOnClickListener(this);
		text_aa_setadds.setOnClickListener(this);
		
		alladdress_listView.setOnItemLongClickListener(this);

		alladdress_listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1,
					int position, long arg3) {
				// Each branch reads GsonGetUserAddressInfo.addressList at position, which matches
				// the tapped row because the adapter was built from the same list.
				if (isOrder == 1) {
					Intent intent = new Intent();
					intent.putExtra("consignee", GsonGetUserAddressInfo.addressList.get(position).get("consignee"));
					intent.putExtra("tel", GsonGetUserAddressInfo.addressList.get(position).get("tel"));
					intent.putExtra("province_name", GsonGetUserAddressInfo.addressList.get(position).get("province_name"));
					intent.putExtra("city_name", GsonGetUserAddressInfo.addressList.get(position).get("city_name"));
					intent.putExtra("area_name", GsonGetUserAddressInfo.addressList.get(position).get("area_name"));
					intent.putExtra("address", GsonGetUserAddressInfo.addressList.get(position).get("address"));
					intent.putExtra("seq_id", GsonGetUserAddressInfo.addressList.get(position).get("seq_id"));
					// Only this branch also returns "tel".
					setResult(RESULT_OK, intent);
					finish();
				}else if(isOrder == 2){
					Intent intent = new Intent();
					intent.putExtra("consignee", GsonGetUserAddressInfo.addressList.get(position).get("consignee"));
					intent.putExtra("province_name", GsonGetUserAddressInfo.addressList.get(position).get("province_name"));
					intent.putExtra("city_name", GsonGetUserAddressInfo.addressList.get(position).get("city_name"));
					intent.putExtra("area_name", GsonGetUserAddressInfo.addressList.get(position).get("area_name"));
					intent.putExtra("address", GsonGetUserAddressInfo.addressList.get(position).get("address"));
					intent.putExtra("seq_id", GsonGetUserAddressInfo.addressList.get(position).get("seq_id"));
					intent.putExtra("isFromPage", 2);
					setResult(2, intent);
					finish();
				
				}else if(isOrder == 4){
					Intent intent = new Intent();
					intent.putExtra("consignee", GsonGetUserAddressInfo.addressList.get(position).get("consignee"));
					intent.putExtra("province_name", GsonGetUserAddressInfo.addressList.get(position).get("province_name"));
					intent.putExtra("city_name", GsonGetUserAddressInfo.addressList.get(position).get("city_name"));
					intent.putExtra("area_name", GsonGetUserAddressInfo.addressList.get(position).get("area_name"));
					intent.putExtra("address", GsonGetUserAddressInfo.addressList.get(position).get("address"));
					intent.putExtra("seq_id", GsonGetUserAddressInfo.addressList.get(position).get("seq_id"));
					intent.putExtra("isFromPage", 2);
					setResult(2, intent);
					finish();
				} else {
					
					// Edit mode passes every field, including the region ids and
					// "default_address", which AlterAddressActivity reads to set its switch.
					Intent intent = new Intent(AllAddressActivity.this,
							AlterAddressActivity.class);
					if(isOrder == 2){
						intent.putExtra("isEdit", false);
					}else{
						intent.putExtra("isEdit", true);
					}
					intent.putExtra("province_name", GsonGetUserAddressInfo.addressList.get(position).get("province_name"));
					intent.putExtra("city_name", GsonGetUserAddressInfo.addressList.get(position).get("city_name"));
					intent.putExtra("area_name", GsonGetUserAddressInfo.addressList.get(position).get("area_name"));
					intent.putExtra("province_id", GsonGetUserAddressInfo.addressList.get(position).get("province_id"));
					intent.putExtra("city_id", GsonGetUserAddressInfo.addressList.get(position).get("city_id"));
					intent.putExtra("area_id", GsonGetUserAddressInfo.addressList.get(position).get("area_id"));
					intent.putExtra("address", GsonGetUserAddressInfo.addressList.get(position).get("address"));
					intent.putExtra("seq_id", GsonGetUserAddressInfo.addressList.get(position).get("seq_id"));
					intent.putExtra("consignee", GsonGetUserAddressInfo.addressList.get(position).get("consignee"));
					intent.putExtra("tel", GsonGetUserAddressInfo.addressList.get(position).get("tel"));
					intent.putExtra("default_address", GsonGetUserAddressInfo.addressList.get(position).get("default_address"));
					intent.putExtra("isFromPage", 2);
					startActivity(intent);
				}
			}
		});
	}

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.address_back:
			finish();
			break;
		// In modes 2 and 4 the add screen gets isEdit false and that mode as its isFrom code; in
		// any other mode it gets isEdit true and isFrom 1. Request code 0 is never checked;
		// onActivityResult looks only at the result code.
		case R.id.text_aa_setadds:
			Intent intent=new Intent(AllAddressActivity.this,LotteryReceivingAddressActivity.class);
			if(isOrder == 2){
				intent.putExtra("isEdit", false);
				intent.putExtra("isFrom", 2);
			}else if(isOrder == 4){
				intent.putExtra("isEdit", false);
				intent.putExtra("isFrom", 4);
			}else{
				intent.putExtra("isEdit", true);
				intent.putExtra("isFrom", 1);
			}
			
			startActivityForResult(intent,0);
			break;

		default:
			break;

		}
	}

	Runnable address_runnable = new Runnable() {

		// Runs on a worker thread and sends Urls.SECURECODE with the stored user id. The parser
		// fills the static list before message 1 is posted, so the handler sees the new data.
		public void run() {
			address_list = new ArrayList<Map<String, String>>();
			list = new ArrayList<NameValuePair>();
			list.add(new BasicNameValuePair("secureCode", Urls.SECURECODE));
			list.add(new BasicNameValuePair("user_id", SharedPreference.getUserId(AllAddressActivity.this)));
			

			String setorderinfo = HttpClient.getDate(Urls.GETUSERADDRESSINFO_URL, list);
			address_list = GsonGetUserAddressInfo.getUserAddressInfo(setorderinfo);
			handler.sendEmptyMessage(1);
		}
	};

	/**
	 * Created on the main thread without a Looper argument, so handleMessage runs there and may
	 * touch views; the worker threads only post message codes.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				
					// Each reload sets a fresh adapter instead of notifying the old one.
					alladdressAdapter = new AlladdressAdapter(AllAddressActivity.this,
							GsonGetUserAddressInfo.addressList);
					alladdress_listView.setAdapter(alladdressAdapter);
					Tools.stopDialog();
				break;
			// deleteAddressBean was written by the delete worker before it posted this message.
			case 2:
				delete();
				break;
			}
			super.handleMessage(msg);
		}
	};
	/**
	 * 删除成功失败
	 */
	private void delete() {
		// With a null bean, no toast is shown; the dialog is closed. "Y" is the only status treated
		// as success.
		if(deleteAddressBean!=null){
			status = deleteAddressBean.getStatus();
			if(status.equals("Y")){
				// On success the progress dialog opened by deleteAddress stays up; message 1 from
				// this reload closes it once the refreshed list is shown.
				new Thread(address_runnable).start();
				ToastUtil.show(AllAddressActivity.this, getString(R.string.dizhishanchu));
			}else{
				Tools.stopDialog();
				ToastUtil.show(AllAddressActivity.this, getString(R.string.shanchushibai));
			}
		}else{
			Tools.stopDialog();
		}
	}

	/**
	 * 删除收货地址
	 */
	private void deleteAddress() {
		// With no network, no dialog is opened and no request is sent; the failure toast appears
		// at once.
		if (Tools.isNetworkAvailable(this)) {
			Tools.startDialog(AllAddressActivity.this);
			new Thread(new Runnable() {

				@Override
				public void run() {
					// seq_id is read when the thread runs, so it is the value from the most recent
					// long press.
					deleteAddressBean = ps.deleteAddress(
							AllAddressActivity.this, seq_id);
					handler.sendEmptyMessage(2);
				}
			}).start();

		} else {
			ToastUtil.show(this, getString(R.string.shanchushibai));
		}
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> arg0, View arg1, int position,
			long arg3) {
		
		// Keeps the row's seq_id for the delete button in the popup. Consumed, so no item click
		// follows the long press.
		seq_id = GsonGetUserAddressInfo.addressList.get(position).get("seq_id");
		showPop(AllAddressActivity.this, text_aa_setadds);
		return true;
	}

	/**
	 * 显示PopWindow选择是否删除
	 */
	private void showPop(Context context, View parent) {

		// The popup is inflated without a parent and shown full-size and focusable. A click on the
		// pop_ll container dismisses it, as the cancel button does.
		View vPW = ((LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
				R.layout.pop_delete_address, null);
		final PopupWindow pw = new PopupWindow(vPW, LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT, true);
		pw.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				pw.dismiss();
			}
		});
		LinearLayout linearLayout = (LinearLayout) vPW
				.findViewById(R.id.pop_ll);
		linearLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				pw.dismiss();

			}
		});
		Button button_delete = (Button) vPW.findViewById(R.id.button_delete);
		button_delete.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// The request starts before the popup closes; deleteAddress shows its own progress
				// dialog.
				deleteAddress();
				pw.dismiss();

			}
		});
		Button button_cancle = (Button) vPW.findViewById(R.id.button_cancle);
		button_cancle.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				pw.dismiss();
			}
		});
		pw.showAtLocation(parent, Gravity.CENTER_VERTICAL, 0, 0);

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Switches on resultCode, not requestCode: any screen started for a result that returns 1
		// causes a reload, and any other code leaves the list as it is.
		switch (resultCode) {
		case 1:
			new Thread(address_runnable).start();
			break;

		default:
			break;
		}
	}
}
