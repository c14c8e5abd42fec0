/*
 * Lets the user pick a province, city and district on three linked wheels filled from DBManager,
 * then hands the pick back to the calling screen. onCreate sets up the views first and then loads
 * provinces. Each refresh cascades down the levels: updateCities ends by calling updateAreas, so
 * the city and area lists always belong to the current wheel positions. cityList and areaList are
 * shared fields, written by the refresh methods and read again by returnSSQ. Confirm puts names
 * and ids into a RESULT_OK intent; cancel finishes without setting any result.
 */
package com.braviro.platform.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.braviro.platform.R;
import com.braviro.platform.been.AreaBean;
import com.braviro.platform.been.CityBean;
import com.braviro.platform.been.ProvinceBean;
import com.braviro.platform.utils.DBManager;
import com.braviro.platform.view.wheel.OnWheelChangedListener;
import com.braviro.platform.view.wheel.WheelView;
import com.braviro.platform.widget.adapter.AreaWheelAdapter;
import com.braviro.platform.widget.adapter.CityWheelAdapter;
import com.braviro.platform.widget.adapter.ProvinceWheelAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 省市区选择：三个滚轮分别选省、市、区，数据来自本地数据库。
 * 确定后以 pname/cname/aname 和 pid/cid/aid 返回给调用者。
 */
public class ShengShiQuSelectActivity extends Activity implements View.OnClickListener, OnWheelChangedListener {

	private WheelView id_province, id_city, id_district;
	private Button btn_cancel, btn_confirm;
	/**
	 * Created when the activity object is constructed, before onCreate runs; the find methods
	 * below are only called from onCreate onward.
	 */
	DBManager db = new DBManager(this);
	List<ProvinceBean> provinceList;
	List<CityBean> cityList;
	List<AreaBean> areaList;
	/** 每个滚轮显示的行数 */
	private static final int VISIBLE_ITEMS = 7;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sheng_shi_qu);
		// Must run before initProvince, which uses the wheel fields that initViews assigns.
		initViews();
		initProvince();
	}

	private void initViews() {
		id_province = (WheelView) findViewById(R.id.id_province);
		id_city = (WheelView) findViewById(R.id.id_city);
		id_district = (WheelView) findViewById(R.id.id_district);
		btn_cancel = (Button) findViewById(R.id.btn_cancel);
		btn_confirm = (Button) findViewById(R.id.btn_confirm);

		id_province.setVisibleItems(VISIBLE_ITEMS);
		id_city.setVisibleItems(VISIBLE_ITEMS);
		id_district.setVisibleItems(VISIBLE_ITEMS);
		// Only the province and city wheels get the listener. Moving the district wheel needs no
		// reload, because returnSSQ reads the district position only at confirm time.
		id_province.addChangingListener(this);
		id_city.addChangingListener(this);

		btn_cancel.setOnClickListener(this);
		btn_confirm.setOnClickListener(this);
	}

	/**
	 * 读取省份，并联动第一个省的市和区
	 */
	private void initProvince() {
		provinceList = db.findProvinceList();
		id_province.setViewAdapter(new ProvinceWheelAdapter(this, provinceList));
		// Expects at least one province, since updateCities reads provinceList at the wheel's
		// current index, which is 0 here.
		id_province.setCurrentItem(0);
		updateCities();
	}

	/**
	 * 根据当前省份刷新城市滚轮，并回到第一个城市
	 */
	private void updateCities() {
		int pCurrent = id_province.getCurrentItem();
		// Looks up the province id by wheel index, so provinceList and the province adapter must
		// hold the same list in the same order.
		String province_id = provinceList.get(pCurrent).getProvince_ID();
		cityList = db.findCityList(province_id);
		id_city.setViewAdapter(new CityWheelAdapter(this, cityList));
		id_city.setCurrentItem(0);
		updateAreas();
	}

	/**
	 * 根据当前城市刷新区域滚轮，并回到第一个区
	 */
	private void updateAreas() {
		int cCurrent = id_city.getCurrentItem();
		// Guards an empty city list: a province with no cities gives size 0, while the wheel index
		// stays 0, so 0 < 0 fails and an empty area list is used instead.
		if (cCurrent < cityList.size()) {
			String city_id = cityList.get(cCurrent).getCity_id();
			areaList = db.findAreaList(city_id);
		} else {
			// 该省没有城市时区域也为空
			areaList = new ArrayList<AreaBean>();
		}
		id_district.setViewAdapter(new AreaWheelAdapter(this, areaList));
		id_district.setCurrentItem(0);
	}

	@Override
	public void onChanged(WheelView wheel, int oldValue, int newValue) {
		// Compares by reference to tell the two listened wheels apart. A province change reloads
		// cities, which in turn reloads areas.
		if (wheel == id_province) {
			updateCities();
		} else if (wheel == id_city) {
			updateAreas();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_cancel:
			// No data is returned, so the caller keeps its previous region.
			finish();
			break;
		case R.id.btn_confirm:
			returnSSQ();
			break;

		default:
			break;
		}
	}

	/**
	 * 把选中的省市区名称和ID返回。没有城市或区域时对应的名称和ID为空串。
	 */
	private void returnSSQ() {
		ProvinceBean province = provinceList.get(id_province.getCurrentItem());
		// Empty strings are the defaults, kept when the city or area list is empty; the province
		// values are always read from the list.
		String cname = "", cid = "", aname = "", aid = "";
		int cCurrent = id_city.getCurrentItem();
		if (cCurrent < cityList.size()) {
			cname = cityList.get(cCurrent).getCity_name();
			cid = cityList.get(cCurrent).getCity_id();
		}
		int aCurrent = id_district.getCurrentItem();
		// Same bounds check as for cities. When areaList is empty, the district index 0 is not
		// less than 0, so aname and aid stay empty.
		if (aCurrent < areaList.size()) {
			aname = areaList.get(aCurrent).getArea_name();
			aid = areaList.get(aCurrent).getArea_id();
		}
		Bundle bundle = new Bundle();
		bundle.putString("pname", province.getProvince_name());
		bundle.putString("cname", cname);
		bundle.putString("aname", aname);
		bundle.putString("pid", province.getProvince_ID());
		bundle.putString("cid", cid);
		bundle.putString("aid", aid);
		Intent intent = new Intent();
		intent.putExtras(bundle);
		// RESULT_OK with the six string extras is the only result this screen sets.
		setResult(RESULT_OK, intent);
		finish();
	}
}
