/*
 * Shows a paged, pull-to-refresh list of cards from the expired-list endpoint for the stored user.
 * onCreate builds the views, then starts Overdue_runnable off the main thread. Each page the
 * runnable parses goes through handler, which merges it into list_overdue on the main thread and
 * binds a fresh adapter. The string fields count and size control paging: reaching the last row
 * asks for the next page, and a pull resets count to "1" so the next result replaces the list. The
 * worker reads count when the request is built, so count must change before its thread starts.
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
import com.braviro.platform.card.adapter.YiguoqiAdapter;
import com.braviro.platform.moviecard.gsom.MovieCardGson;
import com.braviro.platform.moviecard.gsom.YiguoqiCardBeen;
import com.braviro.platform.urls.Urls;
import com.braviro.platform.utils.HttpClient;
import com.braviro.platform.utils.SharedPreference;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/** 已过期的电影卡 */
public class YiguoqiActivity extends Activity{

	private PullToRefreshListView yiguoqi_list;
	private YiguoqiAdapter yiguoqiAdapter;
	private TextView no_yiguoqi_card;
	
	/**
	 * Rebuilt on each fetch so the request carries the current count.
	 */
	private List<NameValuePair> list;
	private String user_id; //用户id
	
	private MovieCardGson cardGson = MovieCardGson.getInstance();
	/**
	 * Pages loaded so far. It is null before the first response, and null again if a first-page
	 * response is rejected by the parser.
	 */
	private List<YiguoqiCardBeen> list_overdue;
	
	private String count = "1"; //第几页
	private String size = "10"; //每页需要显示几行记录
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_yiguoqi);
		intview();
		new Thread(Overdue_runnable).start();
	}
	
	/** 已过期的电影卡runnable */
	Runnable Overdue_runnable =new Runnable() {
		
		@Override
		public void run() {
			user_id = SharedPreference.getUserId(YiguoqiActivity.this);
			list = new ArrayList<NameValuePair>();
			list.add(new BasicNameValuePair("secureCode", Urls.SECURECODE));
			list.add(new BasicNameValuePair("user_id", user_id));
			list.add(new BasicNameValuePair("size", size));
			list.add(new BasicNameValuePair("count", count));
			
			// Called on the worker thread. getYiguoqiCard yields null when the status is not "Y"
			// or the JSON cannot be read.
			String setorderinfo = HttpClient.getDate( 
					Urls.myMovieCard_hasExpiredList_url, list);
			
			List<YiguoqiCardBeen> page = cardGson.getYiguoqiCard(setorderinfo);
			// The page goes to the main thread, where the list that the adapter reads changes.
			handler.obtainMessage(1, page).sendToTarget();
		}
	};
	
	
	private void intview() {
		yiguoqi_list = (PullToRefreshListView) findViewById(R.id.yiguoqi_list);
		no_yiguoqi_card = (TextView) findViewById(R.id.no_yiguoqi_card);
		no_yiguoqi_card.setVisibility(View.GONE);
		
		yiguoqi_list.setOnRefreshListener(new OnRefreshListener<ListView>() {

			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {
				String label = DateUtils.formatDateTime(getApplicationContext(),
						System.currentTimeMillis(),
						DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE
								| DateUtils.FORMAT_ABBREV_ALL);
				refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
				// With count at "1", the handler overwrites list_overdue rather than appending.
				count = "1";
				new GetDataTask().execute();
			}
		});

		yiguoqi_list.setOnLastItemVisibleListener(new OnLastItemVisibleListener() {
			@Override
			public void onLastItemVisible() {
				// A full last page may have more after it: the next page is asked for.
				if (list_overdue != null && list_overdue.size() == Integer.parseInt(size) * Integer.parseInt(count)) {
					// Example: with size "10", 30 rows and count "3", the check passes and page 4
					// is requested. A page that arrives with fewer than 10 rows breaks the
					// equality, so the toast shows from then on.
					count = String.valueOf(Integer.parseInt(count) + 1);
					new Thread(Overdue_runnable).start();
				} else {
					Toast.makeText(YiguoqiActivity.this, "已全部加载完成!", Toast.LENGTH_SHORT).show();
				}
			}
		});
	}
	
	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				List<YiguoqiCardBeen> page = (List<YiguoqiCardBeen>) msg.obj;
				// The first page replaces the list; a later page is added to it.
				if ("1".equals(count)) {
					list_overdue = page;
				} else if (page != null) {
					list_overdue.addAll(page);
				}
				// Each page gets a new adapter over the merged list. An empty JSON array parses to
				// an empty list, not null, so it is still bound here.
				yiguoqiAdapter = new YiguoqiAdapter(YiguoqiActivity.this, list_overdue);
				if (list_overdue != null) {
					yiguoqi_list.setAdapter(yiguoqiAdapter);
				}else{
					// A null first page hides the list and shows the empty-state text. The list is
					// never made visible again in this class.
					yiguoqi_list.setVisibility(View.GONE);
					no_yiguoqi_card.setVisibility(View.VISIBLE);
				}
				break;
			}
			super.handleMessage(msg);
		}
	};
	
	private class GetDataTask extends AsyncTask<Void, Void, List<YiguoqiCardBeen>> {

		@Override
		protected List<YiguoqiCardBeen> doInBackground(Void... params) {
			try {
				// Keeps the refresh indicator up for about four seconds, then starts the fetch on
				// its own thread. The list returned is whatever was loaded before that fetch
				// completes.
				Thread.sleep(4000);
				new Thread(Overdue_runnable).start();
			} catch (InterruptedException e) {

			}
			return list_overdue;
		}

		@Override
		protected void onPostExecute(List<YiguoqiCardBeen> result) {
			// No adapter yet while the first load is still on its way.
			if (yiguoqiAdapter != null) {
				yiguoqiAdapter.notifyDataSetChanged();
			}
			// Ends the refresh animation even if the new page has not been handled yet.
			yiguoqi_list.onRefreshComplete();

			super.onPostExecute(result);
		}
	}


	
}
