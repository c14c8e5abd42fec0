/*
 * Loads the list of running lottery campaigns off the main thread, shows it or an empty-state
 * text, and sends a tapped entry to the matching draw screen. onCreate binds the views first, then
 * getProducerList starts a worker thread that fills producerList and posts message 1. The handler
 * runs on the main thread, closes the loading dialog and calls showList. producerList is the state
 * they share: the worker writes it, and both showList and onItemClick read it, so tapped positions
 * index the same list the adapter was built from.
 */
package com.braviro.platform.activity;

import android.annotation.SuppressLint;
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
import com.braviro.platform.adapter.LotteryFristAdapter;
import com.braviro.platform.been.LotteryProducerBean;
import com.braviro.platform.utils.PublicService;
import com.braviro.platform.utils.ToastUtil;
import com.braviro.platform.utils.Tools;

import java.util.List;

/**
 * 抽奖首页：列出正在进行的抽奖活动，点击一项进入大转盘或刮刮乐
 */
public class LotteryFristActivity extends Activity implements View.OnClickListener, AdapterView.OnItemClickListener {

	private ImageView iv_back;
	private ListView lv_producer;// 抽奖活动列表
	private TextView tv_wuchoujiang;// 暂无抽奖活动
	private PublicService ps = PublicService.getInstance();
	private List<LotteryProducerBean> producerList;
	private LotteryFristAdapter lotteryFristAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_lottery_frist);
		initViews();
		getProducerList();
	}

	private void initViews() {
		iv_back = (ImageView) findViewById(R.id.iv_back);
		iv_back.setOnClickListener(this);
		lv_producer = (ListView) findViewById(R.id.lv_producer);
		lv_producer.setOnItemClickListener(this);
		tv_wuchoujiang = (TextView) findViewById(R.id.tv_wuchoujiang);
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
	 * 抽奖活动列表接口
	 */
	private void getProducerList() {
		// Without a network only a toast appears and showList never runs, so neither the list nor
		// the empty text has its visibility changed.
		if (Tools.isNetworkAvailable(this)) {
			Tools.startDialog(this);
			new Thread(new Runnable() {

				@Override
				public void run() {
					// producerList may be null afterwards.
					producerList = ps.LotteryProducerList(LotteryFristActivity.this);
					// The worker may not touch views, so it hands off to the handler, which was
					// created with the activity and therefore runs on the main thread.
					handler.sendEmptyMessage(1);
				}
			}).start();
		} else {
			ToastUtil.show(this, getString(R.string.not_network));
		}
	}

	/**
	 * Message 1: the list request has returned.
	 */
	@SuppressLint("HandlerLeak")
	Handler handler = new Handler() {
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
		// A null or empty result hides the list and shows tv_wuchoujiang instead.
		if (producerList != null && producerList.size() > 0) {
			// A new adapter is built on each load from the same list that onItemClick indexes, so
			// a position maps straight to producerList.
			lotteryFristAdapter = new LotteryFristAdapter(this, producerList);
			lv_producer.setAdapter(lotteryFristAdapter);
			lv_producer.setVisibility(View.VISIBLE);
			tv_wuchoujiang.setVisibility(View.GONE);
		} else {
			lv_producer.setVisibility(View.GONE);
			tv_wuchoujiang.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * lottery_type "A" opens the big wheel and "D" the scratch card, each with the lottery_id
	 * extra they read. Other types open nothing.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Rows exist only after showList has set an adapter from a non-empty list, so producerList
		// is non-null whenever this runs.
		LotteryProducerBean bean = producerList.get(position);
		Intent intent = new Intent();
		if ("A".equals(bean.getLottery_type())) {
			intent.setClass(this, LotteryWheelActivity.class);
		} else if ("D".equals(bean.getLottery_type())) {
			intent.setClass(this, LotteryScratchActivity.class);
		} else {
			return;
		}
		intent.putExtra("lottery_id", bean.getLottery_id());
		startActivity(intent);
	}
}
