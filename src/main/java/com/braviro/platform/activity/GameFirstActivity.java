/*
 * Shows a list of coupon sellers fetched in the background and opens a game page for the tapped
 * row. getCouponAllList fetches on a worker thread behind a progress dialog. Message 1 on the
 * handler then closes the dialog and either binds a CouponAdapter or swaps the list for the
 * empty-state text. Item clicks open GameWebActivity with a fixed game address and the row's
 * seller name as its title.
 */
package com.braviro.platform.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.braviro.platform.R;
import com.braviro.platform.adapter.CouponAdapter;
import com.braviro.platform.been.CouponAllListBean;
import com.braviro.platform.utils.PublicService;
import com.braviro.platform.utils.ToastUtil;
import com.braviro.platform.utils.Tools;

import java.util.List;

public class GameFirstActivity extends Activity implements View.OnClickListener,AdapterView.OnItemClickListener {
	
	private ImageView iv_back;
	private ListView all_coupon_list;
	private CouponAdapter couponAdapter;
	private List<CouponAllListBean> couponAllList;
	private PublicService ps = PublicService.getInstance();
	private CouponAllListBean couponAllListBean;
	private int seller_id;
	private String seller_name;
	private TextView tv_wu;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_coupon);
		iv_back=(ImageView) findViewById(R.id.iv_back);
		iv_back.setOnClickListener(this);
		all_coupon_list=(ListView) findViewById(R.id.all_coupon_list);
		all_coupon_list.setOnItemClickListener(this);
		tv_wu=(TextView) findViewById(R.id.tv_wu);
		getCouponAllList();
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_back:
			finish();
			break;
		default:
			break;
		}
	}
	
	/**
	 * Without network only a toast is shown and no dialog opens. The list and the empty-state text
	 * then keep the visibility the layout gives them.
	 */
	private void getCouponAllList() {
		if(Tools.isNetworkAvailable(this)){
			Tools.startDialog(this);
			new Thread(new Runnable() {
				@Override
				public void run() {
					couponAllList=ps.getCouponList(GameFirstActivity.this);
					handler.sendEmptyMessage(1);
				}
			}).start();
		}else{
			ToastUtil.show(this, getString(R.string.not_network));
		}
	}
	
	Handler handler=new Handler(){
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				Tools.stopDialog();
				showList();
				break;
			default:
				break;
			}
		}
	};
	
	private void showList() {
		// A null result and an empty result are treated alike: the ListView is hidden and tv_wu is
		// shown.
		if(couponAllList!=null&&couponAllList.size()>0){
			couponAllListBean =couponAllList.get(0);
			couponAdapter=new CouponAdapter(this, couponAllList);
			all_coupon_list.setAdapter(couponAdapter);
		}else{
			all_coupon_list.setVisibility(View.GONE);
			tv_wu.setVisibility(View.VISIBLE);
		}
	}
	
	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
		Intent intent=new Intent();
		intent.setClass(this, GameWebActivity.class);
		intent.putExtra("url", "http://backend.example/game.jsp");// 游戏页面，在游戏后台上
		// position indexes couponAllList directly, which lines up with the rows because this same
		// list was handed to CouponAdapter.
		intent.putExtra("title_name", couponAllList.get(position).getSeller_name());// 标题为所点的一行
		startActivity(intent);
	}
}
