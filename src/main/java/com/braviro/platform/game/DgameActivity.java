/*
 * A whack-a-mole game screen. A self-rescheduling Handler tick (task) advances a timer, picks
 * which of nine holes shows a mole, drains life, levels up and redraws the score and life text.
 * Nine click listeners change the same fields to score hits or punish misses. The start button
 * requires login, then either resets after game over or toggles pause and resume through run. When
 * life reaches zero the tick stops itself, and a worker thread posts the score to the server; the
 * reply returns through Over_handler, which shows a win or lose dialog on the main thread.
 */
package com.braviro.platform.game;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.braviro.platform.R;
import com.braviro.platform.activity.Login_in_Activity;
import com.braviro.platform.gson.GsonGetWhacAMole;
import com.braviro.platform.urls.Urls;
import com.braviro.platform.utils.HttpClient;
import com.braviro.platform.utils.SharedPreference;
import com.braviro.platform.utils.ToastUtil;
import com.braviro.platform.utils.Tools;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/***
 *  砸老鼠小游戏
 */

public class DgameActivity extends Activity {

	private ImageView img_game_back;
	private ImageView img1,img2,img3,img4,img5,img6,img7,img8,img9;//地鼠图片

	private Button btnKaiGuan;//开始按钮
	private Button intent_yaoyiyao_btn;
	private TextView txtFen,txtsmz;//分数，生命值

	private long count = 0;// 计数
	private String stwcd="0%";//完成度
	private String stsmz = "**********100%";//生命值
	private String strs="";//拼接用字符串

	/**
	 * True while the game is paused or not yet started; the start button flips it to choose
	 * between resume and pause.
	 */
	private boolean YesOrNo = true;//游戏开始/结束开关
	/**
	 * imggb sets this true when a mole appears and a hit clears it, so if it is still true when
	 * the next mole appears, the tick counts the previous mole as escaped.
	 */
	private boolean sfdj=false;//当前地鼠是否可打
	private boolean run = false;//启动定时开关
	
	/**
	 * Values 1..9 pick the hole that shows the mole; the restart path sets 0 so that imggb shows
	 * every hole empty.
	 */
	private int num;//地鼠图片控制
	/**
	 * Ticks a mole stays up; at the starting tdtime of 100 ms, 8 ticks is about 800 ms per mole.
	 */
	private int td = 8;//出来的时间
	private int tt = 0;//时间变量
	private int tdtime = 100;//定时器时间
	private int fen=0;//分数
	private int sw = 0;//失败次数
	/**
	 * Grows by 10 per hit; level dj ends when it reaches dj*100, so level 1 takes 10 hits and
	 * level 2 takes 20.
	 */
	private int wcd = 0;//完成度
	private int smz = 100;//生命值
	
	private int dj = 1;//当前游戏等级
	
	/**
	 * Shared index for both bar-building loops in task.
	 */
	private int i = 0;//循环变量
	
	private Handler handler = new Handler();//定时
	
	/**
	 * When run is true, each run schedules the next one before doing its work, so the loop
	 * continues until run is cleared. When run is false, only the text refresh at the end runs,
	 * which is why the pause and game-over paths post it once.
	 */
	private Runnable task = new Runnable() {
		public void run() {

			if (run) {// 是否启动定时器

				handler.postDelayed(this, tdtime);// 定时器时间 --开始timer
				count++;// 计数

				// Clearing run makes the tick already queued above skip the game logic, so the
				// loop ends there. The start button stays disabled until Over_handler has shown
				// the result.
				if (smz <= 0) {// 生命值耗尽，游戏结束
					run = false;
					handler.post(task);
					
					/***判断网络是否可用**/
					if (Tools.isNetworkAvailable(DgameActivity.this)) {
						btnKaiGuan.setClickable(false);//等待结果期间不能重新开始
						new Thread(getWhacAMole_runnable).start();
					} else {
						ToastUtil.show(DgameActivity.this,
								getString(R.string.not_network));
					}
				}

				// Math.random()*9 lies in [0,9), so the cast plus 1 gives 1..9. tt restarts at 0
				// and is raised to 1 below, so the next mole comes after 8 more ticks. Each new
				// mole costs 5 life; a missed one costs a further 10 life and 5 points, so a
				// missed mole costs 15 life in total and a hit (+10) nets +5.
				if (tt == td) {//初始化时间与地鼠图片随机展示
					num = (int) (Math.random() * 9) + 1;
					tt = 0;
					if (sfdj) {
						fen = fen - 5;
						sw++;
						smz = smz - 10;//生命值
					}
					imggb();
					smz = smz - 5;
				}
				tt++;

				// Hits can push life past 100 between ticks; the cap is applied here, on the next
				// tick.
				if (smz >= 100) {
					smz = 100;
				}

				/**生命值**/
				strs = "";
				// One star per 6 life points: 100 gives 16 stars then "100%", and 59 gives 9 stars
				// then "59%".
				for (i = 0; i < smz / 6; i++) {
					strs = strs + "*";
				}
				stsmz = strs + smz + "%";

				/**进度条**/
				strs = "";
				// Shows progress within the current level as wcd/dj percent; on level 2 with wcd
				// 100 that is 50%, drawn as 12 stars.
				for (i = 0; i < wcd / dj / 4; i++) {
					strs = strs + "*";
				}
				stwcd = strs + wcd / dj + "%";

				// Level up: the tick delay shrinks by a fifth in integer math (100, 80, 64, 51…),
				// and progress and life reset.
				if (wcd >= dj * 100) {
					tdtime = tdtime * 4 / 5;
					dj++;
					wcd = 0;
					smz = 100;
				}
			}

			// This sits outside the run check, so a single post also refreshes the text while
			// paused.
			txtFen.setText("得分: " + fen);// 得分
			txtsmz.setText("生命值：" + stsmz);
		}

	};

	/**
	 * Shows the empty-hole image in every hole except the one numbered num, which shows the mole
	 * and marks it hittable. With num 0 every hole is empty and sfdj is left as it was.
	 */
	public void imggb() {
		if (num == 0) {
			img1.setImageDrawable(getResources().getDrawable(R.drawable.keng));
			img2.setImageDrawable(getResources().getDrawable(R.drawable.keng));
			img3.setImageDrawable(getResources().getDrawable(R.drawable.keng));
			img4.setImageDrawable(getResources().getDrawable(R.drawable.keng));
			img5.setImageDrawable(getResources().getDrawable(R.drawable.keng));
			img6.setImageDrawable(getResources().getDrawable(R.drawable.keng));
			img7.setImageDrawable(getResources().getDrawable(R.drawable.keng));
			img8.setImageDrawable(getResources().getDrawable(R.drawable.keng));
			img9.setImageDrawable(getResources().getDrawable(R.drawable.keng));
		}
		if (num == 1) {
			img1.setImageDrawable(getResources().getDrawable(R.drawable.laoshu));
			sfdj = true;
		} else {
			img1.setImageDrawable(getResources().getDrawable(R.drawable.keng));
		}
		if (num == 2) {
			img2.setImageDrawable(getResources().getDrawable(R.drawable.laoshu));
			sfdj = true;
		} else {
			img2.setImageDrawable(getResources().getDrawable(R.drawable.keng));
		}
		if (num == 3) {
			img3.setImageDrawable(getResources().getDrawable(R.drawable.laoshu));
			sfdj = true;
		} else {
			img3.setImageDrawable(getResources().getDrawable(R.drawable.keng));
		}
		if (num == 4) {
			img4.setImageDrawable(getResources().getDrawable(R.drawable.laoshu));
			sfdj = true;
		} else {
			img4.setImageDrawable(getResources().getDrawable(R.drawable.keng));
		}
		if (num == 5) {
			img5.setImageDrawable(getResources().getDrawable(R.drawable.laoshu));
			sfdj = true;
		} else {
			img5.setImageDrawable(getResources().getDrawable(R.drawable.keng));
		}
		if (num == 6) {
			img6.setImageDrawable(getResources().getDrawable(R.drawable.laoshu));
			sfdj = true;
		} else {
			img6.setImageDrawable(getResources().getDrawable(R.drawable.keng));
		}
		if (num == 7) {
			img7.setImageDrawable(getResources().getDrawable(R.drawable.laoshu));
			sfdj = true;
		} else {
			img7.setImageDrawable(getResources().getDrawable(R.drawable.keng));
		}
		if (num == 8) {
			img8.setImageDrawable(getResources().getDrawable(R.drawable.laoshu));
			sfdj = true;
		} else {
			img8.setImageDrawable(getResources().getDrawable(R.drawable.keng));
		}
		if (num == 9) {
			img9.setImageDrawable(getResources().getDrawable(R.drawable.laoshu));
			sfdj = true;
		} else {
			img9.setImageDrawable(getResources().getDrawable(R.drawable.keng));
		}
	}

	/**
	 * Only binds views and listeners; no tick runs until the start button is pressed.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_game);

		
		img1=(ImageView) findViewById(R.id.img1);
		img2=(ImageView) findViewById(R.id.img2);
		img3=(ImageView) findViewById(R.id.img3);
		img4=(ImageView) findViewById(R.id.img4);
		img5=(ImageView) findViewById(R.id.img5);
		img6=(ImageView) findViewById(R.id.img6);
		img7=(ImageView) findViewById(R.id.img7);
		img8=(ImageView) findViewById(R.id.img8);
		img9=(ImageView) findViewById(R.id.img9);
		
		
				
		img_game_back=(ImageView) findViewById(R.id.img_game_back);
		btnKaiGuan=(Button) findViewById(R.id.btnKaiGuan);
		txtFen=(TextView) findViewById(R.id.txtFen);
		txtsmz=(TextView)findViewById(R.id.txtsmz); 
		
		img_game_back.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		btnKaiGuan.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				/***判断是否登录**/
				if(SharedPreference.sp_getLogin(DgameActivity.this, "isLogin")){

					/********************/
					if (smz <= 0) {
						num = 0;
						td = 8;
						tt = 0;
						tdtime = 100;
						fen = 0;
						sw = 0;
						count = 0;
						wcd = 0;
						smz = 100;
						dj = 1;
						YesOrNo = true;
						sfdj = false;
						imggb();
						YesOrNo = false;
						run = true;
						handler.postDelayed(task, 1000);
					} else 
					
					if (YesOrNo) {
						YesOrNo = false;
						run = true;
						// Removing a queued tick before posting stops two loops from running at
						// once, which would double the tick rate.
						handler.removeCallbacks(task);//暂停前排好的一拍不再接着走
						handler.postDelayed(task, 1000);
						// --开始
					} else {
						// Clearing run ends the loop at its next run; the immediate post only
						// refreshes the text.
						YesOrNo = true;
						run = false;
						handler.post(task);// --暂停
					}
					
				}else{
					Intent intent_login = new Intent(DgameActivity.this,Login_in_Activity.class);
					startActivity(intent_login);
				}
			}
		});

		// A hit counts only while sfdj is true, so tapping the same mole twice scores once.
		// Tapping any other hole costs 5 points and 5 life. For example, from 50 life and 0
		// points, a hit gives 60 life and 10 points. The other eight listeners apply the same rule
		// to their own hole number.
		img1.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (num == 1) {
					if (sfdj) {
						fen = fen + 10;
						sfdj = false;
						smz = smz + 10;
						wcd = wcd + 10;
						img1.setImageDrawable(getResources().getDrawable(
								R.drawable.hit));
					}
				} else {
					fen = fen - 5;
					sw++;
					smz = smz - 5;//生命值
				}
			}
		});
		// Same rule as hole 1, for hole 2.
		img2.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (num == 2) {
					if (sfdj) {
						fen = fen + 10;
						sfdj = false;
						smz = smz + 10;
						wcd = wcd + 10;
						img2.setImageDrawable(getResources().getDrawable(
								R.drawable.hit));
					}
				} else {
					fen = fen - 5;
					sw++;
					smz = smz - 5;//生命值
				}
			}
		});
		img3.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (num == 3) {
					if (sfdj) {
						fen = fen + 10;
						sfdj = false;
						smz = smz + 10;
						wcd = wcd + 10;
						img3.setImageDrawable(getResources().getDrawable(
								R.drawable.hit));
					}
				} else {
					fen = fen - 5;
					sw++;
					smz = smz - 5;//生命值
				}
			}
		});
		img4.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (num == 4) {
					if (sfdj) {
						fen = fen + 10;
						sfdj = false;
						smz = smz + 10;
						wcd = wcd + 10;
						img4.setImageDrawable(getResources().getDrawable(
								R.drawable.hit));
					}
				} else {
					fen = fen - 5;
					sw++;
					smz = smz - 5;//生命值
				}
			}
		});
		img5.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (num == 5) {
					if (sfdj) {
						fen = fen + 10;
						sfdj = false;
						smz = smz + 10;
						wcd = wcd + 10;
						img5.setImageDrawable(getResources().getDrawable(
								R.drawable.hit));
					}
				} else {
					fen = fen - 5;
					sw++;
					smz = smz - 5;//生命值
				}
			}
		});
		img6.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (num == 6) {
					if (sfdj) {
						fen = fen + 10;
						sfdj = false;
						smz = smz + 10;
						wcd = wcd + 10;
						img6.setImageDrawable(getResources().getDrawable(
								R.drawable.hit));
					}
				} else {
					fen = fen - 5;
					sw++;
					smz = smz - 5;//生命值
				}
			}
		});
		img7.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (num == 7) {
					if (sfdj) {
						fen = fen + 10;
						sfdj = false;
						smz = smz + 10;
						wcd = wcd + 10;
						img7.setImageDrawable(getResources().getDrawable(
								R.drawable.hit));
					}
				} else {
					fen = fen - 5;
					sw++;
					smz = smz - 5;//生命值
				}
			}
		});
		img8.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (num == 8) {
					if (sfdj) {
						fen = fen + 10;
						sfdj = false;
						smz = smz + 10;
						wcd = wcd + 10;
						img8.setImageDrawable(getResources().getDrawable(
								R.drawable.hit));
					}
				} else {
					fen = fen - 5;
					sw++;
					smz = smz - 5;//生命值
				}
			}
		});
		// Same rule as hole 1, for hole 9.
		img9.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (num == 9) {
					if (sfdj) {
						fen = fen + 10;
						sfdj = false;
						smz = smz + 10;
						wcd = wcd + 10;
						img9.setImageDrawable(getResources().getDrawable(
								R.drawable.hit));
					}
				} else {
					fen = fen - 5;
					sw++;
					smz = smz - 5;//生命值
				}
			}
		});

	}

	@Override
	protected void onDestroy() {
		// Dropping the queued tick stops the loop from touching views after the screen is gone.
		handler.removeCallbacks(task);//离开页面时停止定时器
		super.onDestroy();
	}
	
	/**
	 * Both fields are written on the worker thread; Over_handler later reads map for the prize
	 * amount.
	 */
	private List<NameValuePair> list;//请求参数
	private Map<String, String> map;//解析gson数据格式
	
	private String user_id;
	
	
	/*****捕鼠游戏的接口****/
	// 多线程 - 抓老鼠接口
		Runnable getWhacAMole_runnable = new Runnable() {
			@Override
			public void run() {
				// 请求参数
				user_id=SharedPreference.getUserId(DgameActivity.this);
				list = new ArrayList<NameValuePair>();
				list.add(new BasicNameValuePair("secureCode", Urls.SECURECODE));// 得到接口秘钥
				list.add(new BasicNameValuePair("user_id", user_id));
				list.add(new BasicNameValuePair("platform_type",Urls.PLATFORM_TYPE));
				list.add(new BasicNameValuePair("score",fen+""));
				
				map = new HashMap<String, String>();
				String setorderinfo = HttpClient.getDate(Urls.INFGAME_WHACAMOLE_URL, list);
				map = GsonGetWhacAMole.getWhacAMole(setorderinfo);
				//status为Y表示中奖
				String status = map.get("status");
				// Any status other than "Y", including a missing one, is treated as a loss.
				if("Y".equals(status)){
					Over_handler.sendEmptyMessage(1);
				}else{
					Over_handler.sendEmptyMessage(2);
				}
			}
		};
		
		@SuppressLint("HandlerLeak")
		private Handler Over_handler = new Handler() {

			@Override
			public void handleMessage(Message msg) {
				// A dialog cannot be shown on a screen that is closing, so the result is dropped.
				if (isFinishing()) {//页面已关闭，不再弹出
					return;
				}
				switch (msg.what) {
				case 1:
					AlertDialog.Builder alertDialog=new AlertDialog.Builder(DgameActivity.this);
					alertDialog.setTitle("恭喜你！");
					// gp is the prize amount taken from the same server reply.
					alertDialog.setMessage("您中了"+map.get("gp")+"牛币");
					alertDialog.setPositiveButton("好的", null);
					alertDialog.show();
					// Re-enabling the button lets the player restart; since life is still at or
					// below zero, the click takes the reset branch.
					btnKaiGuan.setClickable(true);
					break;
				case 2:
					AlertDialog.Builder alertDialogLose=new AlertDialog.Builder(DgameActivity.this);
					alertDialogLose.setTitle("很遗憾！");
					alertDialogLose.setMessage("您的体力与幸运不足");
					alertDialogLose.setPositiveButton("好的", null);
					alertDialogLose.show();
					btnKaiGuan.setClickable(true);
					break;
				default:
					break;
				}
				super.handleMessage(msg);
			}

		};


}
