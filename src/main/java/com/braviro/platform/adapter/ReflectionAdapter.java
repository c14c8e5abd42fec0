/*
 * Binds a list of string maps to list rows that each show a name, a time string and a remote
 * image. getView inflates reflection_item only when no recycled view is passed in, and keeps the
 * three child views in a ViewHolder stored as the view's tag. It then fills them from the map at
 * the given position. The image is loaded by the shared ImageLoader singleton from
 * Urls.HTTP_MOVIE_IMAGE followed by the map's photo_url value.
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
import com.braviro.platform.urls.Urls;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;
import java.util.Map;

public class ReflectionAdapter extends BaseAdapter {

	/**
	 * Reassigned on every getView call, so it only points at the holder of the row bound most
	 * recently and carries no state between rows.
	 */
	private ViewHolder holder = new ViewHolder();
	private LayoutInflater mInflater;
	private Context context;
	private List<Map<String, String>> list;
	Bitmap bitmap;
	ImageLoader imageLoader = ImageLoader.getInstance();

	public ReflectionAdapter(Context context, List<Map<String, String>> sets) {
		mInflater = LayoutInflater.from(context);
		this.context = context;
		// Only the reference is stored, so later changes to the caller's list are what getCount
		// and getView read.
		list = sets;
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
			// Inflating with a null root means the layout's root layout_ attributes are not
			// applied against the ListView.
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

		// If photo_url is absent, string concatenation produces the prefix followed by the text
		// null.
		imageLoader.displayImage(Urls.HTTP_MOVIE_IMAGE
				+ list.get(position).get("photo_url"),
				holder.reflection_item_img);

		return convertView;
	}

	class ViewHolder {
		TextView reflection_item_name;
		TextView reflection_item_data;
		ImageView reflection_item_img;
	}
}
