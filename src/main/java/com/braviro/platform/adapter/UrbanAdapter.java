/*
 * Configures CollegesAdapter for the 都市堂 activity list by passing a sign, icon and label; all list
 * behavior comes from the parent class.
 */
package com.braviro.platform.adapter;

import android.app.Activity;

import com.braviro.platform.R;
import com.braviro.platform.been.UrbanBean;

import java.util.List;

/**
 * 都市堂活动列表对应的适配器：与高校盟相同，报名以 sign "0"（都市堂）提交。
 */
public class UrbanAdapter extends CollegesAdapter {

	public UrbanAdapter(Activity context, List<UrbanBean> list) {
		super(context, list, "0", R.drawable.activity_ic_city, "都市堂");
	}
}
