/*
 * Shows a list of MovieLifeBean items for the film id stored in preferences and lets a logged-in
 * user praise an item. Loading and praising each run a network call on a new background thread.
 * That thread stores its result in a field and posts message 1 or 2 to the handler, which stops
 * the progress dialog and updates the UI on the main thread. praise takes a row position and
 * stores it in mPosition, so that praiseResult updates that row's count.
 */
package com.braviro.platform.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.braviro.platform.R;
import com.braviro.platform.activity.GoodsDetailsActivity;
import com.braviro.platform.activity.Login_in_Activity;
import com.braviro.platform.adapter.MovieLifeAdapter;
import com.braviro.platform.been.MovieLifeBean;
import com.braviro.platform.been.PraiseBean;
import com.braviro.platform.utils.PublicService;
import com.braviro.platform.utils.SharedPreference;
import com.braviro.platform.utils.ToastUtil;
import com.braviro.platform.utils.Tools;

import java.util.List;

public class MovieLifeFragment extends Fragment implements
		AdapterView.OnItemClickListener {
	private MovieLifeAdapter movieLifeAdapter;
	private ListView lv_life;
	private TextView tv_tishi;
	private List<MovieLifeBean> list;
	private MovieLifeBean lifeBean;
	private PublicService ps = PublicService.getInstance();
	private String prod_id;
	private String film_id;
	/**
	 * Shared by the worker thread and praiseResult to find the praised item.
	 */
	private int mPosition;
	private List<PraiseBean> praiseList;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View view = inflater.inflate(R.layout.fragement_movie_life, container,
				false);
		// The footer is added as a list row after the data rows, so its position equals
		// list.size() in onItemClick.
		View footView = LayoutInflater.from(getActivity()).inflate(
				R.layout.fragement_movie_life_foot, null);
		lv_life = (ListView) view.findViewById(R.id.lv_life);
		lv_life.addFooterView(footView);
		lv_life.setOnItemClickListener(this);
		tv_tishi = (TextView) view.findViewById(R.id.tv_tishi);
		film_id = SharedPreference.getFilmId(getActivity());
		// Starts the load on every view creation, so returning to this fragment refetches the
		// list.
		getList();
		return view;
	}

	/**
	 * 请求列表数据
	 */
	private void getList() {
		if (Tools.isNetworkAvailable(getActivity())) {
			Tools.startDialog(getActivity());
			new Thread(new Runnable() {
				@Override
				public void run() {
					// Runs off the main thread; the result is handed over through the list field
					// and message 1.
					list = ps.getLifeList(getActivity(), film_id);
					handler.sendEmptyMessage(1);
				}
			}).start();
		} else {
			ToastUtil.show(getActivity(), getString(R.string.not_network));
		}
	}

	/**
	 * 显示列表数据
	 */
	private void showList() {
		// Skipped when the user has left the screen before the list arrived.
		if (getActivity() == null) {
			return;
		}
		// A null or empty result hides both the list and the hint text and shows a failure toast.
		if (list != null && list.size() > 0) {
			// praiseResult later calls notifyDataSetChanged on this adapter, which only exists
			// after a non-empty load.
			movieLifeAdapter = new MovieLifeAdapter(getActivity(), list, this);
			lv_life.setAdapter(movieLifeAdapter);
		} else {
			lv_life.setVisibility(View.GONE);
			tv_tishi.setVisibility(View.GONE);
			ToastUtil.show(getActivity(), getString(R.string.shibai));
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// the footer view sits after the last list item
		if (list == null || position >= list.size()) {
			return;
		}
		lifeBean = list.get(position);
		prod_id = lifeBean.getProd_id();
		Intent intent = new Intent();
		intent.putExtra("prod_id", prod_id);
		intent.setClass(getActivity(), GoodsDetailsActivity.class);
		startActivity(intent);
	}

	/**
	 * 赞
	 * 
	 * @param position
	 */
	public void praise(int position) {
		mPosition = position;
		// A user who is not logged in is sent to Login_in_Activity with isProduct set to true
		// instead of praising.
		boolean isLogin = SharedPreference.sp_getLogin(getActivity(), "isLogin");

		if (isLogin) {
			if (Tools.isNetworkAvailable(getActivity())) {
				Tools.startDialog(getActivity());
				new Thread(new Runnable() {
					@Override
					public void run() {
						String user_id = SharedPreference.getUserId(getActivity());
						String praise_id = list.get(mPosition).getProd_id();
						// The item's prod_id serves as the praise id.
						praiseList = ps.getPraiseBean(user_id, praise_id, "4");
						handler.sendEmptyMessage(2);
					}
				}).start();
			} else {
				ToastUtil.show(getActivity(), getString(R.string.not_network));
			}
		} else {
			Intent intent = new Intent();
			intent.putExtra("isProduct", true);
			intent.setClass(getActivity(), Login_in_Activity.class);
			startActivity(intent);
		}

	}

	/**
	 * 赞成功,列表加1
	 */
	private void praiseResult() {
		// Skipped when the user has left the screen before the answer arrived.
		if (getActivity() == null) {
			return;
		}
		if (praiseList != null && praiseList.size() > 0) {
			// Only a status of Y counts as success and adds one to the local count. Any other
			// status shows the already-praised toast, and a null or empty answer does nothing.
			if (praiseList.get(0).getPraise_status().equals("Y")) {
				MovieLifeBean lifeBean = list.get(mPosition);
				lifeBean.setPraise_count(lifeBean.getPraise_count() + 1);
				movieLifeAdapter.notifyDataSetChanged();
			} else {
				ToastUtil.show(getActivity(), "已经点赞，不可重复操作！");
			}
		}
	}

	/**
	 * Built with the constructing thread's Looper, so handleMessage runs on the main thread and
	 * may touch views. Message 1 ends a list load and message 2 ends a praise request.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				Tools.stopDialog();
				showList();
				break;
			case 2:
				Tools.stopDialog();
				praiseResult();
				break;
			default:
				break;
			}
		};
	};
}
