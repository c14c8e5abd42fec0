/*
 * Lets the user pick a cinema through three linked spinners (province, city, cinema) and returns
 * the choice to the caller. Provinces and cities come from DBManager, and cinemas come from
 * PublicService.getCinemaList for the chosen city. Each load ends with a handler message (1, 2 or
 * 3) that rebuilds the matching spinner adapter on the UI thread. Selecting a province loads its
 * cities, selecting a city loads its cinemas, and selecting a cinema records its id and name. The
 * OK button sends the last recorded names and cinema id back with result code 1 and finishes.
 */
package com.braviro.platform.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.Spinner;

import com.braviro.platform.R;
import com.braviro.platform.adapter.CinemaAdapter;
import com.braviro.platform.adapter.CityAdapter;
import com.braviro.platform.adapter.ProvinceAdapter;
import com.braviro.platform.been.CinemaBean;
import com.braviro.platform.been.CityBean;
import com.braviro.platform.been.ProvinceBean;
import com.braviro.platform.utils.DBManager;
import com.braviro.platform.utils.PublicService;
import com.braviro.platform.utils.ToastUtil;
import com.braviro.platform.utils.Tools;

import java.util.List;

public class GiftAdressCityActivity extends Activity {
	private Spinner gift_province;
	private Spinner gift_city;
	private Spinner gift_cinema;
	private Button gift_button_ok;
	List<CinemaBean> cinemaList;
	List<CityBean> cityList;
	List<ProvinceBean> provinceList;
	DBManager db = new DBManager(this);
	/**
	 * Selection state filled in by the spinner listeners and read by the OK button. Each value
	 * stays null until its spinner has reported a selection.
	 */
	String user_id,prod_type,prod_name,film_id,cinema_id,cinema_name,city_name,province_id,city_id,province_name;
	PublicService ps = PublicService.getInstance();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		//去掉Activity默认的标题栏
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		// Comes after requestWindowFeature because Android requires window features to be
		// requested before content is added.
		setContentView(R.layout.activity_giftaddress);
		//初始化控件
		intview();
		//初始化数据
		initData();
	}
	private void intview() {
		gift_province = (Spinner) findViewById(R.id.gift_province);
		gift_city = (Spinner) findViewById(R.id.gift_city);
		gift_cinema = (Spinner) findViewById(R.id.gift_cinema);
		gift_button_ok = (Button) findViewById(R.id.gift_button_ok);
		gift_province.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> arg0, View arg1,
					int position, long arg3) {
				// The guard ignores selections made while no province list is loaded. position
				// indexes provinceList because that same list backs the ProvinceAdapter.
				if(provinceList!=null&&provinceList.size()>0){
					//用于市的查询
					province_id=provinceList.get(position).getProvince_ID();
					// The city lookup runs synchronously on the UI thread inside this listener.
					// Message 2 then swaps in a new CityAdapter.
					cityList=db.findCityList(province_id);
					province_name=provinceList.get(position).getProvince_name();
					handler.sendEmptyMessage(2);
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {

			}
		});
		gift_city.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> arg0, View arg1,
					int position, long arg3) {
				if(cityList!=null&&cityList.size()>0){
					city_id = cityList.get(position).getCity_id();
					city_name = cityList.get(position).getCity_name();
					// Each city selection starts a new fetch thread, and the cinema spinner is
					// rebuilt when that thread's message 3 arrives.
					getCinema();
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {

			}
		});
		gift_cinema.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> arg0, View arg1,
					int position, long arg3) {
				if(cinemaList!=null&&cinemaList.size()>0){
					// Only this listener sets cinema_id and cinema_name. If the cinema list is
					// empty, they keep whatever values they held before.
					cinema_id = cinemaList.get(position).getCinema_id();
					cinema_name = cinemaList.get(position).getCinema_name();
				}
			}
			@Override
			public void onNothingSelected(AdapterView<?> arg0) {

			}
		});
		gift_button_ok.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent mIntent = new Intent();
				//利用Bundle选择传递参数
				Bundle mBundle = new Bundle();
				// The bundle carries the latest selections. If no cinema was ever selected,
				// cinema_id and cinema_name go back as null.
				mBundle.putString("cinema_id", cinema_id);
				mBundle.putString("cinema_name", cinema_name);
				mBundle.putString("city_name", city_name);
				mBundle.putString("province_name", province_name);
				//把Bundle对象添加到Intent中保存,如果还有其数据可以存入可以多次putExtras进行存入
				mIntent.putExtras(mBundle);
				//设置返回数据,源Activity的onActivityResult()函数会接收到这里回传的数据
				GiftAdressCityActivity.this.setResult(1,
						mIntent);
				//关闭当前的Activity
				GiftAdressCityActivity.this.finish();
			}
		});
	}
	
	void initData(){
		// Provinces are read from the local DBManager, yet loading is skipped with a toast when
		// the network is unavailable, which leaves all three spinners empty.
		if(Tools.isNetworkAvailable(this)){
			new Thread(new Runnable() {
				public void run() {
					provinceList=db.findProvinceList();
					handler.sendEmptyMessage(1);
				}
			}).start();
		}else{
			ToastUtil.show(this, getString(R.string.not_network));
		}
	}
	
	private void getCinema() {
		new Thread(new Runnable() {
			@Override
			public void run() {
				// Fetches cinemas for the city_id set by the city listener, then posts 3 so the
				// adapter is rebuilt on the UI thread.
				cinemaList = ps.getCinemaList(GiftAdressCityActivity.this,
						city_id);
				handler.sendEmptyMessage(3);
			}
		}).start();
	}

	/**
	 * Created on the UI thread, so all three adapter rebuilds run on the main looper, whether the
	 * data came from a worker thread or from the province listener.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				updateProvinceAdapter();
				break;
			case 2:
				updateCityAdapter();
				break;
			case 3:
				updateCinemaAdapter();
				break;
			default:
				break;
			}
		}
	};
	
   private void updateProvinceAdapter() {
		// Each load creates a new adapter around the current list instead of updating the old
		// adapter.
		ProvinceAdapter adapter=new ProvinceAdapter(this, provinceList);
		gift_province.setAdapter(adapter);
	}

	private void updateCityAdapter() {
		CityAdapter adapter=new CityAdapter(this, cityList);
		gift_city.setAdapter(adapter);
	}
	
	
	private void updateCinemaAdapter() {
		CinemaAdapter adapter=new CinemaAdapter(this, cinemaList);
		gift_cinema.setAdapter(adapter);
	}
}
