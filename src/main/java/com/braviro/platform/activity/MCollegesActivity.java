/*
 * Shows a paged list of colleges that can be narrowed by city or by school, with a footer that
 * loads further pages. onCreate requests the unfiltered first page and, in parallel, the city
 * list; when the cities arrive (message 2), the schools of the first city are preloaded. The city
 * and school popups only record a pick in type and id. The submit button copies that pick into
 * listType and listId and reloads from page 1, and the footer then pages on the stored filter.
 * Network calls run on plain threads that write shared fields and report back through the handler,
 * which does all the view updates.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.braviro.platform.R;
import com.braviro.platform.adapter.CollegesAdapter;
import com.braviro.platform.adapter.SchoolAdapter;
import com.braviro.platform.adapter.UrbanCityAdapter;
import com.braviro.platform.been.SchoolBean;
import com.braviro.platform.been.UrbanBean;
import com.braviro.platform.been.UrbanCityBean;
import com.braviro.platform.utils.PublicService;
import com.braviro.platform.utils.SharedPreference;
import com.braviro.platform.utils.ToastUtil;
import com.braviro.platform.utils.Tools;

import java.util.List;

public class MCollegesActivity extends Activity implements OnClickListener {

	PublicService ps = PublicService.getInstance();
	private ImageView iv_back;
	ListView lv_list;
	TextView tv_foot;
	CollegesAdapter collegesAdapter;
	List<UrbanBean> urbanList;
	UrbanCityAdapter cityAdapter;
	List<UrbanCityBean> cityList;

	private int pageNow = 1;// 第一页
	/**
	 * Pages start at 1. pageSize is also the end test: a page with fewer than 5 rows means there
	 * are no more.
	 */
	private int pageSize = 5;
	/**
	 * True for a footer load, whose page is appended; false for the first page of a filter, which
	 * replaces the list.
	 */
	boolean isMore;
	/**
	 * Holds the id of the picked city or school, depending on type; getAllCity first sets it to
	 * the first city's id.
	 */
	String id;
	private String user_id;
	private TextView tv_city;
	private TextView tv_school;
	private RelativeLayout rl_school;
	GridView school_gv;
	SchoolAdapter schoolAdapter;
	List<SchoolBean> schoolList;
	/**
	 * 1 means nothing is picked, 2 a city and 3 a school; the popups set it, and submit reloads
	 * only when it is not 1.
	 */
	int type = 1;
	// The filter of the list shown, which the footer pages on; type and id hold picks until submit.
	private int listType = 1;
	private String listId = "";
	private TextView tv_tishi;
	List<UrbanBean> mUrbanList;

	/**
	 * Message 1 means a page is ready, 2 that the cities have loaded, 3 that the picked city's
	 * schools have loaded, and 4 that there are no further pages.
	 */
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
				Tools.stopDialog();
				// Passing false preloads the first city's schools without resetting the school
				// label.
				getAllSchool(false,id);
				break;
			case 3:
				// The newly picked city's schools are in, so any earlier school pick shown on the
				// label no longer applies.
				tv_school.setText("选择学校");
				break;
			case 4:
				// A load sends this before its message 1, so the footer is already disabled when
				// the last page shows.
				tv_foot.setClickable(false);
				tv_foot.setText("已经全部加载完成!");
				break;
			}
		};
	};
	private TextView tv_submit;
	private TextView bt_xuanze;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_colleges);
		initViews();
		// With type 1 and an empty id, this loads the first page with no filter.
		getUrbanList(type,"");// 获取学校列表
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

		rl_school = (RelativeLayout) findViewById(R.id.rl_school);
		tv_city = (TextView) findViewById(R.id.tv_city);
		tv_school = (TextView) findViewById(R.id.tv_school);
		tv_submit = (TextView) findViewById(R.id.tv_submit);
		tv_city.setOnClickListener(this);
		tv_school.setOnClickListener(this);
		tv_submit.setOnClickListener(this);
		// The stored user id is sent with every page request.
		user_id = SharedPreference.getUserId(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_school:
			showSchoolPop(this, v);
			break;
		case R.id.iv_back:
			finish();
			break;
		case R.id.bt_xuanze:
			// This only opens the filter panel; nothing reloads until submit.
			showGone(true);
			break;
		case R.id.tv_city:
			showCityPop(this, v);
			break;
		case R.id.tv_submit:
			showGone(false);
			// With no popup pick, type is still 1, so submit just closes the panel and keeps the
			// current list.
			if (type != 1) {
				tv_school.setText("选择学校");
				tv_city.setText("选择城市");
				showGone(false);
				// A new filter loads its own first page in place of the list.
				isMore = false;
				pageNow = 1;
				tv_foot.setClickable(true);
				tv_foot.setText("点击加载更多");
				listType = type;
				listId = id;
				getUrbanList(type, id);
			}
			break;
		case R.id.tv_foot:
			// isMore makes the worker fetch a further page, which message 1 appends to urbanList,
			// and makes updateAdapter notify the current adapter instead of building a new one.
			isMore = true;
			pageNow++;
			getUrbanList(listType, listId);
			break;
		}
	}

	/**
	 * For a footer load, the page was already appended to urbanList, so notifying the existing
	 * adapter is enough. Otherwise urbanList was replaced, so a new adapter is built. A null or
	 * empty list hides the list and shows the hint text.
	 */
	private void updateAdapter() {
		if (urbanList != null && urbanList.size() > 0) {
			if (isMore) {
				collegesAdapter.notifyDataSetChanged();
			} else {
				collegesAdapter = new CollegesAdapter(this, urbanList);
				lv_list.setAdapter(collegesAdapter);
			}
			lv_list.setVisibility(View.VISIBLE);
			tv_tishi.setVisibility(View.GONE);
		}else{
			lv_list.setVisibility(View.GONE);
			tv_tishi.setVisibility(View.VISIBLE);
		}
	}

	private void getAllCity() {
		if (Tools.isNetworkAvailable(this)) {
			new Thread(new Runnable() {

				@Override
				public void run() {
					cityList = ps.getCollegesCityList();
					if (cityList != null && cityList.size() > 0) {
						// The first city becomes the default id, so the school popup has that
						// city's schools before any city is picked.
						id = cityList.get(0).getCity_id();
					}
					// This is sent even when no city came back, so the school preload then runs
					// with whatever id holds.
					handler.sendEmptyMessage(2);
				}
			}).start();
		} else {
			ToastUtil.show(this, getString(R.string.not_network));
		}

	}

	/**
	 * cityPicked true means the user picked a city, which triggers message 3.
	 */
	private void getAllSchool(final boolean cityPicked, final String city_id) {
		if (Tools.isNetworkAvailable(this)) {
			new Thread(new Runnable() {

				@Override
				public void run() {
					// The popup reads schoolList only when it opens, so opening it before this
					// arrives shows the earlier list or an empty grid.
					schoolList = ps.getSchoolList(city_id);
					if (cityPicked) {
						handler.sendEmptyMessage(3);
					}
				}
			}).start();

		} else {
			ToastUtil.show(this, getString(R.string.not_network));
		}

	}

	/**
	 * Here type and id are the parameters, which shadow the fields of the same names, so a pick
	 * made during the load does not change the request.
	 */
	private void getUrbanList(final int type, final String id) {
		if (Tools.isNetworkAvailable(this)) {
			Tools.startDialog(MCollegesActivity.this);
			new Thread(new Runnable() {

				@Override
				public void run() {
					// more stays null for a first page, so message 1 appends nothing and
					// updateAdapter builds an adapter over the replaced urbanList.
					List<UrbanBean> more = null;
					if (isMore) {
						mUrbanList = null;
						mUrbanList = ps.getSchoolList(type, id, pageSize,
								pageNow, user_id);
						if (mUrbanList != null && mUrbanList.size() > 0) {
							more = mUrbanList;
							// Example: with pageSize 5, a page of 3 rows sends message 4 and the
							// footer stops. A full page of 5 leaves the footer on, and if the next
							// page is empty it sends message 4 then.
							if (mUrbanList.size() < pageSize) {
								handler.sendEmptyMessage(4);
							}
						} else {
							handler.sendEmptyMessage(4);
						}
					} else {
						urbanList = ps.getSchoolList(type, id, pageSize,
								pageNow, user_id);
						// A null result sends no message 4 and leaves urbanList null, so
						// updateAdapter shows the hint text.
						if (urbanList != null && urbanList.size() < pageSize) {
							handler.sendEmptyMessage(4);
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

	private void showCityPop(Context context, View parent) {
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View vPW = inflater.inflate(R.layout.pop_city, null, true);
		final PopupWindow pw = new PopupWindow(vPW, LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT, true);
		// The background drawable, together with outside-touch handling, lets a tap outside the
		// popup close it.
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
				// A city pick only records type 2 and the city's id; the list reloads at submit.
				type = 2;
				if (cityList != null && cityList.size() > 0) {
					MCollegesActivity.this.id = cityList.get(position)
							.getCity_id();
					String city_name = cityList.get(position).getCity_name();
					tv_city.setText(city_name);
					// Passing true makes message 3 reset the school label once this city's schools
					// arrive.
					getAllSchool(true, MCollegesActivity.this.id);
				}
				pw.dismiss();
			}
		});
		pw.showAsDropDown(parent, 0, 0);
	}

	private void showSchoolPop(Context context, View parent) {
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
		// 学校列表
		school_gv = (GridView) vPW.findViewById(R.id.pop_gridview);
		// If no schools have loaded, the grid stays empty.
		if (schoolList != null && schoolList.size() > 0) {
			schoolAdapter = new SchoolAdapter(this, schoolList);
			school_gv.setAdapter(schoolAdapter);
		}
		school_gv.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> adapterView, View view,
					int position, long id) {
				// A school pick replaces any city pick as the filter, with type 3 and the school's
				// id.
				type = 3;
				if (schoolList != null && schoolList.size() > 0) {
					MCollegesActivity.this.id = schoolList.get(position)
							.getSchool_id();
					String school_name = schoolList.get(position)
							.getSchool_name();
					tv_school.setText(school_name);
				}
				pw.dismiss();
			}
		});
		pw.showAsDropDown(parent, 0, 0);
	}

	/**
	 * true shows the filter panel and false hides it.
	 */
	private void showGone(boolean b) {
		if (b) {
			rl_school.setVisibility(View.VISIBLE);
		} else {
			rl_school.setVisibility(View.GONE);
		}

	}

}
