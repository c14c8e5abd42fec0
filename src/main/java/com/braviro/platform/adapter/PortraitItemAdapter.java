/*
 * Grid adapter showing one image per entry of a string-map list, loaded from Urls.JPG_URL plus
 * each map's "photo_url" value. PortraitListAdapter creates one for each of its rows and passes in
 * that row's sublist.
 */
package com.braviro.platform.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.braviro.platform.R;
import com.braviro.platform.urls.Urls;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;
import java.util.Map;

public class PortraitItemAdapter extends BaseAdapter {

	private ImageLoader imageLoader = ImageLoader.getInstance();
	/**
	 * Set to the position of the most recent getView call.
	 */
	private int lastPosition;
	private Context context;
	private ViewHolder holder = new ViewHolder();
	private List<Map<String, String>> portraitItem_list;
	private LayoutInflater mInflater;

	public PortraitItemAdapter(Context context,
			List<Map<String, String>> portraitItem_list) {

		this.portraitItem_list = portraitItem_list;
		this.context = context;
		this.mInflater = LayoutInflater.from(context);
	}

	public int getCount() {

		return portraitItem_list.size();
	}

	public Object getItem(int position) {

		return portraitItem_list.size() != 0 ? portraitItem_list.size() : 0;
	}

	public long getItemId(int position) {

		return 0;
	}

	public View getView(int position, View convertView, ViewGroup parent) {

		if (convertView == null) {

			holder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.findphoto_item, null);
			holder.findphoto_img = (ImageView) convertView.findViewById(R.id.findphoto_img);
			convertView.setTag(holder);
		} else {

			holder = (ViewHolder) convertView.getTag();
		}

		lastPosition = position;

		// The image is requested again on every bind, so a recycled cell shows its new entry
		// instead of the image it held before.
		imageLoader.displayImage(Urls.JPG_URL + portraitItem_list.get(position).get("photo_url"), holder.findphoto_img);

		return convertView;
	}

	class ViewHolder {

		ImageView findphoto_img;
	}
}
