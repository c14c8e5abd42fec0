/*
 * Lets a prize winner pick a province, city and cinema, then asks the server which prize is bound
 * to that choice and routes by prize type. Province and city lists come from the local DBManager,
 * the cinema list from PublicService for the chosen city. Each slow load runs on a worker thread
 * and reports through handler codes 1 to 4, which refill the spinners or handle the prize on the
 * main thread. The selections chain: a province loads its cities, a city loads its cinemas, and a
 * cinema sets cinema_id, which the OK button then sends.
 */
package com.braviro.platform.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.Spinner;

import com.braviro.platform.R;
import com.braviro.platform.adapter.CinemaAdapter;
import com.braviro.platform.adapter.CityAdapter;
import com.braviro.platform.adapter.ProvinceAdapter;
import com.braviro.platform.been.CinemaBean;
import com.braviro.platform.been.CityBean;
import com.braviro.platform.been.LotteryWinnersInfoBean;
import com.braviro.platform.been.ProvinceBean;
import com.braviro.platform.utils.DBManager;
import com.braviro.platform.utils.PublicService;
import com.braviro.platform.utils.SharedPreference;
import com.braviro.platform.utils.ToastUtil;
import com.braviro.platform.utils.Tools;

import java.util.List;

/**
 * 中奖信息填写
 * 
 * 
 */
public class LotteryChooseActivity extends Activity implements View.OnClickListener {
   ImageView back;
   /**
    * Selection state written by the spinner listeners; film_id and user_id are read from
    * SharedPreference when OK is pressed, and the prod_ fields and release_date come from the
    * server reply.
    */
   String province_id, city_id, cinema_id, film_id, user_id, cinema_name,
			release_date, prod_type, prod_name;
   Spinner provinceSpinner, citySpinner, cinemaSpinner;
	Button button_ok;
  List<ProvinceBean> provinceList;
  List<CityBean> cityList;
	List<CinemaBean> cinemaList;
  /**
   * Built with this activity as context during field initialisation; it supplies the province and
   * city lists.
   */
  DBManager db = new DBManager(this);
  PublicService ps = PublicService.getInstance();
	/**
	 * Set by the worker in getLotteryWinnersInfo; when it is null, winningTicket shows the xinxi
	 * message instead of routing.
	 */
	LotteryWinnersInfoBean lotteryWinnersInfoBean;// 与影院绑定优惠券bean

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_choose);
		initView();
		initData();
	}

	private void initView() {
		back = (ImageView) findViewById(R.id.img_choose_back);
		back.setOnClickListener(this);
		provinceSpinner = (Spinner) findViewById(R.id.province);
		citySpinner = (Spinner) findViewById(R.id.city);
		cinemaSpinner = (Spinner) findViewById(R.id.cinema);
		button_ok = (Button) findViewById(R.id.button_ok);
		button_ok.setOnClickListener(this);
		provinceSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {// 省份选择

					public void onItemSelected(AdapterView<?> arg0, View arg1,
							int position, long arg3) {
						// Returns early for events that arrive before the list loads or on an
						// empty list; otherwise position indexes the list behind the current
						// adapter.
						if (provinceList == null || provinceList.size() <= 0) {
							return;
						}
						province_id = provinceList.get(position)
								.getProvince_ID();
						// The city lookup runs here on the main thread; code 2 then gives the city
						// spinner a new adapter, whose first item is selected and fires the city
						// listener, which loads cinemas.
						cityList = db.findCityList(province_id);
						handler.sendEmptyMessage(2);
					}

					@Override
					public void onNothingSelected(AdapterView<?> arg0) {

					}
				});
		citySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {// 城市选择

					public void onItemSelected(AdapterView<?> arg0, View arg1,
							int position, long arg3) {
						if (cityList == null || cityList.size() <= 0) {
							return;
						}
						city_id = cityList.get(position).getCity_id();
						getCinema();
					}

					@Override
					public void onNothingSelected(AdapterView<?> arg0) {

					}
				});
		cinemaSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {// 影院选择

					public void onItemSelected(AdapterView<?> arg0, View arg1,
							int position, long arg3) {
						if (cinemaList == null || cinemaList.size() <= 0) {
							return;
						}
						cinema_id = cinemaList.get(position).getCinema_id();
						cinema_name = cinemaList.get(position).getCinema_name();
						// The id is persisted on every cinema selection, not only when OK is
						// pressed.
						SharedPreference.saveCinemaId(LotteryChooseActivity.this, cinema_id);
					}

					@Override
					public void onNothingSelected(AdapterView<?> arg0) {

					}
				});
	}

	void initData() {
		// The dialog started here is stopped by handler code 1; offline, nothing loads and the
		// spinners stay empty.
		if (Tools.isNetworkAvailable(this)) {
			Tools.startDialog(LotteryChooseActivity.this);
			new Thread(new Runnable() {// 省份列表

						@Override
						public void run() {
							provinceList = db.findProvinceList();
							handler.sendEmptyMessage(1);
						}
					}).start();
		} else {
			ToastUtil.show(this, getString(R.string.not_network));
		}
	}

	@SuppressLint("HandlerLeak")
  Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				Tools.stopDialog();
				updateProvinceAdapter();
				break;
			case 2:
				updateCityAdapter();
				break;

			case 3:
				Tools.stopDialog();
				updateCinemaAdapter();
				break;

			case 4:
				Tools.stopDialog();
				winningTicket();
				break;
			default:
				break;
			}

		}
	};

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.img_choose_back:
			finish();
			break;
		case R.id.button_ok:// 绑定
			getLotteryWinnersInfo();
			break;
		default:
			break;
		}

	}

	/**
	 * Routes by prod_type: "C" opens LotteryReceiveActivity with the prize details and closes this
	 * screen, "E" asks for confirmation in a popup first, "B" shows noticket and returns to
	 * LotteryWheelActivity; any other value is only saved.
	 */
	private void winningTicket() {
		if (lotteryWinnersInfoBean != null) {
			prod_type = lotteryWinnersInfoBean.getProd_type();// C 券，E 实物,B
																// 谢谢参与
			prod_name = lotteryWinnersInfoBean.getLottery_prod_name();
			release_date = lotteryWinnersInfoBean.getRelease_date();
			// Saved before routing, so the type is stored whichever branch follows, "B" included.
			SharedPreference.saveProd_type(this,prod_type);

			if (prod_type.equals("C")) {
				Intent intent = new Intent();
				intent.putExtra("prod_type", prod_type);
				intent.putExtra("prod_name", prod_name);
				intent.putExtra("cinema_name", cinema_name);
				intent.putExtra("release_date", release_date);
				intent.setClass(LotteryChooseActivity.this,
						LotteryReceiveActivity.class);
				startActivity(intent);
				finish();
			} else if (prod_type.equals("E")) {
				showPop(LotteryChooseActivity.this, back);
			} else if (prod_type.equals("B")) {
				ToastUtil.show(this, getString(R.string.noticket));
				finish();
				Intent intent = new Intent();
				intent.setClass(LotteryChooseActivity.this,
						LotteryWheelActivity.class);
				startActivity(intent);
			}
		} else {
			ToastUtil.show(this, getString(R.string.xinxi));
		}
	}

	private void getCinema() {// 获取影院列表
		// Runs on each city selection; code 3 stops the dialog and refills the cinema spinner,
		// whose selected item then sets cinema_id.
		if (Tools.isNetworkAvailable(this)) {
			Tools.startDialog(LotteryChooseActivity.this);
			new Thread(new Runnable() {
				@Override
				public void run() {
					cinemaList = ps.getCinemaList(LotteryChooseActivity.this,
							city_id);
					handler.sendEmptyMessage(3);
				}
			}).start();
		} else {
			ToastUtil.show(this, getString(R.string.not_network));
		}

	}

	/**
	 * Film and user ids are read on the main thread and the film id is turned into text; the
	 * request uses whichever cinema_id was selected last, and code 4 hands the result to
	 * winningTicket.
	 */
	public void getLotteryWinnersInfo() {// 中奖详情
		film_id = String.valueOf(SharedPreference.getFilmId(this));
		user_id = SharedPreference.getUserId(this);
		Tools.startDialog(LotteryChooseActivity.this);
		new Thread(new Runnable() {
			public void run() {
				lotteryWinnersInfoBean = ps.getLotteryWinnersInfoBean(
						LotteryChooseActivity.this, film_id, cinema_id,
						user_id);
				handler.sendEmptyMessage(4);
			}
		}).start();
	}

	/**
	 * Full-screen focusable popup over parent: "no" only dismisses it, while "yes" opens
	 * LotteryReceiveActivity with the same extras as the "C" route but leaves this screen open.
	 */
	private void showPop(Context context, View parent) {
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View vPW = inflater.inflate(R.layout.pop_opt, null);
		final PopupWindow pw = new PopupWindow(vPW, WindowManager.LayoutParams.FILL_PARENT,
				WindowManager.LayoutParams.FILL_PARENT, true);
		pw.setOnDismissListener(new PopupWindow.OnDismissListener() {
			public void onDismiss() {
				pw.dismiss();
			}
		});
		Button yes = (Button) vPW.findViewById(R.id.yes);
		Button no = (Button) vPW.findViewById(R.id.no);
		no.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				pw.dismiss();
			}
		});
		yes.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				Intent intent = new Intent();
				intent.putExtra("prod_type", prod_type);
				intent.putExtra("prod_name", prod_name);
				intent.putExtra("cinema_name", cinema_name);
				intent.putExtra("release_date", release_date);
				intent.setClass(LotteryChooseActivity.this,
						LotteryReceiveActivity.class);
				startActivity(intent);
				pw.dismiss();
			}
		});
		pw.showAtLocation(parent, Gravity.CENTER_VERTICAL, 0, 0);
	}

	/**
	 * Each update builds a new adapter over the current list instead of changing the old one; the
	 * city and cinema updates below do the same.
	 */
	private void updateProvinceAdapter() {
		ProvinceAdapter adapter = new ProvinceAdapter(this, provinceList);
		provinceSpinner.setAdapter(adapter);

	}

	private void updateCityAdapter() {
		CityAdapter adapter = new CityAdapter(this, cityList);
		citySpinner.setAdapter(adapter);

	}

	private void updateCinemaAdapter() {
		CinemaAdapter adapter = new CinemaAdapter(this, cinemaList);
		cinemaSpinner.setAdapter(adapter);

	}
}
