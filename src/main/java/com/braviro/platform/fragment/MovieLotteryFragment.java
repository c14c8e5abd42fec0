/*
 * Runs a prize-wheel draw for the current film. It loads the wheel artwork, then on a tap walks a
 * chain of server checks and a spin before it shows a result popup. Each network call runs on its
 * own thread, stores its bean in a field and sends a numbered message to handler. handleMessage
 * then calls the next step, in the order 1 images, 2 ownership, 3 eligibility, 4 draw result, 5
 * popup. The judge flag is shared by these steps and turns away new taps while a draw is running.
 * Film id, user id and login state are read from shared preferences once, when the view is
 * created.
 */
package com.braviro.platform.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.braviro.platform.R;
import com.braviro.platform.activity.Login_in_Activity;
import com.braviro.platform.activity.LotteryChooseActivity;
import com.braviro.platform.activity.LotteryOrderActivity;
import com.braviro.platform.been.FilmRootBean;
import com.braviro.platform.been.LotteryCheckBean;
import com.braviro.platform.been.LotteryInfoBean;
import com.braviro.platform.been.MovieCountLotteryBean;
import com.braviro.platform.urls.Urls;
import com.braviro.platform.utils.PublicService;
import com.braviro.platform.utils.SharedPreference;
import com.braviro.platform.utils.ToastUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.Timer;
import java.util.TimerTask;

public class MovieLotteryFragment extends Fragment implements View.OnClickListener{
	ImageLoader imageLoader;
	ImageView layout_big_bg,iv_pan,iv_zhen;
	boolean judge;
	PublicService ps = PublicService.getInstance();
	MovieCountLotteryBean movieCountLotteryBean;
	FilmRootBean filmRootBean;
	LotteryCheckBean lotteryCheckBean;
	LotteryInfoBean lotteryInfoBean;
	String film_id,user_id;
	/**
	 * Read only in onCreateView, so a login finished elsewhere takes effect only after this view
	 * is created again.
	 */
	boolean isLogin;
	String prod_type;
	String lottery_prod_id;
	String lottery_prod_name;
	/**
	 * status, prod_type and the two lottery_prod fields are filled by resultLottery and read a
	 * second later by isShowPop and the winning popup.
	 */
	String status;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view=inflater.inflate(R.layout.movie_lottery_fragement, container, false);
		film_id=SharedPreference.getFilmId(getActivity());
		user_id=SharedPreference.getUserId(getActivity());
		isLogin=SharedPreference.sp_getLogin(getActivity(),"isLogin");
		initView(view);
		initCountLottery();
		return view;
	}
	private void initView(View view){
		layout_big_bg=(ImageView) view.findViewById(R.id.layout_big_bg);
		iv_pan=(ImageView) view.findViewById(R.id.iv_pan);
		iv_zhen=(ImageView) view.findViewById(R.id.iv_zhen);
		iv_pan.setOnClickListener(this);
		imageLoader = ImageLoader.getInstance();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_pan:
			// judge is true from the tap until a check refuses or stopWheel clears it, so taps
			// during the checks or a spin only show a toast.
			if (judge) {
				ToastUtil.show(getActivity(), "正在抽奖，请稍后进行.");
				return;
			}
			if (isLogin) {
				judge = true;
				checkOwnership();
			} else {
				// Without a login the tap opens the login screen instead of drawing; the extras
				// flag and toIndex are passed as they stand.
				Intent intent=new Intent();
				intent.setClass(getActivity(), Login_in_Activity.class);
				intent.putExtra("flag",true);
				intent.putExtra("toIndex",2);
				startActivity(intent);
			}
			break;

		default:
			break;
		}
	}
	
	 /**
     *  初始化图片
     */
	@SuppressLint("NewApi")
	private void updateUI(){
    	if (movieCountLotteryBean == null) {
			return;
		} else {
			// Each image URL is the image base from Urls followed by a relative path from the
			// bean: one for the background, one for the wheel and one for the pointer.
			String big_bg=Urls.HTTP_FULI_IMAGE+movieCountLotteryBean.getBjphotourl();
			imageLoader.displayImage(big_bg, layout_big_bg);
			
			 String lotteryImgUrl=Urls.HTTP_FULI_IMAGE+movieCountLotteryBean.getDzpphotourl();
			 imageLoader.displayImage(lotteryImgUrl,iv_pan);
			 String lotteryZhenUrl=Urls.HTTP_FULI_IMAGE+movieCountLotteryBean.getPhotourlzhizhen();
			 imageLoader.displayImage(lotteryZhenUrl,iv_zhen);
			
			
		}
    }
	/**
	 * 获取抽奖信息
	 */
	private void initCountLottery(){
		new Thread(new Runnable() {
			
			@Override
			public void run() {
				// The artwork answer reaches updateUI through message 1; a null bean leaves the
				// layout's images in place.
				movieCountLotteryBean = ps.getCountLottery(getActivity(), film_id, "A");
				handler.sendEmptyMessage(1);
			}
		}).start();
	}
		//校验用户是否购买了电影所有权
		private void checkOwnership() {
			new Thread(new Runnable() {
				
				@Override
				public void run() {
					// The ownership answer is handled by resultRoot through message 2.
					filmRootBean = ps.getFilmRootBean(getActivity(), film_id, user_id);
					handler.sendEmptyMessage(2);
				}
			}).start();
		}
		//校验用户是否满足抽奖条件
		private void checkLottery() {
				new Thread(new Runnable() {

					@Override
					public void run() {
						// The eligibility answer is handled by updateDummy through message 3.
						lotteryCheckBean = ps.getLotteryCheckBean(getActivity(), user_id,
								film_id, "M2","A");
						handler.sendEmptyMessage(3);
					}
				}).start();
		}
		
		/**
		 * A null bean ends the flow silently. A result of "Y" stops here with the ownership toast,
		 * and any other value goes on to the eligibility check. Where the flow ends, the wheel
		 * can be tapped again.
		 */
		private void resultRoot() {
			// Skipped when the user has left the screen before the answer arrived.
			if (getActivity() == null) {
				return;
			}
			if (filmRootBean == null) {
				judge = false;
				return;
			} else {
				if (filmRootBean.getResult().equals("Y")) {
					judge = false;
					ToastUtil.show(getActivity(), "对不起，您没有获得电影所有权 请去简介页面获取！");
					return;
				} else {
					checkLottery();
				}
			}
		}

		private void updateDummy() {
			if (getActivity() == null) {
				return;
			}
			// A null bean is reported as a failed check. Only status "Y" starts a spin; otherwise
			// the wheel can be tapped again.
			if (lotteryCheckBean==null) {
				judge = false;
				ToastUtil.show(getActivity(), "用户检测抽奖失败！");
			}else {
				if (lotteryCheckBean.getStatus().equals("Y")) {
					startLottery();
				} else {
					judge = false;
					ToastUtil.show(getActivity(), "对不起，您不满足抽奖条件！");
				}
			}
		}
		 /**
		     *  开始抽奖
		     */
		Animation animation;
		private void startLottery(){

			// The looping spin comes from the big_wheel_rotate resource, and the linear
			// interpolator keeps its speed constant.
			animation = AnimationUtils.loadAnimation(getActivity(),R.anim.big_wheel_rotate);
			animation.setInterpolator(new LinearInterpolator());
		  LinearInterpolator lir = new LinearInterpolator();

		  animation.setInterpolator(lir);
		  iv_pan.startAnimation(animation);
		  // Still set from the tap, so a second tap cannot start another request.
		  judge = true;

		  // After a fixed 3.5 s of spinning, the draw result is fetched on the Timer's thread and
		  // passed on as message 4, so the wheel turns for at least that long.
		  Timer timer=new Timer();
		  TimerTask task = new TimerTask() {
			
			@Override
			public void run() {
				lotteryInfoBean = ps.getLotteryInfoBean(getActivity(), user_id, film_id, "M2", "A");
				handler.sendEmptyMessage(4);
			}
		};
    	timer.schedule(task, 3500);
		}
		private void resultLottery() {
			// Skipped when the fragment is no longer attached to an activity. Without a result
			// the wheel stops unrotated, so it can be tapped again.
			if (lotteryInfoBean != null) {
				if (getActivity() != null) {
					String index = lotteryInfoBean.getAngle_location();
					// An empty angle stops the wheel unrotated. A non-numeric value makes
					// Integer.valueOf throw.
					stopWheel(TextUtils.isEmpty(index) ? 0 : Integer.valueOf(index));
					// These values outlive this call; isShowPop and the winning popup read them
					// after the delay below.
					status=lotteryInfoBean.getStatus();
					prod_type=lotteryInfoBean.getProd_type();
					SharedPreference.saveProd_type(getActivity(), prod_type);
					lottery_prod_id=lotteryInfoBean.getLottery_prod_id();
					lottery_prod_name=lotteryInfoBean.getLottery_prod_name();
					// The one-second delay lets the 500 ms stopping turn started by stopWheel
					// finish before the popup appears.
					handler.postDelayed(new Runnable() {
							
						@Override
						public void run() {
							handler.sendEmptyMessage(5);
						}
					}, 1000);

				}
			} else {
				stopWheel(0);
			}
		}
		private void isShowPop(){
			// Only status "Y" shows a popup, and only while the fragment is still attached. Types
			// G and C win, type B wins unless the prize id is "6", type E loses, and any other
			// type shows nothing.
			if ("Y".equals(status) && getActivity() != null) {
				if (prod_type.equals("G")) {
					showWinningPop(getActivity(), iv_pan);
				} else if (prod_type.equals("B")) {
					if (lottery_prod_id.equals("6")) {
						showNotWinningPop(getActivity(), iv_pan);
					} else {
						showWinningPop(getActivity(), iv_pan);
					}
				} else if (prod_type.equals("C")) {
					showWinningPop(getActivity(), iv_pan);
				} else if (prod_type.equals("E")) {
					showNotWinningPop(getActivity(), iv_pan);
				}
			}
		}
		//显示抽奖结果
		private void showWinningPop(Context context, View parent) {
			View vPW = ((LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
					R.layout.pop_winning, null);
			// A full-screen, focusable popup is shown over the wheel, with a background drawable
			// set on it.
			final PopupWindow pw = new PopupWindow(vPW,
					ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
			pw.setBackgroundDrawable(new BitmapDrawable());
			pw.setOnDismissListener(new PopupWindow.OnDismissListener() {
				public void onDismiss() {
					if (prod_type.equals("B")) {
					}
					pw.dismiss();
				}
			});
			ImageView   close=(ImageView) vPW.findViewById(R.id.pop_close);
			TextView  lottery_from_page=(TextView) vPW.findViewById(R.id.lottery_from_page);
			TextView hint_left=(TextView) vPW.findViewById(R.id.hint_left);
			// The link label is underlined for every type but B. Types A, B and C set its text,
			// with B showing the prize name, and any other type keeps the layout's text.
			if (!prod_type.equals("B")) {
				lottery_from_page.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); 
			}
			
			if (prod_type.equals("A")) {
				lottery_from_page.setText("订单页面");
			} else if (prod_type.equals("B")) {
				hint_left.setText("中奖啦！中奖啦！奖品为 ");
				lottery_from_page.setText(lottery_prod_name);
			} else if (prod_type.equals("C")) {
				lottery_from_page.setText("城市选择页面");
			}

			// For type G, tapping the label saves the prize name and opens the order screen with
			// isFromPage 1. For type C it opens the choose screen and finishes the host activity.
			// Every tap then closes the popup.
			lottery_from_page.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {
					if (prod_type.equals("G")) {
						//跳转到订单页面
						SharedPreference.saveProdName(getActivity(), lottery_prod_name);
						Intent intent =new Intent();
						intent.setClass(getActivity(), LotteryOrderActivity.class);
						intent.putExtra("lottery_prod_name",lottery_prod_name);
						intent.putExtra("isFromPage",1);
						startActivity(intent);
					} else if (prod_type.equals("C")) {
						Intent intent=new Intent();
						intent.setClass(getActivity(), LotteryChooseActivity.class);
						startActivity(intent);
						getActivity().finish();
					}
					pw.dismiss();
				}
			});
			close.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View arg0) {
					if (prod_type.equals("B")) {

					}
					pw.dismiss();
				}
			});

			pw.showAtLocation(parent, Gravity.CENTER_VERTICAL, 0, 0);
		}
		/**
		 * The losing popup has the same full-screen setup as the winning one, with only a close
		 * button.
		 */
		private void showNotWinningPop(Context context, View parent){
			View vPW = ((LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
					R.layout.pop_not_winning, null);
			final PopupWindow pw = new PopupWindow(vPW,
					ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
			pw.setBackgroundDrawable(new BitmapDrawable());
			pw.setOnDismissListener(new PopupWindow.OnDismissListener() {
				public void onDismiss() {
					pw.dismiss();
				}
			});
			ImageView   close=(ImageView) vPW.findViewById(R.id.pop_close);
			close.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View arg0) {
					pw.dismiss();
				}
			});

			pw.showAtLocation(parent, Gravity.CENTER_VERTICAL, 0, 0);
		}
		/**
		 * Runs each step of the draw from the message number sent by the background work, so the
		 * fields they set are read only from here; unknown numbers are ignored.
		 */
		Handler handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case 1:
					updateUI();
					break;
				case 2:
					resultRoot();
					break;
				case 3:
					updateDummy();
					break;
				case 4:
					resultLottery();
					break;
				case 5:
					isShowPop();
					break;

				default:
					break;
				}
			}
		};
	    /**
	     * Clearing the spin puts the wheel back at its start. Slot indexes 1 to 8 then turn it 45
	     * degrees per slot, so index 3 gives 135 degrees; any other index leaves it unrotated.
	     */
	    private void stopWheel(int index){
			// judge is cleared here only once a spin has been started, which resultLottery's
			// callers always do first.
			if(animation != null) {
				iv_pan.clearAnimation();
				judge = false;
			}
			switch (index) {
			case 1:
				showAnimation(iv_pan, 45);
				break;
			case 2:
				showAnimation(iv_pan, 90);
				break;
			case 3:
				showAnimation(iv_pan, 135);
				break;
			case 4:
				showAnimation(iv_pan, 180);
				break;
			case 5:
				showAnimation(iv_pan, 225);
				break;
			case 6:
				showAnimation(iv_pan, 270);
				break;
			case 7:
				showAnimation(iv_pan, 315);
				break;
			case 8:
				showAnimation(iv_pan, 360);
				break;

			default:
				break;
			}
		}
		public void showAnimation(View mView,int toDegrees) {

		    // The pivot is the view's centre at call time. fillAfter keeps the wheel at toDegrees
		    // after the 500 ms turn instead of letting it snap back.
		    float centerX = mView.getWidth()  / 2.0f;
		    float centerY = mView.getHeight() / 2.0f;

		    RotateAnimation rotateAnimation = new RotateAnimation(
		            0, toDegrees, centerX, centerY);
		    rotateAnimation.setDuration(500);
		    rotateAnimation.setFillAfter(true);
		    mView.startAnimation(rotateAnimation);

		}
}
