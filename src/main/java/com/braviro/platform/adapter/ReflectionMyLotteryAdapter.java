/*
 * Binds a list of string maps to rows that show a name, a time string and an image. getView
 * inflates my_relection only when no recycled view is given, caches its three child views in a
 * tagged ViewHolder, and fills them from the map at the given position. Unlike the other
 * reflection adapters, the image URL is taken from prod_url exactly as stored, with no prefix
 * added.
 */
package com.braviro.platform.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.braviro.platform.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;
import java.util.Map;

public class ReflectionMyLotteryAdapter extends BaseAdapter {

	/**
	 * Reassigned by each getView call to the holder of the row being bound, so it holds no per-row
	 * state.
	 */
	private ViewHolder holder = new ViewHolder();
	private LayoutInflater mInflater;
	private Context context;
	private List<Map<String, String>> list;
	Bitmap bitmap;
	private ImageLoader imageLoader;

	public ReflectionMyLotteryAdapter(Context context,
									  List<Map<String, String>> sets) {
		mInflater = LayoutInflater.from(context);
		this.context = context;
		list = sets;
		// The ImageLoader singleton is fetched once here and reused for every row.
		imageLoader = ImageLoader.getInstance();
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.size() != 0 ? list.size() : 0;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			holder = new ViewHolder();
			// A null root leaves the root layout_ attributes of my_relection unapplied.
			convertView = mInflater.inflate(R.layout.my_relection, null);
			holder.reflection_item_name = (TextView) convertView
					.findViewById(R.id.reflection_item_name);
			holder.reflection_item_data = (TextView) convertView
					.findViewById(R.id.reflection_item_data);
			holder.reflection_item_img = (ImageView) convertView
					.findViewById(R.id.reflection_item_img);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// The text comes from the keys name and time; position must lie in 0..getCount()-1.
		holder.reflection_item_name.setText(list.get(position).get("name"));
		holder.reflection_item_data.setText(list.get(position).get("time"));

		// The map value is used as the full URL, so it must already be absolute.
		String url = list.get(position).get("prod_url");
		imageLoader.displayImage(url, holder.reflection_item_img);

		return convertView;
	}

	class ViewHolder {
		TextView reflection_item_name;
		TextView reflection_item_data;
		ImageView reflection_item_img;
	}
}
