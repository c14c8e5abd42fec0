/*
 * Fills the city picker grid from a list of UrbanCityBean, each cell showing the city name. Cells
 * are inflated once and then recycled, with a ViewHolder in the tag saving repeated lookups. The
 * caller's list is stored by reference, so later changes show on refresh.
 */
package com.braviro.platform.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.braviro.platform.R;
import com.braviro.platform.been.UrbanCityBean;

import java.util.List;

/**
 * 选择城市弹框中城市格子的适配器，每格显示城市名称
 */
public class UrbanCityAdapter extends BaseAdapter {
	private Context context;
	private List<UrbanCityBean> list;
	private LayoutInflater inflater;

	public UrbanCityAdapter(Context context, List<UrbanCityBean> list) {
		this.context = context;
		this.list = list;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is just the position, so it identifies a slot, not a city.
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		ViewHolder holder;
		if (view == null) {
			holder = new ViewHolder();
			view = inflater.inflate(R.layout.pop_city_item, null);
			holder.tv_city = (TextView) view.findViewById(R.id.tv_city);
			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}
		holder.tv_city.setText(list.get(position).getCity_name());
		return view;
	}

	class ViewHolder {
		TextView tv_city;
	}
}
