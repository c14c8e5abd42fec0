/*
 * Shows a paged, pull-to-refresh list of cards from the exchange-list endpoint for the stored
 * user. onCreate builds the views, then starts Use_runnable on a worker thread. The runnable posts
 * each parsed page to handler, which merges it into list_use on the main thread and sets a new
 * adapter. Paging is driven by the string fields size and count: reaching the last item raises
 * count and fetches again, and a pull sets count back to "1" so the next page replaces the list.
 * The worker reads count when it builds the request, so count must be set before the thread
 * starts.
 */
package com.braviro.platform.moviecard;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.format.DateUtils;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnLastItemVisibleListener;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.braviro.platform.R;
import com.braviro.platform.card.adapter.YiduihuanAdapter;
import com.braviro.platform.moviecard.gsom.MovieCardGson;
import com.braviro.platform.moviecard.gsom.YiduihuanCardBeen;
import com.braviro.platform.urls.Urls;
import com.braviro.platform.utils.HttpClient;
import com.braviro.platform.utils.SharedPreference;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/** 已兑换的电影卡 */
public class YiduihuanActivity extends Activity{

	private PullToRefreshListView yiduihuan_list;
	private YiduihuanAdapter yiduihuanAdapter;
	private TextView no_yiduihuan_card;
	
	/**
	 * Request parameters, rebuilt on every fetch so the current page number is sent.
	 */
	private List<NameValuePair> list;
	private String user_id; //用户id
	
	private MovieCardGson cardGson = MovieCardGson.getInstance();
	/**
	 * Every page loaded so far. It is null until the first page arrives, and null again when a
	 * first-page response fails to parse.
	 */
	private List<YiduihuanCardBeen> list_use;
	
	private String size = "10"; //每页需要显示几行记录
	private String count = "1"; //第几页
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_yiduihuan);
		intview();
		new Thread(Use_runnable).start();
	}
	
	/** 已兑换的电影卡runnable */
	Runnable Use_runnable =new Runnable() {
		
		@Override
		public void run() {
			user_id = SharedPreference.getUserId(YiduihuanActivity.this);
			list = new ArrayList<NameValuePair>();
			list.add(new BasicNameValuePair("secureCode", Urls.SECURECODE));
			list.add(new BasicNameValuePair("user_id", user_id));
			list.add(new BasicNameValuePair("size", size));
			list.add(new BasicNameValuePair("count", count));
			
			// Runs on the worker thread. getYiduihuanCard turns a failed response, or one whose
			// status is not "Y", into null.
			String setorderinfo = HttpClient.getDate( 
					Urls.myMovieCard_exchangeList_url, list);
			
			List<YiduihuanCardBeen> page = cardGson.getYiduihuanCard(setorderinfo);
			// The page goes to the main thread, where the list that the adapter reads changes.
			handler.obtainMessage(1, page).sendToTarget();
		}
	};
	
	private void intview() {
		yiduihuan_list = (PullToRefreshListView) findViewById(R.id.yiduihuan_list);
		no_yiduihuan_card = (TextView) findViewById(R.id.no_yiduihuan_card);
		no_yiduihuan_card.setVisibility(View.GONE);
		
		yiduihuan_list.setOnRefreshListener(new OnRefreshListener<ListView>() {

			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {
				String label = DateUtils.formatDateTime(getApplicationContext(),
						System.currentTimeMillis(),
						DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE
								| DateUtils.FORMAT_ABBREV_ALL);
				refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
				// Resetting to page 1 makes handler replace list_use instead of appending to it.
				count = "1";
				new GetDataTask().execute();
			}
		});

		yiduihuan_list.setOnLastItemVisibleListener(new OnLastItemVisibleListener() {
			@Override
			public void onLastItemVisible() {
				// A full last page may have more after it: the next page is asked for.
				if (list_use != null && list_use.size() == Integer.parseInt(size) * Integer.parseInt(count)) {
					// Example: with size "10", 20 items and count "2", the check passes, count
					// becomes "3" and that page is requested. With 17 items the last page was
					// short, so the toast is shown instead.
					count = String.valueOf(Integer.parseInt(count) + 1);
					new Thread(Use_runnable).start();
				} else {
					Toast.makeText(YiduihuanActivity.this, "已全部加载完成!", Toast.LENGTH_SHORT).show();
				}
			}
		});
	}
	
	private class GetDataTask extends AsyncTask<Void, Void, List<YiduihuanCardBeen>> {

		@Override
		protected List<YiduihuanCardBeen> doInBackground(Void... params) {
			try {
				// The sleep holds the refresh indicator for about four seconds. The fetch then
				// runs on its own thread, so the list returned here is whatever was already
				// loaded, not the refreshed page.
				Thread.sleep(4000);
				new Thread(Use_runnable).start();
			} catch (InterruptedException e) {

			}
			return list_use;
		}

		@Override
		protected void onPostExecute(List<YiduihuanCardBeen> result) {
			// No adapter yet while the first load is still on its way.
			if (yiduihuanAdapter != null) {
				yiduihuanAdapter.notifyDataSetChanged();
			}
			// Stops the refresh animation whether or not the new page has arrived yet.
			yiduihuan_list.onRefreshComplete();

			super.onPostExecute(result);
		}
	}
	
	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				// msg.obj holds what the runnable parsed, which may be null.
				List<YiduihuanCardBeen> page = (List<YiduihuanCardBeen>) msg.obj;
				// The first page replaces the list; a later page is added to it.
				if ("1".equals(count)) {
					list_use = page;
				} else if (page != null) {
					list_use.addAll(page);
				}
				// A new adapter over the merged list is built for each page, and setting it
				// rebinds the ListView. An empty JSON array parses to an empty list, which still
				// takes this path.
				yiduihuanAdapter = new YiduihuanAdapter(YiduihuanActivity.this, list_use);
				if (list_use != null) {
					yiduihuan_list.setAdapter(yiduihuanAdapter);
				}else{
					// A null list from the first page swaps the list for the empty-state text.
					// Nothing in this class makes the list visible again.
					yiduihuan_list.setVisibility(View.GONE);
					no_yiduihuan_card.setVisibility(View.VISIBLE);
				}
				break;
			}
			super.handleMessage(msg);
		}
	};
	
}
