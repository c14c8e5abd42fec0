/*
 * Scratch-card lottery screen. onCreate binds the views, registers a receiver for this class's
 * action string, takes lottery_id from the extras (saving it) or from preferences, and fetches the
 * user's stats and the card artwork. Touching check_logo checks login and then eligibility; the
 * reply hides the logo on "Y". A later broadcast triggers the draw, whose result refreshes the
 * stats and shows a winning or non-winning popup. Closing that popup calls againLottery, which
 * re-runs onCreate to reset the screen. Each network call runs on its own thread, writes a field,
 * and posts a handler message (1–5) so the result is handled on the UI thread.
 */
package com.braviro.platform.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.braviro.platform.R;
import com.braviro.platform.been.LotteryCheckBean;
import com.braviro.platform.been.LotteryDummyBean;
import com.braviro.platform.been.LotteryInfoBean;
import com.braviro.platform.been.LotteryScratchBean;
import com.braviro.platform.urls.Urls;
import com.braviro.platform.utils.EraseView;
import com.braviro.platform.utils.PublicService;
import com.braviro.platform.utils.SharedPreference;
import com.braviro.platform.utils.ToastUtil;
import com.braviro.platform.utils.Tools;
import com.nostra13.universalimageloader.core.ImageLoader;

public class LotteryScratchActivity extends Activity implements View.OnClickListener {
	public EraseView rubbler;
	private ImageView iv_back, iv_gglbj, check_logo;
	private TextView tv_xingyun, tv_tili, tv_niubi, tv_name, tv_jifen;
	private LotteryScratchBean lotteryScratchBean;
	private String lottery_id, lottery_name, gglbj, user_id, lp, hp, gp, jp;
	/**
	 * Set by resultCheck and overwritten by resultLottery; the receiver and isShowPop read
	 * whichever value came last. It stays null until a check reply arrives.
	 */
	String status;

	private PublicService ps = PublicService.getInstance();
	private LotteryDummyBean lotteryDummyBean;
	LotteryCheckBean lotteryCheckBean;
	LotteryInfoBean lotteryInfoBean;
	private ImageLoader imageLoader = ImageLoader.getInstance();
	String prod_type;
	String lottery_prod_id,lottery_prod_name;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_lottery_scratch);
		// An empty user id means nobody is logged in, so the stats fetch below is skipped.
		user_id = SharedPreference.getUserId(this);
		initView();
		registerLotteryBroadCast();
		// When againLottery re-runs onCreate, getIntent still returns the launch intent, so the
		// same extras give the same lottery_id again.
		Bundle bundle = this.getIntent().getExtras();
		if (bundle != null) {
			lottery_id = bundle.getString("lottery_id");
			// Saved so a later launch with no extras reuses this lottery.
			SharedPreference.saveLotteryId(this, lottery_id);
		} else {
			lottery_id = SharedPreference.getLotteryId(this);
		}
		if (!user_id.isEmpty()) {
			getDummyBean();
		}

		getScratchBean();

	}

	private void initView() {
		iv_back = (ImageView) findViewById(R.id.iv_back);
		iv_gglbj = (ImageView) findViewById(R.id.iv_gglbj);
		rubbler = (EraseView) findViewById(R.id.eraseView);
		check_logo = (ImageView) findViewById(R.id.check_logo);
		// Returning false leaves the touch unconsumed, and isLogin runs for every MotionEvent
		// delivered, not only for a tap.
		check_logo.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				isLogin();
				return false;
			}
		});
		tv_name = (TextView) findViewById(R.id.tv_name);

		tv_niubi = (TextView) findViewById(R.id.tv_niubi);
		tv_xingyun = (TextView) findViewById(R.id.tv_xingyun);
		tv_tili = (TextView) findViewById(R.id.tv_tili);
		tv_jifen = (TextView) findViewById(R.id.tv_jifen);

		iv_back.setOnClickListener(this);
	}
	
	private void registerLotteryBroadCast() {
		IntentFilter filter = new IntentFilter(
				"com.braviro.platform.activity.LotteryScratchActivity");
		// Registered on every onCreate; againLottery unregisters first, so a reset does not
		// register the receiver a second time.
		registerReceiver(mLotteryReceiver, filter);
	}

	private void unregisterLotteryReceiver() {
		if (mLotteryReceiver != null) {
			this.unregisterReceiver(mLotteryReceiver);
		}
	}

	// 重新执行 onCreate 以重置刮奖界面
	private void againLottery(){
		// The unregister must come before onCreate, because onCreate registers the receiver again.
		check_logo.setVisibility(View.VISIBLE);
		unregisterLotteryReceiver();
		this.onCreate(null);
	}

	private BroadcastReceiver mLotteryReceiver = new BroadcastReceiver() {
		public void onReceive(Context context, Intent intent) {
			System.out.println("intent--------------" + intent.getAction());
			if (intent != null) {
				// A "Y" from the last check or draw lets the draw start; anything else only shows
				// the refusal toast.
				if (status.equals("Y")) {
					startLottery();
				} else {
					Toast.makeText(LotteryScratchActivity.this,
							"对不起，您不满足抽奖条件！", Toast.LENGTH_LONG).show();
				}
			}
		}
	};

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_back:
			// There is no break here, so execution falls into default, which only breaks.
			finish();
		default:
			break;
		}
	}

	private void getScratchBean() {
		if (Tools.isNetworkAvailable(this)) {
			Tools.startDialog(this);
			new Thread(new Runnable() {
				@Override
				public void run() {
					lotteryScratchBean = ps.getScratchBean(lottery_id);
					handler.sendEmptyMessage(2);
				}
			}).start();
		} else {
			ToastUtil.show(LotteryScratchActivity.this,
					getString(R.string.not_network));
		}
	}

	private void showgetScratch() {
		if (lotteryScratchBean != null) {
			lottery_name = lotteryScratchBean.getLottery_name();
			// The card image URL is Urls.HTTP_FULI_IMAGE followed by the relative path from the
			// reply; for example, a base plus "a.png" gives the full address.
			gglbj = Urls.HTTP_FULI_IMAGE + lotteryScratchBean.getGglbj();
			tv_name.setText(lottery_name);
			imageLoader.displayImage(gglbj, iv_gglbj);
		}
	}

	public void isLogin() {
		// Logged-in users go straight to the eligibility check. Others are sent to
		// Login_in_Activity with flag true and toIndex 3, and this screen finishes.
		boolean isLogin = SharedPreference.sp_getLogin(this, "isLogin");
		if (isLogin) {
			checkLottery();
		} else {
			Intent intent = new Intent();
			intent.setClass(this, Login_in_Activity.class);
			intent.putExtra("flag", true);
			intent.putExtra("toIndex", 3);
			startActivity(intent);
			finish();
		}

	}

	private void getDummyBean() {
		if (Tools.isNetworkAvailable(this)) {
			Tools.startDialog(this);
			new Thread(new Runnable() {

				@Override
				public void run() {
					lotteryDummyBean = ps.getLotteryDummyBean(
							LotteryScratchActivity.this, user_id);
					handler.sendEmptyMessage(1);
				}
			}).start();

		} else {
			ToastUtil.show(this, getString(R.string.not_network));
		}
	}

	/**
	 * Used both for the initial fetch and after a draw, which passes the updated user stats
	 * carried in the draw reply.
	 */
	private void showDummy() {
		if (lotteryDummyBean != null) {
			hp = lotteryDummyBean.getHp();
			jp = lotteryDummyBean.getJp();
			gp = lotteryDummyBean.getGp();
			lp = lotteryDummyBean.getLp();
			tv_niubi.setText("牛币：" + gp);
			tv_xingyun.setText("幸运：" + lp);
			tv_tili.setText("体力：" + hp);
			tv_jifen.setText("积分：" + jp);
		} else {
			ToastUtil.show(this, getString(R.string.shibai));
		}
	}

	/**
	 * Message codes: 1 stats, 2 card info, 3 eligibility reply, 4 draw reply, 5 popup. Only 1 and
	 * 2 stop the progress dialog, because only getDummyBean and getScratchBean start one.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				Tools.stopDialog();
				showDummy();
				break;
			case 2:
				Tools.stopDialog();
				showgetScratch();
				break;
			case 3:
				resultCheck();
				break;
			case 4:
				resultLottery();
				break;
			case 5:
				isShowPop();
				break;
			}
		}

	};

	private void checkLottery() {
		new Thread(new Runnable() {
			public void run() {
				// The constant arguments "M3" and "D" are passed unchanged here and to the draw
				// call in startLottery.
				lotteryCheckBean = ps.getLotteryCheckBean(
						LotteryScratchActivity.this, user_id, lottery_id, "M3",
						"D");
				handler.sendEmptyMessage(3);
			}
		}).start();

	}

	private void resultCheck() {
		if (lotteryCheckBean != null) {
			status = lotteryCheckBean.getStatus();
			if (status.equals("Y")) {
				check_logo.setVisibility(View.GONE);
			} else {
				Toast.makeText(this, "对不起，您不满足抽奖条件！", Toast.LENGTH_LONG)
						.show();
			}
		} else {
			Toast.makeText(this, "用户检测抽奖失败！", Toast.LENGTH_LONG).show();
		}
	}

	private void startLottery() {
		new Thread(new Runnable() {
			public void run() {
				lotteryInfoBean = ps.getLotteryInfoBean(
						LotteryScratchActivity.this, user_id, lottery_id, "M3",
						"D");
				handler.sendEmptyMessage(4);
			}
		}).start();
	}

	private void resultLottery() {
		if (lotteryInfoBean != null) {
			lotteryDummyBean = lotteryInfoBean.getUserdummy();
			showDummy();

			// Replaces the eligibility status with the draw status; prod_type is also saved to
			// preferences before the popup is chosen.
			status = lotteryInfoBean.getStatus();
			prod_type = lotteryInfoBean.getProd_type();
			SharedPreference.saveProd_type(this, prod_type);
			
			lottery_prod_id = lotteryInfoBean.getLottery_prod_id();
			lottery_prod_name = lotteryInfoBean.getLottery_prod_name();
			// The popup is deferred through message 5 rather than shown inline, so it appears
			// after this message finishes.
			handler.sendEmptyMessage(5);

		}
	}

	/**
	 * Shown only when status is "Y". G and C show the winning popup. B shows the winning popup
	 * unless lottery_prod_id is "6", which shows the non-winning one. E shows the non-winning
	 * popup. Any other type shows nothing, so no reset happens.
	 */
	private void isShowPop() {
		if ("Y".equals(status)) {
			if (prod_type.equals("G")) {

				showWinningPop(this, iv_back);
			}else if (prod_type.equals("B")) {
				
				if (lottery_prod_id.equals("6")) {
					showNotWinningPop(this, iv_back);
				}else {
					showWinningPop(this, iv_back);
				}
				
				
			}else if (prod_type.equals("C")) {
				
				showWinningPop(this, iv_back);
			}else if (prod_type.equals("E")) {
				showNotWinningPop(this, iv_back);
			}
		}
	}

	private void showWinningPop(Context context, View parent) {
		
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View vPW = inflater.inflate(R.layout.pop_winning, null);
		// Full-screen focusable popup. Setting a background drawable lets a back press or outside
		// touch dismiss it, which also triggers the reset in the dismiss listener. The popup's own
		// taps take the listener off first and reset once themselves.
		final PopupWindow pw = new PopupWindow(vPW, LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT, true);
		pw.setBackgroundDrawable(new BitmapDrawable());
		pw.setOnDismissListener(new PopupWindow.OnDismissListener() {
			public void onDismiss() {
				if (prod_type.equals("B")) {
					
				}
				pw.dismiss();
            	againLottery();
			}
		});
		
		ImageView iv_back = (ImageView) vPW.findViewById(R.id.pop_close);
		TextView lottery_from_page = (TextView) vPW.findViewById(R.id.lottery_from_page);
		TextView hint_left = (TextView) vPW.findViewById(R.id.hint_left);
		// The label is underlined as a link except for type B, where it only displays the prize
		// name.
		if (!prod_type.equals("B")) {
			lottery_from_page.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);	
		}
		
		if (prod_type.equals("G")) {
			lottery_from_page.setText("订单页面");
			
		}else if (prod_type.equals("B")) {

			hint_left.setText("中奖啦！中奖啦！奖品为 ");
			lottery_from_page.setText(lottery_prod_name);
		}else if (prod_type.equals("C")) {
			lottery_from_page.setText("城市选择页面");
		}
		
		lottery_from_page.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				if (prod_type.equals("G")) {	//跳转到订单界面
					SharedPreference.saveProdName(LotteryScratchActivity.this, lottery_prod_name);
					Intent intent = new Intent();
					intent.setClass(LotteryScratchActivity.this, LotteryOrderActivity.class);
					intent.putExtra("lottery_prod_name", lottery_prod_name);
					intent.putExtra("isFromPage", 1);
					startActivity(intent);
				}else if (prod_type.equals("C")) {	//跳转到城市选择界面
					Intent intent = new Intent();
					intent.setClass(LotteryScratchActivity.this, LotteryChooseActivity.class);
					startActivity(intent);
					// Type C finishes the screen, so isFinishing below is true and the reset is
					// skipped. Type G keeps this activity and resets it behind the order screen.
					finish();
				}
				// The listener is cleared first so this dismiss does not run againLottery a second
				// time.
				pw.setOnDismissListener(null);
				pw.dismiss();
				if (!isFinishing()) {
					againLottery();
				}
			}
		});
		
		iv_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				if (prod_type.equals("B")) {
					
				}
				pw.setOnDismissListener(null);
				pw.dismiss();
            	againLottery();
			}
		});
		// Anchored to the screen's back button only to get its window; with FILL_PARENT sizes the
		// popup covers the whole screen.
		pw.showAtLocation(parent, Gravity.CENTER_VERTICAL, 0, 0);
	}
	
	private void showNotWinningPop(Context context, View parent) {
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View vPW = inflater.inflate(R.layout.pop_not_winning, null);
		final PopupWindow pw = new PopupWindow(vPW, LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT, true);
		pw.setBackgroundDrawable(new BitmapDrawable());
		// The screen resets once however the popup is closed.
		pw.setOnDismissListener(new PopupWindow.OnDismissListener() {
			public void onDismiss() {
				pw.dismiss();
            	againLottery();
			}
		});
		
		ImageView iv_back = (ImageView) vPW.findViewById(R.id.pop_close);
		iv_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Same pattern as the winning popup: clearing the listener keeps the close tap to
				// a single reset.
				pw.setOnDismissListener(null);
				pw.dismiss();
            	againLottery();
			}
		});
		pw.showAtLocation(parent, Gravity.CENTER_VERTICAL, 0, 0);
	}
	
	protected void onDestroy() {
		// Pairs with the registration in onCreate so the receiver does not outlive the activity.
		unregisterLotteryReceiver();
		super.onDestroy();
	};

}
