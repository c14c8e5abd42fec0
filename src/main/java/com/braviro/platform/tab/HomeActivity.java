/*
 * Builds the home tab: a row of shortcut buttons, an endless auto-scrolling poster gallery with
 * page dots, and a promoted-subject button. onCreate measures the screen, then starts a background
 * version check and a background fetch of the home data. Both threads report back through the
 * handler, which runs on the main thread. Message 1 fills the subject button and, if posters came
 * back, runs init to build the gallery and start the timer. Message 2 is a timer tick that moves
 * the gallery, and message 3 shows the update dialog. Gallery positions are huge virtual indexes
 * folded back onto the poster list with modulo len.
 */
package com.braviro.platform.tab;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.braviro.platform.R;
import com.braviro.platform.activity.CouponActivity;
import com.braviro.platform.activity.ExchangeFirstActivity;
import com.braviro.platform.activity.GameWebActivity;
import com.braviro.platform.activity.Login_in_Activity;
import com.braviro.platform.activity.LotteryFristActivity;
import com.braviro.platform.activity.MCollegesActivity;
import com.braviro.platform.activity.MUrbanActivity;
import com.braviro.platform.activity.MWonderfulActivity;
import com.braviro.platform.activity.MovieDetailsActivity;
import com.braviro.platform.adapter.HomeGallery;
import com.braviro.platform.been.HomeBean;
import com.braviro.platform.been.HomePlusBean;
import com.braviro.platform.been.HomePosterBean;
import com.braviro.platform.been.UpdataAppBeen;
import com.braviro.platform.gson.GsonGetUpdataApp;
import com.braviro.platform.urls.Urls;
import com.braviro.platform.utils.PublicService;
import com.braviro.platform.utils.SharedPreference;
import com.braviro.platform.utils.ToastUtil;
import com.braviro.platform.utils.Tools;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class HomeActivity extends Activity implements View.OnClickListener {
	private Button bt_lottery, bt_society, bt_school, bt_exchange,
			bt_campaign, bt_coupon, bt_token, bt_game;
	private ImageView bt_jia;
	private PublicService ps = PublicService.getInstance();
	private LinearLayout layout_point;
	private HomeGallery gallery;
	/**
	 * One page dot per poster, filled in init; selectPage recolors them from currentItem.
	 */
	private ImageView[] dots;
	/**
	 * Poster image views in list order; the adapter and HomeGallery both index into it, so it must
	 * hold len entries before the gallery asks for views.
	 */
	private List<ImageView> views = new ArrayList<ImageView>();
	/**
	 * Position handed to the gallery on each timer tick; the timer thread increments it and the
	 * selection listener folds it back below len.
	 */
	int currentItem = 0;
	/**
	 * Poster count, set in init; every modulo in this class divides by it.
	 */
	int len = 0;
	Timer timer;
	private HomeBean homeBean;

	private List<HomePosterBean> listHomePosterBean;// ----------轮播电影的list
	private String sporder;
	ImageLoader imageLoader = ImageLoader.getInstance();

	private GsonGetUpdataApp gsonGetUpdataApp = GsonGetUpdataApp.getInstance();// ------------解析软件更新的json串
	private UpdataAppBeen updataAppBeen = new UpdataAppBeen();
	private String subject_status;
	private HomePlusBean homePlusBean;
	private String subject_url;
	private String title_name;
	private String subject_photo_url;
	private String photo_url;

	int screenWidth, screenHeight;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_home);

		// Must run before init, which picks poster heights from screenWidth.
		getWH();
		// The version check runs off the main thread and only posts message 3 to the handler, so
		// the dialog is built on the main thread.
		new Thread(updata_runnable).start();

		initView();

		 getBroadcastBean();
	}

	private void getWH() {
		DisplayMetrics dm = new DisplayMetrics();

		getWindowManager().getDefaultDisplay().getMetrics(dm);

		screenWidth = dm.widthPixels;
		screenHeight = dm.heightPixels;

	}

	Runnable updata_runnable = new Runnable() {// ---------开启线程更新版本
		@Override
		public void run() {
			getUpdata();
		}
	};

	/**
	 * Shows the update prompt only when the server's current_version, parsed as an integer, is
	 * above Urls.version and the server flags is_version_newest as "N". For local 5 and server 6
	 * with "N", message 3 is sent. A null result from the parser sends nothing.
	 */
	private void getUpdata() {// -------------------更新版本
		updataAppBeen = gsonGetUpdataApp.gsonGetUpdataApp();

		if (updataAppBeen != null) {
			int serverVersion = Integer.parseInt(updataAppBeen
					.getCurrent_version());
			int localVersion = Integer.parseInt(Urls.version);

			if (localVersion < serverVersion) {
				if ("N".equals(updataAppBeen.getIs_version_newest())) {
					handler.sendEmptyMessage(3);
				}

			}

		}

	}

	private void initView() {

		bt_lottery = (Button) findViewById(R.id.bt_lottery);
		bt_society = (Button) findViewById(R.id.bt_society);
		bt_school = (Button) findViewById(R.id.bt_school);

		bt_exchange = (Button) findViewById(R.id.bt_exchange);

		bt_coupon = (Button) findViewById(R.id.bt_coupon);
		bt_token = (Button) findViewById(R.id.bt_token);
		bt_game = (Button) findViewById(R.id.bt_game);
		bt_jia = (ImageView) findViewById(R.id.bt_jia);
		bt_campaign = (Button) findViewById(R.id.bt_campaign);

		bt_lottery.setOnClickListener(this);
		bt_society.setOnClickListener(this);
		bt_school.setOnClickListener(this);
		bt_exchange.setOnClickListener(this);
		bt_jia.setOnClickListener(this);

		bt_coupon.setOnClickListener(this);
		bt_token.setOnClickListener(this);
		bt_game.setOnClickListener(this);
		bt_campaign.setOnClickListener(this);

	}

	/**
	 * Called from handler case 1 only after listHomePosterBean has at least one entry. For each
	 * poster it makes a full-width image sized by screen width, plus a 20x20 dot preceded by a
	 * blank TextView spacer. It then wires the adapter, listeners and timer.
	 */
	private void init() {

		layout_point = (LinearLayout) findViewById(R.id.gallery_point_linear);
		gallery = (HomeGallery) findViewById(R.id.image_wall_gallery);
		gallery.setSpacing(20);
		len = listHomePosterBean.size();
		dots = new ImageView[len];
		for (int i = 0; i < len; i++) {
			ImageView imageView = new ImageView(this);
			// Poster height by screen width: 486 px between 560 and 960, 729 above 960, 324 below
			// 560.
			if (screenWidth < 960 && screenWidth > 560) {
				imageView.setLayoutParams(new Gallery.LayoutParams(Gallery.LayoutParams.MATCH_PARENT, 486));

			} else if (screenWidth > 960) {

				imageView.setLayoutParams(new Gallery.LayoutParams(Gallery.LayoutParams.MATCH_PARENT, 729));
			} else if (screenWidth < 560) {
				imageView.setLayoutParams(new Gallery.LayoutParams(Gallery.LayoutParams.MATCH_PARENT, 324));
			}

			imageView.setScaleType(ImageView.ScaleType.FIT_XY);
			imageLoader.displayImage(Urls.YOUHUI
					+ listHomePosterBean.get(i).getPhoto_url(), imageView);

			views.add(imageView);
			imageView = new ImageView(this);
			imageView.setLayoutParams(new ViewGroup.LayoutParams(20, 20));
			dots[i] = imageView;
			final TextView textView = new TextView(this);
			textView.setText("  ");
			// The first dot starts with the page drawable, which selectPage also gives to the
			// current dot; all others get page_now.
			if (i == 0) {

				dots[i].setBackgroundResource(R.drawable.page);
			} else {
				dots[i].setBackgroundResource(R.drawable.page_now);
			}
			layout_point.addView(textView);
			layout_point.addView(imageView);
			layout_point.setGravity(Gravity.RIGHT);// 可以子控件靠右对齐
		}
		gallery.setAdapter(new ImageAdapter());
		// 1073741823 lies far inside the Integer.MAX_VALUE item count, so the gallery can scroll a
		// long way in both directions. Subtracting the remainder lands on a multiple of len, which
		// shows poster 0. For len 4 the start is 1073741820. len is above zero: init runs only
		// with posters.
		gallery.setSelection(1073741823 - (1073741823 % len));

		gallery.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				// Folding applies only once position reaches len; smaller positions, which timer
				// ticks produce, leave currentItem as the timer set it.
				if (position >= len) {
					currentItem = position % len;
				}

				selectPage();
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}

		});
		gallery.setViews(views);
		gallery.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				if (listHomePosterBean != null && listHomePosterBean.size() > 0) {
					if (position == 4) {
						position = 0;
					}
					// checkPosition folds the virtual position to a poster index before its
					// film_id is read.
					startFilm(checkPosition(position));
				}
			}
		});

		galleryTimer();
	}

	/**
	 * Opens movie details for poster index position, passing its film_id and type 1.
	 */
	private void startFilm(int position) {// ---------跳转到电影详情

		Intent intent = new Intent();
		intent.putExtra("film_id", listHomePosterBean.get(position)
				.getFilm_id());
		intent.putExtra("type", 1);
		intent.setClass(this, MovieDetailsActivity.class);
		startActivity(intent);

	}

	private void galleryTimer() {// ---------------定时执行
		timer = new Timer();
		TimerTask task = new TimerTask() {
			public void run() {
				Message message = new Message();
				message.what = 2;
				currentItem++;
				handler.sendMessage(message);

			}
		};
		// The first tick comes after 2 s, then one every 4 s. Each tick runs on the timer thread,
		// bumps currentItem and posts message 2, and the handler selects that raw position. With
		// len 4, currentItem is 0 after the initial selection folds. Ticks then select 1, 2, 3,
		// then 4, which the listener folds to 0, and the cycle repeats.
		timer.schedule(task, 2000, 4000);

	}

	/**
	 * Serves a practically endless list: getCount reports Integer.MAX_VALUE, and every position is
	 * folded by modulo len onto the poster views built in init.
	 */
	public class ImageAdapter extends BaseAdapter {

		public ImageAdapter() {

		}

		@Override
		public int getCount() {

			return views != null ? Integer.MAX_VALUE : 0;
		}

		@Override
		public Object getItem(int position) {

			return position >= len ? position % len : position;
		}

		@Override
		public long getItemId(int position) {

			return position >= len ? position % len : position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			View imageView = null;

			if (position >= len) {
				position = position % len;
			}

			// A recycled view is returned as is. Otherwise the prebuilt poster view for the folded
			// index is handed out, so no new views are created here.
			if (convertView == null) {
				imageView = views.get(position);

			} else {
				imageView = convertView;
			}
			return imageView;
		}

	}

	/**
	 * Without network only a toast appears and the handler never receives message 1, so the
	 * gallery is not built. With network a progress dialog opens and a worker fetches the home
	 * bean. The worker then posts message 1 whether or not the fetch returned null.
	 */
	private void getBroadcastBean() {
		boolean isNetWorkConnect = Tools.isNetworkAvailable(this);
		if (isNetWorkConnect) {
			Tools.startDialog(this);
			new Thread(new Runnable() {
				@Override
				public void run() {
					homeBean = ps.getHomeBean();
					handler.sendEmptyMessage(1);
				}
			}).start();
		} else {
			ToastUtil.show(this, getString(R.string.not_network));
		}
	}

	/**
	 * Created on the main thread with the activity, so every message from the worker and timer
	 * threads is handled on the UI thread.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				Tools.stopDialog();
				// A null home bean means the fetch failed; the progress dialog is already closed
				// above.
				if (homeBean != null) {
					subject_status = homeBean.getSubject_status();
					// Status "Y" means a promoted subject is present: its photo is loaded into the
					// plus button, and its url and title are kept for onClick.
					if (subject_status.equals("Y")) {
						homePlusBean = homeBean.getSubject();
						if (homePlusBean != null) {
							subject_url = homePlusBean.getSubject_url();
							title_name = homePlusBean.getTitle_name();
							subject_photo_url = homePlusBean
									.getSubject_photo_url();
							String url = Urls.HTTP_MOVIE_IMAGE
									+ subject_photo_url;
							imageLoader.displayImage(url, bt_jia);
						}
					}
					// init calls size() on this list, so getList must not return null. With no
					// posters there is no gallery to build.
					listHomePosterBean = homeBean.getList();
					if (listHomePosterBean.size() > 0) {
						init();
					}
				} else {
					ToastUtil.show(HomeActivity.this, "获取轮播图片失败！");
				}
				break;
			case 2:
				// Selects the raw currentItem position; the selection listener then updates the
				// dots.
				gallery.setSelection(currentItem);
				break;
			case 3:
				AlertDialog.Builder builder = new AlertDialog.Builder(
						HomeActivity.this);
				// Not cancelable, so the user must pick Yes or No.
				builder.setMessage("有新版本是否更新？")
						.setCancelable(false)
						.setPositiveButton("Yes",
								new DialogInterface.OnClickListener() {
									public void onClick(
											DialogInterface dialog, int id) {

										// An empty download url just closes the dialog. Otherwise
										// the url opens in a viewer, and when is_force_update is
										// "Y" the activity finishes. Declining a forced update
										// also finishes it.
										String url = updataAppBeen
												.getApp_download_url();
										if (TextUtils.isEmpty(url)) {
											dialog.cancel();
										} else {
											Uri uri = Uri.parse(url);
											Intent it = new Intent(
													Intent.ACTION_VIEW, uri);
											HomeActivity.this.startActivity(it);
											if ("Y".equals(updataAppBeen
													.getIs_force_update())) {
												HomeActivity.this.finish();
											} else {
												dialog.cancel();
											}
										}
									}
								})
						.setNegativeButton("No",
								new DialogInterface.OnClickListener() {
									public void onClick(
											DialogInterface dialog, int id) {
										if ("Y".equals(updataAppBeen
												.getIs_force_update())) {
											HomeActivity.this.finish();
										} else {
											dialog.cancel();
										}

									}
								});
				AlertDialog alert = builder.create();
				alert.show();
				break;

			}
		}
	};

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.bt_jia: // --------------加号tab
			// Acts only after the home data arrived and subject_status was "Y"; the url and title
			// are those stored by handler case 1.
			if (homeBean != null) {
				if (subject_status.equals("Y")) {
					Intent intent = new Intent();
					intent.putExtra("url", subject_url);
					intent.putExtra("title_name", title_name);
					intent.setClass(HomeActivity.this, GameWebActivity.class);
					startActivity(intent);
				}
			}

			break;
		case R.id.bt_exchange:// 积分兑换
			Intent exchange_intent = new Intent();
			exchange_intent.setClass(HomeActivity.this,
					ExchangeFirstActivity.class);
			startActivity(exchange_intent);
			break;

		case R.id.bt_lottery:// 彩票
			Intent lottery_intent = new Intent();
			lottery_intent.setClass(HomeActivity.this,
					LotteryFristActivity.class);
			startActivity(lottery_intent);
			break;
		case R.id.bt_game:// 游戏
			Intent game_intent = new Intent(HomeActivity.this,
					GameHomeActivty.class);
			startActivity(game_intent);
			break;
		case R.id.bt_campaign:
			Intent wonderful_intent = new Intent();
			wonderful_intent.setClass(HomeActivity.this,
					MWonderfulActivity.class);
			startActivity(wonderful_intent);

			break;
		case R.id.bt_society:
			Intent urban_intent = new Intent();
			urban_intent.setClass(HomeActivity.this, MUrbanActivity.class);
			startActivity(urban_intent);
			break;
		case R.id.bt_school:// colleges
			Intent colleges_intent = new Intent();
			colleges_intent.setClass(HomeActivity.this,
					MCollegesActivity.class);
			startActivity(colleges_intent);
			break;

		case R.id.bt_token:// 口令
			// The token screen needs the isLogin flag; without it the login screen opens instead.
			if (SharedPreference.sp_getLogin(HomeActivity.this, "isLogin")) {// ------判断是否登录
				Intent token_intent = new Intent();
				token_intent.setClass(HomeActivity.this, TokenActivity.class);
				startActivity(token_intent);
			} else {
				Intent intent = new Intent(HomeActivity.this,
						Login_in_Activity.class);
				startActivity(intent);
			}
			break;
		case R.id.bt_coupon:// 优惠券
			Intent coupon_intent = new Intent();
			coupon_intent.setClass(HomeActivity.this, CouponActivity.class);
			startActivity(coupon_intent);
			break;

		}

	}

	/**
	 * 对position进行操作，防止越界
	 */
	public int checkPosition(int position) {
		// Folds a gallery position onto 0..len-1; for len 4, position 9 becomes 1.
		if (position >= len) {
			position = position % len;
		}
		return position;
	}

	/**
	 * 让点对应当前页数
	 */
	private void selectPage() {
		// Gives the current dot the page drawable and every other dot page_now; the guard skips
		// recoloring while currentItem is not a valid dot index.
		if (currentItem < dots.length) {
			for (int i = 0; i < len; i++) {
				dots[currentItem].setBackgroundResource(R.drawable.page);
				if (currentItem != i) {
					dots[i].setBackgroundResource(R.drawable.page_now);
				}

			}
		}

	}

	@Override
	protected void onPause() {// ------------在activity暂停的时候清除图片缓存
		super.onPause();
		// Both the memory and disc image caches are cleared on every pause, so posters and the
		// subject image are fetched again when next displayed.
		imageLoader.clearMemoryCache();
		imageLoader.clearDiscCache();
		System.gc();
	}

	@Override
	protected void onDestroy() {// ------------activity结束时停止定时器
		// Cancelling stops further ticks from posting message 2 after the activity is gone.
		if (timer != null) {
			timer.cancel();
			timer = null;
		}

		super.onDestroy();
	}

}
