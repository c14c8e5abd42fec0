/*
 * Shows one exchangeable product and lets the user exchange it or share it. initViews binds the
 * screen and a header inflated into the ListView, and reads prod_id. getDetailsBean then loads an
 * ExchangeDetailsBean on a worker thread and posts message 1, after which showContent fills the
 * header, the small-photo gallery, the big photo and the detail-image list. The gallery's
 * selection and click listeners both call loadBigPhoto, which swaps the big image by index. The
 * exchange button routes to an order screen when logged in and to login otherwise, and the share
 * control opens a popup that prepares Umeng share content before posting to a platform.
 */
package com.braviro.platform.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.braviro.platform.R;
import com.braviro.platform.adapter.ExchangeDetailsAdapter;
import com.braviro.platform.adapter.ExchangeDetailsPhotoAdapter;
import com.braviro.platform.been.ExchangeDetailsBean;
import com.braviro.platform.been.ExchangeImageBean;
import com.braviro.platform.urls.Urls;
import com.braviro.platform.utils.AlignLeftGallery;
import com.braviro.platform.utils.PublicService;
import com.braviro.platform.utils.SharedPreference;
import com.braviro.platform.utils.ToastUtil;
import com.braviro.platform.utils.Tools;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.weixin.controller.UMWXHandler;
import com.umeng.socialize.weixin.media.CircleShareContent;
import com.umeng.socialize.weixin.media.WeiXinShareContent;

import java.util.List;

public class ExchangeDetailsActivity extends Activity implements
		View.OnClickListener {

	private ImageView iv_back, iv_top, iv_tu, iv_ad_photo;
	private TextView tv_top, tv_name, tv_niubi, tv_title;
	private AlignLeftGallery gallery;// 一列小图
	private ListView lv_tu;
	private PublicService ps = PublicService.getInstance();
	private String prod_id, photo_url, sku_size_id, prod_name, title,
			prod_details, ad_photo_url, posters_photo_url;
	private Button bt_duihuan;
	private ExchangeDetailsBean exchangeDetailsBean;
	private ExchangeDetailsAdapter detailsAdapter;
	private ExchangeDetailsPhotoAdapter smallPhotoAdapter;
	private LinearLayout ll_xinshui, ll_fenxiang;

	/**
	 * The integer amount read from the bean. It is shown with a currency label and sent to the
	 * order screen as text.
	 */
	private int view_amt;
	/**
	 * The small and big poster lists are matched by position, because the gallery index is used to
	 * pick the big photo.
	 */
	private List<ExchangeImageBean> posters_small_photo_urls,
			posters_big_photo_urls, details_photo_urls;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.exchange_details_activity);
		// initViews must come first, because it reads prod_id and binds the views that showContent
		// writes.
		initViews();
		getDetailsBean();

	}

	public void initViews() {
		iv_back = (ImageView) findViewById(R.id.iv_back);
		iv_back.setOnClickListener(this);
		tv_top = (TextView) findViewById(R.id.tv_top);
		lv_tu = (ListView) findViewById(R.id.lv_tu);
		// Inflated with a null parent, so the layout_* attributes on the header's root element are
		// not applied against any parent.
		View headView = LayoutInflater.from(this).inflate(
				R.layout.exchange_details_head, null);
		tv_name = (TextView) headView.findViewById(R.id.tv_name);
		iv_top = (ImageView) headView.findViewById(R.id.iv_top);
		iv_tu = (ImageView) headView.findViewById(R.id.iv_tu);
		iv_ad_photo = (ImageView) headView.findViewById(R.id.iv_ad_photo);
		gallery = (AlignLeftGallery) headView.findViewById(R.id.gallery);// 一列小图
		tv_niubi = (TextView) headView.findViewById(R.id.tv_niubi);
		tv_title = (TextView) headView.findViewById(R.id.tv_title);
		// Added before any adapter is set, since older platform versions reject addHeaderView
		// after setAdapter. This makes the header row position 0 of lv_tu.
		lv_tu.addHeaderView(headView);

		ll_xinshui = (LinearLayout) findViewById(R.id.ll_xinshui);
		ll_xinshui.setOnClickListener(this);
		ll_fenxiang = (LinearLayout) findViewById(R.id.ll_fenxiang);
		ll_fenxiang.setOnClickListener(this);
		bt_duihuan = (Button) findViewById(R.id.bt_duihuan);
		bt_duihuan.setOnClickListener(this);

		if (Tools.isNetworkAvailable(this)) {
			Bundle bundle = getIntent().getExtras();
			if (bundle != null) {
				// prod_id stays null without network or without extras. With network but no
				// extras, the fetch still runs with a null id.
				prod_id = bundle.getString("prod_id");

			}
		} else {
			ToastUtil.show(this, getString(R.string.not_network));
		}
	}

	private void getDetailsBean() {
		if (Tools.isNetworkAvailable(this)) {
			// Closed in the handler when the worker's message 1 arrives.
			Tools.startDialog(this);
			new Thread(new Runnable() {
				@Override
				public void run() {
					// The bean is written here on the worker thread and read only after the
					// handler receives the message, on the main thread.
					exchangeDetailsBean = ps.getExchangeDetailsBean(
							ExchangeDetailsActivity.this, prod_id);
					handler.sendEmptyMessage(1);
				}
			}).start();
		} else {
			ToastUtil.show(ExchangeDetailsActivity.this,
					getString(R.string.not_network));
		}

	}

	/**
	 * Bound at construction to the main thread's looper, so showContent runs where views may be
	 * touched. Other what values are ignored.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				Tools.stopDialog();
				showContent();
				break;
			}
		}

	};

	private void showContent() {

		if (exchangeDetailsBean != null) {
			sku_size_id = exchangeDetailsBean.getSku_size_id();
			prod_name = exchangeDetailsBean.getProd_name();
			title = exchangeDetailsBean.getTitle();
			view_amt = exchangeDetailsBean.getView_amt();
			prod_details = exchangeDetailsBean.getProd_details();
			ad_photo_url = exchangeDetailsBean.getAd_photo_url();
			posters_photo_url = exchangeDetailsBean.getPosters_photo_url();

			posters_small_photo_urls = exchangeDetailsBean
					.getPosters_small_photo_urls();
			posters_big_photo_urls = exchangeDetailsBean
					.getPosters_big_photo_urls();
			details_photo_urls = exchangeDetailsBean.getDetails_photo_urls();
			tv_top.setText(prod_name);
			// The poster URL is the DUI_PHOTO base with posters_photo_url appended; for example,
			// "p/9.jpg" is added as is.
			String headPhotoUrl = Urls.DUI_PHOTO + posters_photo_url;
			imageLoader.displayImage(headPhotoUrl, iv_top);
			tv_name.setText(title);

			// Shows the first big photo before any gallery interaction. loadBigPhoto does nothing
			// when the big list is null or empty.
			loadBigPhoto(0);

			if (posters_small_photo_urls != null
					&& posters_small_photo_urls.size() > 0) {
				smallPhotoAdapter = new ExchangeDetailsPhotoAdapter(this,
						posters_small_photo_urls);
				gallery.setAdapter(smallPhotoAdapter);

				// Selection and taps both load the big photo at the same index, so position 2 in
				// the small list shows big photo 2.
				gallery.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

					@Override
					public void onItemSelected(AdapterView<?> arg0, View arg1,
							int position, long arg3) {
						loadBigPhoto(position);
					}

					@Override
					public void onNothingSelected(AdapterView<?> arg0) {

					}
				});
				// AlignLeftGallery has its own click callback, which receives only the position.
				gallery.setOnItemClickListener(new AlignLeftGallery.IOnItemClickListener() {

					@Override
					public void onItemClick(int position) {
						loadBigPhoto(position);
					}
				});
			}
			// Appends the currency label to the integer, so 120 becomes "120牛币".
			tv_niubi.setText(view_amt + "牛币");
			tv_title.setText(prod_details);
			String adPhotoUrl = Urls.DUI_PHOTO + ad_photo_url;
			imageLoader.displayImage(adPhotoUrl, iv_ad_photo);

			// Without detail photos, no adapter is set on lv_tu.
			if (details_photo_urls != null && details_photo_urls.size() > 0) {
				detailsAdapter = new ExchangeDetailsAdapter(this,
						details_photo_urls);
				lv_tu.setAdapter(detailsAdapter);
			}
		}
	}

	/**
	 * This is a field initializer, so it is assigned at construction. That happens before onCreate
	 * and showContent use it, even though the line appears below them.
	 */
	ImageLoader imageLoader = ImageLoader.getInstance();

	/**
	 * Builds the full URL from DUI_PHOTO plus the element's photo_url and hands it to ImageLoader,
	 * which loads it into iv_tu asynchronously. The position must be a valid index into
	 * posters_big_photo_urls.
	 */
	private void loadBigPhoto(int position) {
		if (posters_big_photo_urls != null && posters_big_photo_urls.size() > 0) {
			photo_url = Urls.DUI_PHOTO
					+ posters_big_photo_urls.get(position).getPhoto_url();

			imageLoader.displayImage(photo_url, iv_tu);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.iv_back:
			finish();
			break;
		// This button only shows a toast.
		case R.id.ll_xinshui:
			ToastUtil.show(this, getString(R.string.xinshui));
			break;
		case R.id.ll_fenxiang:
			showSharePop(this, ll_fenxiang);
			break;
		case R.id.bt_duihuan:
			// Login state comes from the isLogin shared-preference flag, which decides between
			// opening the order screen and opening the login screen.
			boolean isLogin = SharedPreference.sp_getLogin(this, "isLogin");
			if (isLogin) {
				String user_id = SharedPreference.getUserId(this);
				Intent intent = new Intent();
				intent.putExtra("user_id", user_id);
				// Every order starts with quantity 1. num and isFromPage are put as ints while
				// view_amt is put as a String, so the receiver has to read each with the matching
				// typed getter.
				intent.putExtra("num", 1);
				intent.putExtra("sku_size_id", sku_size_id);
				intent.putExtra("lottery_prod_name", prod_name);
				intent.putExtra("isFromPage", 1);
				intent.putExtra("view_amt", view_amt + "");
				intent.setClass(ExchangeDetailsActivity.this,
						ExchangeOrderActivity.class);
				startActivity(intent);
			} else {
				Intent intent = new Intent();
				intent.setClass(ExchangeDetailsActivity.this,
						Login_in_Activity.class);
				intent.putExtra("flag", false);
				intent.putExtra("isProduct", true);
				startActivity(intent);
			}
			break;

		}

	}

	// 下面是分享的布局
	private void showSharePop(Context context, View parent) {
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View vPW = inflater.inflate(R.layout.pop_exchange_share, null);
		// The popup is full-screen and focusable (the last argument is true), so it takes key and
		// touch input while shown.
		final PopupWindow pw = new PopupWindow(vPW,
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, true);
		// Setting a background drawable lets the popup be dismissed by touching outside it or
		// pressing back on older platform versions.
		pw.setBackgroundDrawable(new BitmapDrawable());
		pw.setOnDismissListener(new PopupWindow.OnDismissListener() {

			@Override
			public void onDismiss() {
				pw.dismiss();
			}
		});

		// The share text embeds prod_name in a fixed sentence. It is rebuilt each time the popup
		// opens, so it reflects the product currently loaded.
		final String shareTitle = getString(R.string.exchange_share);
		final String content = "这个" + prod_name
				+ "真不错！重点是不用钱，玩游戏得牛币就能换！不说了，我赶紧去赚牛币了！" ;
		// No target link is given; setShareContent forwards this null to both share contents.
		final String url = null;
		// Runs before any share button can be tapped, because postShare sends whatever media
		// mController currently holds.
		setShareContent(shareTitle, content, url);
		// 关闭
		Button close = (Button) vPW.findViewById(R.id.close);
		close.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				pw.dismiss();
			}
		});
		LinearLayout weixin = (LinearLayout) vPW.findViewById(R.id.share_weixin);
		weixin.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				performShare(SHARE_MEDIA.WEIXIN);
			}
		});
		LinearLayout pengyouquan = (LinearLayout) vPW.findViewById(R.id.share_pengyou);
		pengyouquan.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				performShare(SHARE_MEDIA.WEIXIN_CIRCLE);
			}
		});
		LinearLayout weibo = (LinearLayout) vPW.findViewById(R.id.share_weibo);
		weibo.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// This button bypasses mController and shares through Tools.shareMsg, using the
				// product title and the share text.
				Tools.shareMsg(ExchangeDetailsActivity.this, title, content,
						null);
			}
		});
		// Shown at the bottom of the window that parent belongs to, with no offset.
		pw.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
	}

	// 友盟分享
	private final UMSocialService mController = UMServiceFactory
			.getUMSocialService("com.umeng.share");

	private void configPlatforms() {
		// 添加微信平台
		addWXPlatform();
	}

	/**
	 * 添加微信平台分享
	 */
	private void addWXPlatform() {

		// 注意：在微信授权的时候，需要传入参数
		String appId = "YOUR_WX_APP_ID";
		String appSecret = "YOUR_WX_APP_SECRET";

		// 添加微信好友
		UMWXHandler wxHandler = new UMWXHandler(this, appId, appSecret);
		wxHandler.addToSocialSDK();
		// 添加微信朋友圈
		UMWXHandler wxCircleHandler = new UMWXHandler(this, appId, appSecret);
		wxCircleHandler.setToCircle(true);
		wxCircleHandler.addToSocialSDK();
	}

	/**
	 * 设置分享的内容
	 */

	private void setShareContent(String shareTitle, String content, String targetUrl) {
		// 分享图片
		UMImage localImage = new UMImage(ExchangeDetailsActivity.this,
				R.drawable.icon1);
		WeiXinShareContent weixinContent = new WeiXinShareContent();
		weixinContent.setShareContent(content);
		weixinContent.setTitle(shareTitle);
		weixinContent.setTargetUrl(targetUrl);
		mController.setShareMedia(weixinContent);

		// 朋友圈
		CircleShareContent circleMedia = new CircleShareContent();
		circleMedia.setShareContent(content);
		circleMedia.setTitle(shareTitle);
		circleMedia.setShareMedia(localImage);
		circleMedia.setTargetUrl(targetUrl);
		mController.setShareMedia(circleMedia);

	}

	/**
	 * Posts the stored media to the chosen platform. The listener treats eCode 200 as success and
	 * any other code as failure when it builds its text.
	 */
	private void performShare(SHARE_MEDIA platform) {
		mController.postShare(ExchangeDetailsActivity.this, platform,
				new SocializeListeners.SnsPostListener() {
					@Override
					public void onStart() {
					}

					@Override
					public void onComplete(SHARE_MEDIA platform, int eCode,
							SocializeEntity entity) {
						String showText = platform.toString();
						if (eCode == 200) {
							showText += "平台分享成功";
						} else {
							showText += "平台分享失败";
						}
					}
				});
	}
}
