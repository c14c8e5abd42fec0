/*
 * Lists the user's cards that are not yet exchanged, ten per page, in a pull-to-refresh list, and
 * tapping a card opens ReflectionCardActivity with its seq_id. Nouse_runnable fetches the page
 * that count names off the main thread and posts it to the handler. The handler replaces or
 * extends list_nouse and sets a new adapter. Pulling down resets count to 1 and fetches again
 * after a delay, and reaching the last row asks for the next page only while every page so far
 * came back full. count is shared, so the handler chooses between replacing and appending by its
 * value at the time the message is handled.
 */
package com.braviro.platform.moviecard;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.format.DateUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.braviro.platform.R;
import com.braviro.platform.card.adapter.WeiduihuanAdapter;
import com.braviro.platform.moviecard.gsom.MovieCardGson;
import com.braviro.platform.moviecard.gsom.WeiduihuanCardBeen;
import com.braviro.platform.urls.Urls;
import com.braviro.platform.utils.HttpClient;
import com.braviro.platform.utils.SharedPreference;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/*
 * 未兑换页面
 */
public class WeiduihuanActivity extends Activity {
	private PullToRefreshListView weiduihuan_list;
	private TextView no_weiduihuan_card;

	/**
	 * Read from SharedPreference on every load, so each fetch uses the user stored at that moment.
	 */
	private String user_id;
	private List<NameValuePair> list;
	/**
	 * Stays null until the first page arrives, and also after a null first page. Item clicks and
	 * the paging check both read it.
	 */
	private List<WeiduihuanCardBeen> list_nouse = null;
	private WeiduihuanAdapter weiduihuanAdapter;
	private MovieCardGson cardGson  = MovieCardGson.getInstance();
	/**
	 * Sent on every load. A refresh starts again at page 1; each further page raises count by one.
	 */
	private String size = "10";
	private String count = "1";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_weiduihuan);
		intview();
		new Thread(Nouse_runnable).start();
	}

	private void intview() {
		weiduihuan_list = (PullToRefreshListView) findViewById(R.id.weiduihuan_list);
		no_weiduihuan_card = (TextView) findViewById(R.id.no_weiduihuan_card);
		no_weiduihuan_card.setVisibility(View.GONE);
		weiduihuan_list.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {
				String label = DateUtils.formatDateTime(
						getApplicationContext(),
						System.currentTimeMillis(),
						DateUtils.FORMAT_SHOW_TIME
								| DateUtils.FORMAT_SHOW_DATE
								| DateUtils.FORMAT_ABBREV_ALL);
				refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
				count = "1";
				new GetDataTask().execute();
			}
		});

		weiduihuan_list.getRefreshableView().setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent(WeiduihuanActivity.this, ReflectionCardActivity.class);
				// position is used directly as an index into list_nouse, the list the current
				// adapter was built from.
				intent.putExtra("seq_id", list_nouse.get(position).getSeq_id());
				startActivity(intent);
			}
		});

		weiduihuan_list.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {

			@Override
			public void onLastItemVisible() {
				// A full last page may have more after it: the next page is asked for.
				if (list_nouse != null && list_nouse.size() == Integer.parseInt(size) * Integer.parseInt(count)) {
					// For example, with size 10 and count 2, 20 loaded items mean page 2 came back
					// full, so count becomes 3. With 17 items the toast is shown instead.
					count = String.valueOf(Integer.parseInt(count) + 1);
					new Thread(Nouse_runnable).start();
				} else {
					Toast.makeText(WeiduihuanActivity.this, "已全部加载完成!", Toast.LENGTH_SHORT).show();
				}
			}
		});
	}

	Runnable Nouse_runnable = new Runnable() {

		@Override
		public void run() {
			// Runs on a background thread, so each load reads the preference afresh before
			// building the request.
			user_id = SharedPreference.getUserId(WeiduihuanActivity.this);
			list = new ArrayList<NameValuePair>();
			list.add(new BasicNameValuePair("secureCode",Urls.SECURECODE));
			list.add(new BasicNameValuePair("user_id", user_id));
			// size and count are sent as strings, the form the name-value pairs take.
			list.add(new BasicNameValuePair("size", size));
			list.add(new BasicNameValuePair("count", count));
			String setorderinfo = HttpClient.getDate(
					Urls.myMovieCard_toExchangeList_url, list);
			// The parser's result may be null. The handler treats null as the server having no
			// cards.
			List<WeiduihuanCardBeen> page = cardGson.getWeiduihuanCard(setorderinfo);
			// The page goes to the main thread, where the list that the adapter reads changes.
			handler.obtainMessage(1, page).sendToTarget();
		}
	};

	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {

			switch (msg.what) {
			case 1:
				List<WeiduihuanCardBeen> page = (List<WeiduihuanCardBeen>) msg.obj;
				// The first page replaces the list; a later page is added to it.
				if ("1".equals(count)) {
					list_nouse = page;
				} else if (page != null) {
					// On a later page, a null result leaves the list as it was.
					list_nouse.addAll(page);
				}
				// A new adapter is built for each page over the same list object.
				weiduihuanAdapter = new WeiduihuanAdapter(WeiduihuanActivity.this, list_nouse);
				if (list_nouse != null) {// 判断服务器是否有数据
					weiduihuan_list.setAdapter(weiduihuanAdapter);
				}else{
					// The empty view appears only when list_nouse is null. An empty but non-null
					// list still gets the adapter and simply shows no rows.
					no_weiduihuan_card.setVisibility(View.VISIBLE);
					weiduihuan_list.setVisibility(View.GONE);
				}
				break;
			}
			super.handleMessage(msg);
		}

	};
	
	private class GetDataTask extends
			AsyncTask<Void, Void, List<WeiduihuanCardBeen>> {

		@Override
		protected List<WeiduihuanCardBeen> doInBackground(Void... params) {
			try {
				// The 4-second wait keeps the refresh header visible. The fetch started next is
				// not awaited, so the value returned is whatever list_nouse held at that moment,
				// and the handler updates the list when the new page arrives.
				Thread.sleep(4000);
				Thread thread = new Thread(Nouse_runnable);
				thread.start();
			} catch (InterruptedException e) {
			}
			return list_nouse;
		}

		@Override
		protected void onPostExecute(List<WeiduihuanCardBeen> result) {
			// No adapter yet while the first load is still on its way.
			if (weiduihuanAdapter != null) {
				weiduihuanAdapter.notifyDataSetChanged();
			}
			// Hides the refresh header once the wait is over.
			weiduihuan_list.onRefreshComplete();
			super.onPostExecute(result);
		}
	}
}
