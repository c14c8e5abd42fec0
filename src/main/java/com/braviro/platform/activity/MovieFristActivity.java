/*
 * Android screen that loads a list of featured films on a worker thread, shows them as posters in
 * a gallery and fills a detail panel for the selected poster. A second panel searches films by
 * name and shows paged results in a grid. Worker threads write their results into fields, then
 * post numbered messages to the handler, which does every view update on the main thread. The
 * static mPosition keeps the gallery selection across instances until onDestroy, and two static
 * flags steer what onResume and onPause do.
 */
package com.braviro.platform.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.braviro.platform.R;
import com.braviro.platform.adapter.MoviePosterAdapter;
import com.braviro.platform.adapter.MovieSearchAdapter;
import com.braviro.platform.adapter.MyGridView;
import com.braviro.platform.been.FilmFirstBean;
import com.braviro.platform.been.FilmSearchBean;
import com.braviro.platform.been.PraiseBean;
import com.braviro.platform.urls.Urls;
import com.braviro.platform.utils.FilmPosterGallery;
import com.braviro.platform.utils.PublicService;
import com.braviro.platform.utils.SharedPreference;
import com.braviro.platform.utils.ToastUtil;
import com.braviro.platform.utils.Tools;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * 电影第一页
 */

public class MovieFristActivity extends Activity implements OnClickListener {

	/**
	 * Index into filmFirstList of the film shown in the detail panel. Being static, it survives a
	 * new instance and is reset to 0 only in onDestroy.
	 */
	private static int mPosition = 0;
	/**
	 * While true, onPause switches back to the gallery panel. A grid click sets it false, so the
	 * search panel stays visible on return from the details screen.
	 */
	public static boolean isSearch = true;
	/**
	 * Read in onResume, where it triggers a reload of the featured list before being cleared.
	 * While it is true, gallery selection events leave mPosition unchanged.
	 */
	public static boolean isFromDetail = false;
	private String film_id;

	/** init view */
	private FilmPosterGallery gallery01;
	private LinearLayout layout_gallery;
	private MoviePosterAdapter moviePosterAdapter;
	private ImageView img_big_bg;
	private TextView movie_name, tv_concern, tv_praise, tv_slogan, tv_time,
			tv_jiahao;
	private LinearLayout layout_praise;
	private TextView tv_detail;

	/** lists */
	private List<FilmFirstBean> filmFirstList;
	private FilmFirstBean filmFirstBean;
	private FilmSearchBean aFilmSearchBean;
	private RelativeLayout layout_listView;
	private ImageView search_image;
	private EditText search_edit;
	private TextView tv_mingxi;

	/** service */
	private PublicService ps = PublicService.getInstance();
	/**
	 * Accumulated search results backing the grid adapter. It is null until the first search, and
	 * onClick uses that null to decide whether a search is needed.
	 */
	private List<FilmSearchBean> filmList;
	private MyGridView gridView;
	ImageLoader imageLoader = ImageLoader.getInstance();
	/**
	 * Single page of results fetched by the worker thread when paging.
	 */
	private List<FilmSearchBean> mFilmList;
	private MovieSearchAdapter filmAdapter;
	private LinearLayout ll;
	private ScrollView sv;
	private TextView tv_more;
	/**
	 * True when loading the next page, which is appended; false for a fresh search, which replaces
	 * the list. It picks the branch in both getList and updateAdapter.
	 */
	boolean isMore;
	private List<PraiseBean> praiseList;
	/**
	 * Screen size, passed to the poster adapter.
	 */
	int screenWidth;
	int screenHeight;

	@SuppressLint("HandlerLeak")
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Codes: 1 featured list loaded, 2 selection changed, 3 praise answer, 4 search page
			// ready, 5 no results, 6 no further pages.
			switch (msg.what) {
			case 1:
				Tools.stopDialog();
				updateMoviePosterAdapter();
				updateContent();
				break;
			case 2:
				Tools.stopDialog();
				updateContent();
				break;
			case 3:
				Tools.stopDialog();
				praiseResult();
				break;
			case 4:
				Tools.stopDialog();
				// Only the paging branch attaches a page. A fresh search sends no object because
				// the worker has already replaced filmList.
				if (msg.obj != null) {
					filmList.addAll((List<FilmSearchBean>) msg.obj);
				}
				updateAdapter();
				break;
			case 5:
				// No stopDialog here, since this code is reached from updateAdapter inside case 4,
				// which has already stopped it.
				gridView.setVisibility(View.GONE);
				ToastUtil.show(MovieFristActivity.this, "对不起，没有搜索到相关影片！");
				break;
			case 6:
				Tools.stopDialog();
				tv_more.setVisibility(View.GONE);
				break;
			}
		};
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_movie_frist);
		// Screen size is read before the load starts, because the poster adapter built on message
		// 1 needs it.
		getWH();
		initViews();
		getFilmfirst();
	}

	@Override
	protected void onResume() {
		// Reloads the featured list when the flag is set, so counts changed elsewhere are shown
		// again.
		if (isFromDetail) {
			getWH();
			getFilmfirst();
			isFromDetail = false;
		}
		super.onResume();
	}

	private void getWH() {
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		screenWidth = dm.widthPixels;
		screenHeight = dm.heightPixels;
	}

	@SuppressLint("NewApi")
	public void initViews() {

		layout_gallery = (LinearLayout) findViewById(R.id.layout_gallery);
		gallery01 = (FilmPosterGallery) findViewById(R.id.galler01);
		movie_name = (TextView) findViewById(R.id.movie_name);
		tv_concern = (TextView) findViewById(R.id.tv_concern);
		tv_praise = (TextView) findViewById(R.id.tv_praise);
		tv_slogan = (TextView) findViewById(R.id.tv_slogan);
		tv_time = (TextView) findViewById(R.id.tv_time);
		img_big_bg = (ImageView) findViewById(R.id.img_big_bg);
		tv_jiahao = (TextView) findViewById(R.id.tv_jiahao);
		tv_detail = (TextView) findViewById(R.id.tv_detail);
		tv_detail.setOnClickListener(this);

		layout_praise = (LinearLayout) findViewById(R.id.layout_praise);
		layout_praise.setOnClickListener(this);

		gallery01
				.setOnItemSelectedListener(new OnItemSelectedListener() {

					@Override
					public void onItemSelected(AdapterView<?> parent,
							View view, int position, long id) {
						// The dialog started here is closed by message 2 once the content is
						// refreshed.
						Tools.startDialog(MovieFristActivity.this);
						if (!isFromDetail) {
							mPosition = position;
						}
						handler.sendEmptyMessage(2);
					}

					@Override
					public void onNothingSelected(AdapterView<?> parent) {

					}

				});

		gallery01.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Guards against clicks arriving before the first load has filled the list.
				if (filmFirstList != null && filmFirstList.size() > 0) {
					film_id = filmFirstList.get(position).getFilm_id();
					Intent intent = new Intent();
					intent.putExtra("film_id", film_id);
					intent.putExtra("type", 1);
					intent.setClass(MovieFristActivity.this,
							MovieDetailsActivity.class);
					startActivity(intent);
				}
			}

		});

		layout_listView = (RelativeLayout) findViewById(R.id.layout_listview);
		tv_mingxi = (TextView) findViewById(R.id.tv_mingxi);
		tv_mingxi.setOnClickListener(this);

		search_image = (ImageView) findViewById(R.id.search_image);
		search_image.setOnClickListener(this);

		search_edit = (EditText) findViewById(R.id.search_edit);
		sv = (ScrollView) findViewById(R.id.MainGridViewScroll);
		ll = (LinearLayout) findViewById(R.id.MainGridViewScrollLinear);
		tv_more = (TextView) findViewById(R.id.tv_more);
		sv.setOnTouchListener(new OnTouchListener() {

			private int lastY = 0;

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_UP) {
					lastY = sv.getScrollY();
					// scrolled to the bottom: load the next page
					if (lastY == ll.getHeight() - sv.getHeight()) {
						tv_more.setVisibility(View.VISIBLE);
						isMore = true;
						getList();
					}
				}
				// Returning false lets the ScrollView still handle the touch and scroll normally.
				return false;
			}
		});
		gridView = (MyGridView) findViewById(R.id.gridView);
		gridView.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				isSearch = false;
				aFilmSearchBean = filmList.get(position);
				film_id = aFilmSearchBean.getFilm_id();
				Intent intent = new Intent();
				intent.putExtra("film_id", film_id);
				intent.putExtra("type", 1);
				intent.setClass(MovieFristActivity.this,
						MovieDetailsActivity.class);
				startActivity(intent);
			}
		});
	}

	/**
	 * true shows the poster gallery, false shows the search panel.
	 */
	private void showView(boolean b) {
		if (b) {
			layout_gallery.setVisibility(View.VISIBLE);
			layout_listView.setVisibility(View.GONE);
		} else {
			layout_gallery.setVisibility(View.GONE);
			layout_listView.setVisibility(View.VISIBLE);
		}
	}

	private void updateMoviePosterAdapter() {
		if (filmFirstList != null && filmFirstList.size() > 0) {
			moviePosterAdapter = new MoviePosterAdapter(MovieFristActivity.this,
					filmFirstList,screenWidth,screenHeight);
			gallery01.setAdapter(moviePosterAdapter);
			// Restores the saved position on the new adapter; the resulting selection event posts
			// message 2.
			gallery01.setSelection(mPosition);
		}
	}

	private void getFilmfirst() {
		if (Tools.isNetworkAvailable(MovieFristActivity.this)) {
			Tools.startDialog(MovieFristActivity.this);
			new Thread(new Runnable() {

				@Override
				public void run() {
					// Runs off the main thread and only stores the list; the handler applies it on
					// message 1.
					filmFirstList = ps.getFilmFirstBean("0");
					handler.sendEmptyMessage(1);
				}
			}).start();
		} else {
			ToastUtil.show(MovieFristActivity.this,
					getString(R.string.not_network));
		}
	}

	private void updateContent() {
		if (filmFirstList != null && filmFirstList.size() > 0) {
			filmFirstBean = filmFirstList.get(mPosition);
			movie_name.setText("《" + filmFirstBean.getFilm_name() + "》");
			String url = filmFirstBean.getSubject_url();
			// Built before the emptiness check. An empty URL falls back to the bundled background
			// instead of loading the bare prefix.
			String ImgUrl = Urls.HTTP_MOVIE_IMAGE + url;
			if (TextUtils.isEmpty(url)) {
				img_big_bg.setBackgroundResource(R.drawable.movie_background);
			} else {
				imageLoader.displayImage(ImgUrl, img_big_bg);
			}
			// Appending "" turns the int into text; passing an int to setText would treat it as a
			// resource id.
			tv_concern.setText(filmFirstBean.getFollow_count() + "");
			tv_praise.setText(filmFirstBean.getPraise_count() + "");
			tv_slogan.setText(filmFirstBean.getSlogan());
			tv_time.setText(filmFirstBean.getRelease_date() + "上映，片长"
					+ filmFirstBean.getFilm_longer() + "分钟");
		}
	}

	private void praise() {
		// Nothing to praise until updateContent has shown a film.
		if (filmFirstBean == null) {
			return;
		}
		if (Tools.isNetworkAvailable(this)) {
			Tools.startDialog(this);
			new Thread(new Runnable() {

				@Override
				public void run() {
					String user_id = SharedPreference
							.getUserId(MovieFristActivity.this);
					// filmFirstBean is read on the worker thread, so it reflects whichever film
					// was shown when the thread ran.
					String praise_id = filmFirstBean.getFilm_id();
					praiseList = ps.getPraiseBean(user_id, praise_id, "1");
					handler.sendEmptyMessage(3);
				}
			}).start();
		} else {
			ToastUtil.show(this, getString(R.string.not_network));
		}
	}

	private void praiseResult() {
		if (praiseList != null && praiseList.size() > 0) {
			// "Y" means the praise was accepted. The count is raised locally rather than
			// refetched, e.g. 41 becomes 42, and the plus label scales from 10% to full size over
			// 800 ms.
			if (praiseList.get(0).getPraise_status().equals("Y")) {
				int praise_count = filmFirstBean.getPraise_count();
				praise_count++;
				filmFirstBean.setPraise_count(praise_count);
				tv_praise.setText(filmFirstBean.getPraise_count() + "");

				Animation mAnimation = new ScaleAnimation(0.1f, 1.0f, 0.1f,
						1.0f);
				mAnimation.setDuration(800);
				tv_jiahao.startAnimation(mAnimation);
			} else {
				ToastUtil.show(this, "已经点赞，不可重复操作！");
			}
		}
	}

	private void getList() {
		if (Tools.isNetworkAvailable(MovieFristActivity.this)) {
			// The search text is read on the main thread before the worker starts, and is captured
			// as a final local for it.
			final String film_name = search_edit.getText().toString();
			Tools.startDialog(MovieFristActivity.this);
			new Thread(new Runnable() {

				@Override
				public void run() {
					if (isMore) {
						mFilmList = null;
						// The offset is the number of rows already held; with 36 rows loaded, the
						// next request asks from offset "36".
						String offset=String.valueOf(filmList.size());
						mFilmList = ps.getFilmList(MovieFristActivity.this,
								film_name,offset);
						if (mFilmList != null && mFilmList.size() > 0) {
							// A page shorter than 36 rows is treated as the last one. Message 6
							// hides the "more" label, and message 4 then carries the page to the
							// main thread, which appends it and refreshes the grid.
							if (mFilmList.size() < 36) {
								handler.sendEmptyMessage(6);
							}
							handler.obtainMessage(4, mFilmList).sendToTarget();
						} else {
							// A null or empty page also ends paging by hiding the "more" label.
							handler.sendEmptyMessage(6);
						}

					} else {
						// A fresh search replaces the list outright; message 4 then builds a new
						// adapter for it.
						filmList = null;
						filmList = ps.getFilmList(MovieFristActivity.this,
								film_name,"0");
						handler.sendEmptyMessage(4);
					}
				}
			}).start();
		} else {
			ToastUtil.show(MovieFristActivity.this,
					getString(R.string.not_network));
		}
	}

	private void updateAdapter() {
		if (filmList != null && filmList.size() > 0) {
			gridView.setVisibility(View.VISIBLE);
			if (isMore) {
				// Paging appends to the same list object the adapter already holds, so a change
				// notification is enough.
				filmAdapter.notifyDataSetChanged();
			} else {
				filmAdapter = new MovieSearchAdapter(MovieFristActivity.this,
						filmList);
				gridView.setAdapter(filmAdapter);
			}
		} else {
			// An empty or null result hides the grid and shows the "nothing found" toast.
			handler.sendEmptyMessage(5);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_detail:
			// Opening the search panel searches only the first time, using the current text, which
			// may be empty.
			showView(false);
			if (filmList == null) {
				getList();
			}
			break;
		case R.id.layout_praise:
			praise();
			break;
		case R.id.tv_mingxi:
			showView(true);
			break;
		case R.id.search_image:
			// The search button always starts a fresh first page.
			isMore = false;
			getList();
			break;

		default:
			break;
		}
	}

	@Override
	protected void onPause() {
		if (isSearch) {
			showView(true);
		}
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		// Clearing the static index lets the next instance start at the first poster.
		mPosition = 0;
		super.onDestroy();
	}

}
