/*
 * Drives a prize-wheel draw screen: it loads the draw's artwork and the user's resource balances,
 * checks whether the user may draw, spins the wheel, fetches the outcome and shows a matching
 * popup or screen. Each network call runs on a background thread that stores its result in a field
 * and then sends a numbered message to the handler, which runs the matching display step on the
 * main thread. The judge flag is shared across the click, check, spin and stop steps and keeps a
 * second draw from starting while one is in progress. The draw order is fixed: check, spin, fetch
 * the result after a delay, stop at the result angle, then show the popup a second later.
 */
package com.braviro.platform.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.PopupWindow.OnDismissListener;
import android.widget.TextView;
import android.widget.Toast;

import com.braviro.platform.R;
import com.braviro.platform.been.LotteryCheckBean;
import com.braviro.platform.been.LotteryDummyBean;
import com.braviro.platform.been.LotteryInfoBean;
import com.braviro.platform.been.WheelInfoBean;
import com.braviro.platform.urls.Urls;
import com.braviro.platform.utils.PublicService;
import com.braviro.platform.utils.SharedPreference;
import com.braviro.platform.utils.ToastUtil;
import com.braviro.platform.utils.Tools;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 大转盘页面
 */
public class LotteryWheelActivity extends Activity implements
        OnClickListener {

    private ImageView img_bw_back;

    private WheelInfoBean wheelInfoBean;
    /**
     * Written by a background thread in getDummyBean and by resultLottery on the main thread, then
     * read by showDummy.
     */
    private LotteryDummyBean lotteryDummyBean;// 拥有的资源
    private ImageView zhizhen;// 中间按钮
    private ImageView zhuanpan;// 背景图

    private TextView tv_niubi, tv_xingyun, tv_tili, tv_jifen, tv_name;
    private ImageView iv_photo_urlbj;// 中心的
    private PublicService ps = PublicService.getInstance();
    private ImageLoader imageLoader = ImageLoader.getInstance();

    private String user_id, lottery_id, lottery_name;// 指定抽奖活动 Id
    private String photo_urldzp, photo_urlzz, photo_urlbj;
    private String hp, jp, gp, lp;
    private Animation animation;
    /**
     * Set when a check is requested and kept while the wheel spins; cleared when the check fails
     * or the wheel stops, so a pointer click during that time only shows a toast.
     */
    private boolean judge;// 判断转盘是动画
    /**
     * Copied from the draw result in resultLottery and read later by isShowPop and the popups, so
     * they always describe the most recent draw.
     */
    String lottery_prod_id, lottery_prod_name, prod_type, status;
    private boolean isBack = true;
    LotteryCheckBean lotteryCheckBean;
    LotteryInfoBean lotteryInfoBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wheel_activity);
        user_id = SharedPreference.getUserId(this);// 用户Id
        initViews();// 初始化控件
        // 获抽奖活动Id
        Bundle bundle = getIntent().getExtras();
        // An id passed in the intent is stored in preferences, so opening the screen later without
        // extras reuses the last stored draw id.
        if (bundle != null) {
            lottery_id = bundle.getString("lottery_id");
            SharedPreference.saveLotteryId(LotteryWheelActivity.this,
                    lottery_id);
        } else {
            lottery_id = SharedPreference
                    .getLotteryId(LotteryWheelActivity.this);
        }
        // user_id存在，说明用户存在,则继续查询剩余资源
        if (!user_id.isEmpty()) {
            // Balances are fetched only when a user id is stored; otherwise the four labels keep
            // their layout text.
            getDummyBean();
        }
        // Runs in parallel with getDummyBean; each thread posts its own message code, so the two
        // results may reach the handler in either order.
        getWheel();// 获抽奖活动相关信息
    }

    /**
     * 初始化控件
     */
    public void initViews() {
        img_bw_back = (ImageView) findViewById(R.id.img_bw_back);
        tv_name = (TextView) findViewById(R.id.tv_name);
        tv_niubi = (TextView) findViewById(R.id.tv_niubi);
        tv_xingyun = (TextView) findViewById(R.id.tv_xingyun);
        tv_tili = (TextView) findViewById(R.id.tv_tili);
        tv_jifen = (TextView) findViewById(R.id.tv_jifen);
        zhuanpan = (ImageView) findViewById(R.id.img_zhuanpan);
        zhizhen = (ImageView) findViewById(R.id.img_zhizhen);
        iv_photo_urlbj = (ImageView) findViewById(R.id.iv_photo_urlbj);
        // Both views route their clicks to onClick, which tells them apart by view id.
        zhizhen.setOnClickListener(this);
        img_bw_back.setOnClickListener(this);
    }

    /**
     * 点击监听事件
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_bw_back:
                finish();// 结束掉此界面
                break;
            case R.id.img_zhizhen:
                if (!judge) {
                    boolean isLogin = SharedPreference.sp_getLogin(
                            LotteryWheelActivity.this, "isLogin");
                    if (isLogin) {
                        judge = true;// 检测期间不再重复检测
                        checkLottery();
                    } else {
                        // A user who is not logged in is sent to the login screen with these
                        // extras and this screen closes, so no draw starts.
                        Intent intent = new Intent();
                        intent.setClass(LotteryWheelActivity.this, Login_in_Activity.class);
                        intent.putExtra("flag", true);
                        intent.putExtra("toIndex", 1);
                        startActivity(intent);
                        finish();
                    }
                } else {
                    ToastUtil.show(this, "正在抽奖，请稍后进行.");
                }
                break;
            default:
                break;
        }
    }

    private void getDummyBean() {// 判断网络是否连接
        // Shows a progress dialog that the handler closes on message 2 once the fetch returns.
        if (Tools.isNetworkAvailable(this)) {
            Tools.startDialog(this);
            new Thread(new Runnable() {
                @Override
                public void run() {
                    // Runs off the main thread; a null result is still passed on and reported by
                    // showDummy as a failure.
                    lotteryDummyBean = ps.getLotteryDummyBean(
                            LotteryWheelActivity.this, user_id);
                    handler.sendEmptyMessage(2);
                }
            }).start();
        } else {
            ToastUtil.show(this, this.getString(R.string.not_network));
        }
    }

    /**
     * Runs on the main thread via message 2 at start and again after each draw, when the balances
     * come from the draw result instead.
     */
    private void showDummy() {
        if (lotteryDummyBean != null) {
            hp = lotteryDummyBean.getHp();
            jp = lotteryDummyBean.getJp();
            gp = lotteryDummyBean.getGp();
            lp = lotteryDummyBean.getLp();
            // The four values gp, lp, hp and jp fill the four resource labels in that order; a
            // null value appears as the text null.
            tv_niubi.setText("牛币：" + gp);
            tv_xingyun.setText("幸运：" + lp);
            tv_tili.setText("体力：" + hp);
            tv_jifen.setText("积分：" + jp);
        } else {
            ToastUtil.show(this, this.getString(R.string.shibai));
        }
    }

    /**
     * 查询指定抽奖活动 lottery_id 相关信息
     */
    private void getWheel() {
        if (Tools.isNetworkAvailable(this)) {
            Tools.startDialog(this);
            new Thread(new Runnable() {
                @Override
                public void run() {
                    // The result is read by showWheel once message 1 reaches the handler, which
                    // also closes the progress dialog.
                    wheelInfoBean = ps.getWheelInfoBean(
                            LotteryWheelActivity.this, lottery_id);
                    handler.sendEmptyMessage(1);
                }
            }).start();
        } else {
            ToastUtil.show(this, this.getString(R.string.not_network));
        }
    }

    /**
     * 相关抽奖信息
     */
    private void showWheel() {
        // Each image URL is the fixed image base from Urls followed by the path the server
        // returned for that picture.
        if (wheelInfoBean != null) {
            lottery_name = wheelInfoBean.getLottery_name();
            photo_urldzp = wheelInfoBean.getPhoto_urldzp(); // 大转盘
            photo_urlzz = wheelInfoBean.getPhoto_urlzz(); // 指针
            photo_urlbj = wheelInfoBean.getPhoto_urlbj();// 中心背景
            tv_name.setText(lottery_name);
            // 设置背景图片
            imageLoader.displayImage(Urls.HTTP_FULI_IMAGE + photo_urldzp,
                    zhuanpan);
            imageLoader.displayImage(Urls.HTTP_FULI_IMAGE + photo_urlzz,
                    zhizhen);
            imageLoader.displayImage(Urls.HTTP_FULI_IMAGE + photo_urlbj,
                    iv_photo_urlbj);
        } else {
            ToastUtil.show(this, this.getString(R.string.shibai));
        }
    }

    private void checkLottery() {
        // No network check or progress dialog here; judge is already true from the click, so
        // repeated taps are blocked until updateDummy or stopWheel clears it.
        new Thread(new Runnable() {
            @Override
            public void run() {
                // 从传递过来的变量获取lottery_id
                lotteryCheckBean = ps.getLotteryCheckBean(
                        LotteryWheelActivity.this, user_id, lottery_id, "M3","A");
                // Message 3 makes the handler call updateDummy with whatever the check returned,
                // including null.
                handler.sendEmptyMessage(3);
            }
        }).start();
    }

    /**
     * Only status Y starts the spin; any other status or a null result clears judge so the user
     * may tap again.
     */
    private void updateDummy() {
        if (lotteryCheckBean != null) {
            if (lotteryCheckBean.getStatus().equals("Y")) {
                startLottery();
            } else {
                judge = false;
                Toast.makeText(LotteryWheelActivity.this, "对不起，您不满足抽奖条件！", Toast.LENGTH_LONG)
                        .show();
            }
        } else {
            judge = false;
            Toast.makeText(LotteryWheelActivity.this, "用户检测抽奖失败！", Toast.LENGTH_LONG)
                    .show();
        }
    }

    /**
     * 一开始抽奖方法
     */
    private void startLottery() { // 开始

        // The loaded rotation resource spins the wheel until stopWheel clears it; the linear
        // interpolator keeps the speed constant.
        animation = AnimationUtils.loadAnimation(this, R.anim.big_wheel_rotate);
        animation.setInterpolator(new LinearInterpolator());
        LinearInterpolator lir = new LinearInterpolator();// 定义线性渐变
        animation.setInterpolator(lir);// 设置匀速旋转
        zhuanpan.startAnimation(animation);// 开始转盘动画
        // While true, pointer clicks only show a toast, so a second draw cannot start until
        // stopWheel clears it.
        judge = true;
        // The result is fetched only after 3500 ms, so the wheel spins for at least that long; the
        // request then runs on the timer's own thread.
        Timer timer = new Timer();
        TimerTask task = new TimerTask() {
            @Override
            public void run() {
                lotteryInfoBean = ps.getLotteryInfoBean(LotteryWheelActivity.this,
                        user_id, lottery_id, "M3","A");
                // Message 4 makes the handler call resultLottery on the main thread.
                handler.sendEmptyMessage(4);
            }
        };
        timer.schedule(task, 3500);
    }

    private void resultLottery() {
        if (lotteryInfoBean != null) {
            // Balances returned with the draw replace the ones loaded when the screen opened.
            lotteryDummyBean = lotteryInfoBean.getUserdummy();// 拥有的资源
            showDummy();
            String index = lotteryInfoBean.getAngle_location();
            if (!TextUtils.isEmpty(index)) {
                // The server angle must be a decimal integer. A non-numeric value makes
                // Integer.valueOf throw NumberFormatException on the main thread. An empty or null
                // value stops the spin with no final rotation.
                stopWheel(Integer.valueOf(index), zhuanpan);
            } else {
                stopWheel(0, zhuanpan);
            }
            status = lotteryInfoBean.getStatus();// Y代表中奖
            prod_type = lotteryInfoBean.getProd_type();// 中奖类型
            SharedPreference.saveProd_type(this, prod_type);// 记录中奖类型
            lottery_prod_id = lotteryInfoBean.getLottery_prod_id();// 中奖对应的奖品ID
            lottery_prod_name = lotteryInfoBean.getLottery_prod_name();
            // The popup appears 1000 ms after the stop, which leaves time for the 300 ms final
            // rotation in showAnimation to finish first.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    handler.sendEmptyMessage(5);
                }
            }, 1000);
        } else {
            // A failed request stops the spin with no final angle, and since message 5 is never
            // sent no popup or screen follows.
            stopWheel(0, zhuanpan);// 抽奖请求失败，停止转盘
        }
    }

    /**
     * Picks the post-draw screen from status, prod_type and lottery_prod_id. Example: status Y,
     * type B and prize id 6 show the not-winning popup; type B with any other id shows the winning
     * popup with the prize name.
     */
    private void isShowPop() {
        if (isFinishing()) {// 页面已关闭，不再弹出
            return;
        }
        // Comparing from the literal means a null status falls to the out-of-stock branch instead
        // of throwing.
        if ("Y".equals(status)) {
            if (prod_type.equals("G")) {// G-跳转至下单页面
                showWinningPop(LotteryWheelActivity.this, zhuanpan);
            } else if (prod_type.equals("B")) {// B-弹出的框里出现的提示不一样
                if (lottery_prod_id .equals("6")) {
                    showNotWinningPop(LotteryWheelActivity.this, zhuanpan);
                }else {
                    showWinningPop(LotteryWheelActivity.this, zhuanpan);
                }
            } else if (prod_type.equals("C")) {// C-跳转至选择城市页面
                showWinningPop(LotteryWheelActivity.this, zhuanpan);
            } else if (prod_type.equals("E")) {// E-不中奖
                showNotWinningPop(LotteryWheelActivity.this, zhuanpan);
            }
        } else {// 奖品库存不足
            // Any status other than Y, including null, opens the out-of-stock screen; with status
            // Y, types other than G, B, C and E show nothing.
            startActivity(new Intent(LotteryWheelActivity.this, InNoStockActivity.class));
        }
    }

    /**
     * Created as a field with the no-argument constructor, so it is bound to the looper of the
     * thread that builds the activity, the main thread, and every view update goes through it.
     * Codes: 1 wheel info, 2 balances, 3 eligibility check, 4 draw result, 5 result popup.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    Tools.stopDialog();
                    showWheel();
                    break;
                case 2:
                    Tools.stopDialog();
                    showDummy();
                    break;
                case 3:
                    updateDummy();
                    break;
                case 4:
                    resultLottery();
                    break;
                // Case 5 has no break but falls only into default, which does nothing.
                case 5:
                    isShowPop();
                default:
                    break;
            }
        }
    };

    /**
     * Builds a full-screen focusable popup whose link text and tap action depend on prod_type, and
     * shows it over the wheel.
     */
    private void showWinningPop(Context context, View parent) {
        // 中奖弹出框
        View vPW = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.pop_winning, null);
        final PopupWindow pw = new PopupWindow(vPW, LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT, true);
        pw.setBackgroundDrawable(new BitmapDrawable());
        pw.setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                prod_type.equals("B");
                pw.dismiss();
            }
        });
        ImageView close = (ImageView) vPW.findViewById(R.id.pop_close);
        TextView lottery_from_page = (TextView) vPW.findViewById(R.id.lottery_from_page);
        TextView hintLeft = (TextView) vPW.findViewById(R.id.hint_left);
        // The G and C texts act as links that open another screen, so they are underlined; for B
        // the prize name is shown as plain text.
        if (!prod_type.equals("B")) {
            lottery_from_page.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        }
        if (prod_type.equals("G")) {
            lottery_from_page.setText("订单页面");
        } else if (prod_type.equals("B")) {
            hintLeft.setText("中奖啦！中奖啦！奖品为 ");
            lottery_from_page.setText(lottery_prod_name);
        } else if (prod_type.equals("C")) {
            lottery_from_page.setText("城市选择页面");
        }
        lottery_from_page.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // G opens the order page and keeps this screen. C opens the prize page (then city
                // selection) and closes this screen. B only dismisses the popup.
                if (prod_type.equals("G")) {
                    SharedPreference.saveProdName(LotteryWheelActivity.this,lottery_prod_name);
                    Intent intent = new Intent();
                    intent.setClass(LotteryWheelActivity.this,
                            LotteryOrderActivity.class);
                    intent.putExtra("lottery_prod_name", lottery_prod_name);
                    intent.putExtra("isFromPage", 1);
                    startActivity(intent);
                } else if (prod_type.equals("C")) {
                    Intent intent = new Intent();
                    intent.setClass(LotteryWheelActivity.this,
                            GetPrizesActivity.class);
                    startActivity(intent);
                    finish();
                }
                pw.dismiss();
            }
        });
        close.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                prod_type.equals("B");
                pw.dismiss();
            }
        });
        // parent supplies the window the popup attaches to; the zero offsets place it by gravity
        // alone.
        pw.showAtLocation(parent, Gravity.CENTER_VERTICAL, 0, 0);
    }

    /**
     * Shows the not-winning layout in a full-screen focusable popup whose close button dismisses
     * it; unlike the winning popup it offers no link to another screen.
     */
    private void showNotWinningPop(Context context, View parent) {
        View vPW = null;// 未中奖弹出框
        vPW = ((LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
                R.layout.pop_not_winning, null);
        final PopupWindow pw = new PopupWindow(vPW, LayoutParams.FILL_PARENT,
                LayoutParams.FILL_PARENT, true);
        pw.setBackgroundDrawable(new BitmapDrawable());

        pw.setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                pw.dismiss();
            }
        });
        ImageView close = (ImageView) vPW.findViewById(R.id.pop_close);
        close.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                pw.dismiss();
            }
        });

        pw.showAtLocation(parent, Gravity.CENTER_VERTICAL, 0, 0);
    }

    /**
     * 停止抽奖后，指针和相应的得奖显示
     *
     */
    private void stopWheel(int index, View view) {
        // stopWheel is reached only from resultLottery, after startLottery has set animation, so
        // here the spin is cleared and judge reset on every call.
        if (animation != null) {
            view.clearAnimation();
            judge = false;
        }
        // Each index n from 1 to 8 maps to 360 + 45 × n degrees, one full turn plus n eighths of a
        // turn. Example: index 3 gives 360 + 135 = 495. Any other index applies no final rotation.
        switch (index) {
            case 1:// 405为：指针所显示的角度
                showAnimation(view, 405);
                break;
            case 2:
                showAnimation(view, 450);
                break;
            case 3:
                showAnimation(view, 495);
                break;
            case 4:
                showAnimation(view, 540);
                break;
            case 5:
                showAnimation(view, 585);
                break;
            case 6:
                showAnimation(view, 630);
                break;
            case 7:
                showAnimation(view, 675);
                break;
            case 8:
                showAnimation(view, 720);
                break;
            default:
                break;
        }
    }

    /**
     * 转盘旋转动画
     *
     * @param mView     旋转的控件
     * @param toDegrees 旋转角度
     */
    public void showAnimation(View mView, int toDegrees) {
        // 获取中心点响应的坐标
        final float centerX = mView.getWidth() / 2.0f;
        // The pivot is the view's center in its own pixel coordinates, taken from its laid-out
        // size at call time.
        final float centerY = mView.getHeight() / 2.0f;
        // The rotation always starts at 0 degrees, so toDegrees is measured from the image's
        // unrotated orientation, not from where the spin stopped.
        RotateAnimation rotateAnimation = new RotateAnimation(0, toDegrees, centerX, centerY);
        rotateAnimation.setDuration(300);// 设置动画持续时间
        /* 设置动画结束后保持当前的位置（即不返回到动画开始前的位置） */
        rotateAnimation.setFillAfter(true);
        // The final turn lasts 300 ms and fill-after keeps the wheel at toDegrees, so the pointer
        // stays on the prize segment until the next spin replaces this animation.
        mView.startAnimation(rotateAnimation);
    }

}
