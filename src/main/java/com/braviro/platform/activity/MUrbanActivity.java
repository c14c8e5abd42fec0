/*
 * Shows a paged list of urban entries, optionally limited to one city, with a footer that loads
 * further pages. onCreate requests the first page before any city is picked and loads the city
 * list in the background for the popup. Picking a city resets paging and loads that city's first
 * page at once, and the footer then pages on city_id. Worker threads fill shared fields and report
 * through the handler: message 1 shows or appends a page, and message 2 disables the footer.
 */
package com.braviro.platform.activity;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.PopupWindow.OnDismissListener;
import android.widget.TextView;

import com.braviro.platform.R;
import com.braviro.platform.adapter.UrbanAdapter;
import com.braviro.platform.adapter.UrbanCityAdapter;
import com.braviro.platform.been.UrbanBean;
import com.braviro.platform.been.UrbanCityBean;
import com.braviro.platform.utils.PublicService;
import com.braviro.platform.utils.SharedPreference;
import com.braviro.platform.utils.ToastUtil;
import com.braviro.platform.utils.Tools;

import java.util.List;

public class MUrbanActivity extends Activity implements OnClickListener {

	PublicService ps = PublicService.getInstance();
	private ImageView iv_back;
	ListView lv_list;
	TextView tv_foot;
	UrbanAdapter urbanAdapter;
	List<UrbanBean> urbanList;
	UrbanCityAdapter cityAdapter;
	List<UrbanCityBean> cityList;

	private int pageNow = 1;// 第一页
	/**
	 * pageSize is also the end test: a page with fewer than 5 rows means there are no more.
	 */
	private int pageSize = 5;
	/**
	 * True for a footer load, whose page is appended to urbanList; false for a first page, which
	 * replaces it.
	 */
	boolean isMore;
	/**
	 * Stays null until a city is picked in the popup.
	 */
	String city_id;
	String user_id;
	private TextView bt_xuanze;
	private TextView tv_tishi;
	List<UrbanBean> mUrbanList;

	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				Tools.stopDialog();
				// A further page comes with the message and joins the shown list here, on the UI
				// thread.
				if (msg.obj != null) {
					urbanList.addAll((List<UrbanBean>) msg.obj);
				}
				updateAdapter();
				break;
			case 2:
				// A load sends this before its message 1, so the footer is already disabled when
				// the last page shows.
				tv_foot.setClickable(false);
				tv_foot.setText("已经全部加载完成!");
				break;
			}
		};
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_urban);
		initViews();
		// No city is picked yet, so the first page is requested with city_id still null.
		getUrbanList(city_id);
		getAllCity();// 城市列表
	}

	private void initViews() {
		iv_back = (ImageView) findViewById(R.id.iv_back);
		bt_xuanze = (TextView) findViewById(R.id.bt_xuanze);
		tv_tishi = (TextView) findViewById(R.id.tv_tishi);
		bt_xuanze.setOnClickListener(this);
		iv_back.setOnClickListener(this);

		lv_list = (ListView) findViewById(R.id.lv_list);
		View headView = LayoutInflater.from(this).inflate(
				R.layout.activity_urban_head, null);
		View footView = LayoutInflater.from(this).inflate(
				R.layout.activity_wonderful_foot, null);
		tv_foot = (TextView) footView.findViewById(R.id.tv_foot);
		tv_foot.setOnClickListener(this);
		lv_list.addHeaderView(headView);
		lv_list.addFooterView(footView);
		user_id = SharedPreference.getUserId(this);
	}

	/**
	 * For a footer load, the page was already appended, so notifying the existing adapter is
	 * enough. Otherwise a new adapter is built over the replaced list. A null or empty list hides
	 * the list and shows the hint text.
	 */
	private void updateAdapter() {
		if (urbanList != null && urbanList.size() > 0) {
			if (isMore) {
				urbanAdapter.notifyDataSetChanged();
			} else {
				urbanAdapter = new UrbanAdapter(this, urbanList);
				lv_list.setAdapter(urbanAdapter);
			}
			lv_list.setVisibility(View.VISIBLE);
			tv_tishi.setVisibility(View.GONE);
		}else {
			lv_list.setVisibility(View.GONE);
			tv_tishi.setVisibility(View.VISIBLE);
		}
	}

	private void getAllCity() {
		if (Tools.isNetworkAvailable(this)) {
			new Thread(new Runnable() {

				@Override
				public void run() {
					// No message follows, so the popup shows cities only if they arrived before it
					// was opened.
					cityList = ps.getUrbanCityBean();
				}
			}).start();
		} else {
			ToastUtil.show(this, getString(R.string.not_network));
		}

	}

	/**
	 * getUrbanBean takes pageNow before pageSize, which is the reverse of getSchoolList in
	 * MCollegesActivity.
	 */
	private void getUrbanList(final String city_id) {
		if (Tools.isNetworkAvailable(this)) {
			Tools.startDialog(MUrbanActivity.this);
			new Thread(new Runnable() {

				@Override
				public void run() {
					// more stays null for a first page, so message 1 appends nothing.
					List<UrbanBean> more = null;
					// Fetches the next page for message 1 to append. A page shorter than pageSize,
					// or an empty one, marks the end.
					if (isMore) {
						mUrbanList = null;
						mUrbanList = ps.getUrbanBean(city_id, pageNow,
								pageSize, user_id);
						if (mUrbanList != null && mUrbanList.size() > 0) {
							more = mUrbanList;
							if (mUrbanList.size() < pageSize) {
								handler.sendEmptyMessage(2);
							}
						} else {
							handler.sendEmptyMessage(2);
						}
					} else {
						// Example: with pageSize 5, a first page of 3 rows sends message 2 and the
						// footer stops. A null result sends nothing and leaves urbanList null, so
						// the hint text shows.
						urbanList = ps
								.getUrbanBean(city_id, pageNow, pageSize,
										user_id);
						if (urbanList != null
								&& urbanList.size() < pageSize) {
							handler.sendEmptyMessage(2);
						}
					}
					// Message 1 is sent after every load, even an empty one, so the loading dialog
					// is always closed.
					handler.obtainMessage(1, more).sendToTarget();
				}
			}).start();
		} else {
			ToastUtil.show(this, getString(R.string.not_network));
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_back:
			finish();
			break;
		case R.id.bt_xuanze:
			showPop(this, bt_xuanze);
			break;
		case R.id.tv_foot:
			isMore = true;
			// The page number goes up before the fetch, so the first footer click after page 1
			// requests page 2.
			pageNow++;
			getUrbanList(city_id);
			break;
		}
	}

	private void showPop(Context context, View parent) {
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View vPW = inflater.inflate(R.layout.pop_city, null, true);
		final PopupWindow pw = new PopupWindow(vPW, LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT, true);
		pw.setBackgroundDrawable(new BitmapDrawable());
		pw.setOutsideTouchable(true);
		pw.setOnDismissListener(new OnDismissListener() {

			@Override
			public void onDismiss() {
				pw.dismiss();
			}
		});
		// 更新城市
		GridView pop_list = (GridView) vPW.findViewById(R.id.pop_gridview);
		// If the cities have not loaded yet, the grid has no adapter and shows nothing.
		if (cityList != null && cityList.size() > 0) {
			cityAdapter = new UrbanCityAdapter(this, cityList);
			pop_list.setAdapter(cityAdapter);
		}
		pop_list.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> adapterView, View view,
					int position, long id) {
				if (cityList != null && cityList.size() > 0) {
					city_id = cityList.get(position).getCity_id();
					// A new city loads its own first page in place of the list.
					isMore = false;
					pageNow = 1;
					tv_foot.setClickable(true);
					tv_foot.setText("点击加载更多");
					getUrbanList(city_id);
				}
				pw.dismiss();
			}
		});
		pw.showAsDropDown(parent, 0, 0);
	}

}
