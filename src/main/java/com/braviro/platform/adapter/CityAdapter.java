/*
 * Adapts a list of CityBean to single-line choose_item rows that show only the city name. It uses
 * the same recycle-through-tag pattern as the cinema adapter, and the item id is the position.
 */
package com.braviro.platform.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.braviro.platform.R;
import com.braviro.platform.been.CityBean;

import java.util.List;

/**
 * 城市下拉框对应的适配器，每行只显示名称
 */
public class CityAdapter extends BaseAdapter {

	private Context context;
	private LayoutInflater inflater;
	private List<CityBean> list;

	public CityAdapter(Context context, List<CityBean> list) {
		this.context = context;
		// The list is stored by reference, so the count and rows follow the caller's list.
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
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		ViewHolder holder;
		// New rows are inflated with a null parent; recycled rows reuse the holder saved in the
		// tag.
		if (view == null) {
			holder = new ViewHolder();
			view = inflater.inflate(R.layout.choose_item, null);
			holder.tv_name = (TextView) view.findViewById(R.id.tv_name);
			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}
		// Only the name is shown; getItem returns the whole bean, so callers can read the id.
		holder.tv_name.setText(list.get(position).getCity_name());
		return view;
	}

	class ViewHolder {
		TextView tv_name;
	}
}
