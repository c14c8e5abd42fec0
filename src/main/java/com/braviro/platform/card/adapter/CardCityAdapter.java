/*
 * Supplies one row view per city for a spinner-style list, setting each row's text from the city
 * name at that position. Rows are inflated once and then reused through a holder stored in the
 * view's tag.
 */
package com.braviro.platform.card.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.braviro.platform.R;
import com.braviro.platform.moviecard.gsom.MovieCardCityInfoBeen;

import java.util.List;

/**
 * 观影卡兑换页城市下拉框的适配器
 */
public class CardCityAdapter extends BaseAdapter {

	private LayoutInflater mInflater;
	/**
	 * Held by reference, so changes made to this list show only after the owner calls
	 * notifyDataSetChanged.
	 */
	private List<MovieCardCityInfoBeen> list;
	private Context context;

	public CardCityAdapter(Context context, List<MovieCardCityInfoBeen> list) {
		mInflater = LayoutInflater.from(context);
		this.context = context;
		this.list = list;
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
		// The position doubles as the id, so ids follow list order rather than the city.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// With no recycled row, inflate one and cache its TextView in the tag so later reuse skips
		// findViewById.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.spiner_city_item, null);
			holder.card_spiner_cityname = (TextView) convertView.findViewById(R.id.card_spiner_cityname);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.card_spiner_cityname.setText(list.get(position).getCity_name());
		return convertView;
	}

	class ViewHolder {
		TextView card_spiner_cityname;
	}
}
