/*
 * Shows one film's details and three tabs, each backed by its own fragment. onCreate finds the
 * film id from the intent or shared preferences, and getContent fetches a MovieSynopsisBean on a
 * worker thread. handler then calls showContent on the UI thread to fill the name, tab labels and
 * image. Checking a radio button swaps the matching fragment into conter_layout. Tapping the video
 * frame opens MovieprevueActivity with the film's video URL once the bean has loaded.
 */
package com.braviro.platform.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.braviro.platform.R;
import com.braviro.platform.been.MovieSynopsisBean;
import com.braviro.platform.fragment.MovieLifeFragment;
import com.braviro.platform.fragment.MovieLotteryFragment;
import com.braviro.platform.fragment.MovieSynopsisFragment;
import com.braviro.platform.urls.Urls;
import com.braviro.platform.utils.PublicService;
import com.braviro.platform.utils.SharedPreference;
import com.braviro.platform.utils.ToastUtil;
import com.braviro.platform.utils.Tools;
import com.nostra13.universalimageloader.core.ImageLoader;

public class MovieDetailsActivity extends FragmentActivity implements RadioGroup.OnCheckedChangeListener, View.OnClickListener {

	private RadioGroup gadio_group;
	private RadioButton jianjie;
	private RadioButton shenghuo;
	private RadioButton choujiang;
	private TextView tv_film_name;
	private ImageView iv_video_photo;
	private ImageView iv_back;
	private RelativeLayout vidio_fram;
	FragmentTransaction mTransaction;
	FragmentManager mFragmentManager;
	Fragment mFragment;
	private String film_id;

	private String videoPhoto;
	private String app_title;
	private String app_mall;
	private String app_lottery_name;
	private String status;
	private String film_name;
	private MovieSynopsisBean movieSynopsisBean;
	private PublicService ps = PublicService.getInstance();
	ImageLoader imageLoader = ImageLoader.getInstance();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.movie_details_activity);
		// These are static fields, so they keep these values after this activity finishes.
		MovieFristActivity.isSearch = false;
		MovieFristActivity.isFromDetail = true;
		iv_back = (ImageView) findViewById(R.id.iv_back);
		iv_back.setOnClickListener(this);
		tv_film_name = (TextView) findViewById(R.id.tv_film_name);
		iv_video_photo = (ImageView) findViewById(R.id.iv_film_photo);

		vidio_fram = (RelativeLayout) findViewById(R.id.vidio_fram);
		vidio_fram.setOnClickListener(this);
		gadio_group = (RadioGroup) findViewById(R.id.gadio_group);
		gadio_group.setOnCheckedChangeListener(this);
		jianjie = (RadioButton) findViewById(R.id.jianjie);
		shenghuo = (RadioButton) findViewById(R.id.shenghuo);
		choujiang = (RadioButton) findViewById(R.id.choujiang);
		mFragmentManager = getSupportFragmentManager();
		// type stays 1 when offline or when no extras are present, so the synopsis tab is shown by
		// default.
		int type = 1;
		if (Tools.isNetworkAvailable(this)) {
			Bundle bundle = getIntent().getExtras();
			if (bundle != null) {
				type = bundle.getInt("type");
				// Type 3 reuses the saved id and type 1 uses the intent id, falling back to the
				// saved one. Any other type leaves film_id null for getContent.
				if (type == 3) {
					film_id = SharedPreference.getFilmId(this);
					choujiang.setChecked(true);
				} else if (type == 1) {
					film_id = bundle.getString("film_id");
					if (film_id == null) {
						film_id = SharedPreference.getFilmId(this);
					} else {
						// Saving here lets a later type-3 launch reuse this film.
						SharedPreference.saveFilmId(this, film_id);
					}
				} 
			}
			getContent();
		} else {
			ToastUtil.show(this, getString(R.string.not_network));
		}
		// Runs even offline, so a tab fragment is shown although no content is fetched.
		loadFragment(type);
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		switch (checkedId) {
		case R.id.jianjie:
			loadFragment(1);
			break;
		case R.id.shenghuo:
			loadFragment(2);
			break;
		case R.id.choujiang:
			loadFragment(3);
			break;
		}
	}

	/**
	 * Each call creates a new fragment and replaces whatever occupies conter_layout. An index
	 * outside 1 to 3 keeps mFragment's previous value.
	 */
	private void loadFragment(int index) {
		mTransaction = mFragmentManager.beginTransaction();
		switch (index) {
		case 1:
			mFragment = new MovieSynopsisFragment();
			break;
		case 2:
			mFragment = new MovieLifeFragment();
			break;
		case 3:
			mFragment = new MovieLotteryFragment();
			break;
		}
		mTransaction.replace(R.id.conter_layout, mFragment);
		mTransaction.commit();
	}

	private void getContent() {
		if (Tools.isNetworkAvailable(this)) {
			Tools.startDialog(this);
			new Thread(new Runnable() {
				@Override
				public void run() {
					// The result is kept in a field that showContent and the video-frame click
					// both read.
					movieSynopsisBean = ps.getSynopsisBean(MovieDetailsActivity.this, film_id, 1);
					handler.sendEmptyMessage(1);
				}
			}).start();
		} else {
			ToastUtil.show(this, getString(R.string.not_network));
		}
	}

	/**
	 * Bound to the UI thread, so showContent updates views safely after the worker's fetch.
	 */
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				Tools.stopDialog();
				showContent();
				break;
			}
		};
	};

	private void showContent() {
		if (movieSynopsisBean != null) {
			film_name = movieSynopsisBean.getFilm_name();
			videoPhoto = movieSynopsisBean.getVideoPhoto();
			app_title = movieSynopsisBean.getApp_title();
			app_mall = movieSynopsisBean.getApp_mall();
			app_lottery_name = movieSynopsisBean.getApp_lottery_name();
			status = movieSynopsisBean.getStatus();
			// Only status "Y" fills the views; any other status leaves them unchanged, with no
			// message.
			if (status.equals("Y")) {
				tv_film_name.setText(film_name);
				// The server text is appended after any label the layout already gives the button.
				addFontSpan(app_title, jianjie, app_title.length());
				addFontSpan(app_mall, shenghuo, app_mall.length());
				addFontSpan(app_lottery_name, choujiang, app_lottery_name.length());
				String url=Urls.HTTP_MOVIE_IMAGE+videoPhoto;
				 Log.e("iv_vidio_url-------",url);
				 imageLoader.displayImage(url, iv_video_photo);
			}
		} else {
			ToastUtil.show(this,getString(R.string.shibai));
		}
	}

	/**
	 * Shrinks the last two characters of title to tab_text_size pixels. For a title of length 8,
	 * the span covers indexes 6 to 8. The title needs at least 2 characters, because setSpan
	 * rejects a negative start.
	 */
	private void addFontSpan(String title, TextView tv, int length) {
		SpannableString spanString = new SpannableString(title);
		int textSize = (int) this.getResources().getDimension(R.dimen.tab_text_size);
		AbsoluteSizeSpan span = new AbsoluteSizeSpan(textSize);
		spanString.setSpan(span, length - 2, length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		tv.append(spanString);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_back:
			finish();
			break;
		case R.id.vidio_fram:
			 // Does nothing until the bean has loaded. The URL is a fixed host prefix plus the
			 // bean's video name, passed under the extra key "film_vedio_url".
			 if(movieSynopsisBean!=null){
					String video=movieSynopsisBean.getVideo();
					String filePath = "http://video.cinema.example/"+video;
					Intent intent=new Intent();
					intent.putExtra("film_vedio_url",filePath);
					intent.setClass(this,MovieprevueActivity.class);
					startActivity(intent);
				
				}
			break;
		}
	}
}
