/*
 * Binds a list of string maps to rows that each show a name, a time string and an image. getView
 * inflates reflection_item only for a missing recycled view, caches the three child views in a
 * ViewHolder set as the view's tag, and fills them from the map at the given position. The image
 * URL is Urls.HTTP_DUI_IMAGE followed by the map's photo_url.
 */
package com.braviro.platform.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.braviro.platform.R;
import com.braviro.platform.urls.Urls;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;
import java.util.Map;

public class ReflectionMyReflectionAdapter extends BaseAdapter {

	/**
	 * Reassigned to the holder of whichever row getView is binding, so it keeps no state between
	 * rows.
	 */
	private ViewHolder holder = new ViewHolder();
	private LayoutInflater mInflater;
	private Context context;
	private List<Map<String, String>> list;
	private ImageLoader imageLoader;

	public ReflectionMyReflectionAdapter(Context context,
										 List<Map<String, String>> sets) {
		mInflater = LayoutInflater.from(context);
		this.context = context;
		list = sets;
		// The ImageLoader singleton is fetched once and shared by every row.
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
			// A null root means the layout's root layout_ attributes are ignored.
			convertView = mInflater.inflate(R.layout.reflection_item, null);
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
		// A photo_url of "a.jpg" yields HTTP_DUI_IMAGE + "a.jpg". An absent key appends the text
		// null instead.
		String url = Urls.HTTP_DUI_IMAGE + list.get(position).get("photo_url");
		imageLoader.displayImage(url, holder.reflection_item_img);

		return convertView;
	}

	class ViewHolder {
		TextView reflection_item_name;
		TextView reflection_item_data;
		ImageView reflection_item_img;
	}
}
