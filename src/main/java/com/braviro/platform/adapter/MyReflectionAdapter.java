/*
 * Shows a list of entries held as string maps. Each row shows the "name" and "time" values as text
 * and loads an image from the "photo_url" value appended to the HTTP_DUI_IMAGE base. When the list
 * supplies a recycled view, the row reuses the holder stored on its tag.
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

public class MyReflectionAdapter extends BaseAdapter {

	private ImageLoader imageLoader;
	private Context context;
	/**
	 * Reassigned on every getView call, so the instance created here is replaced as soon as a row
	 * is bound.
	 */
	private ViewHolder holder = new ViewHolder();
	private List<Map<String, String>> list;
	private LayoutInflater mInflater;

	public MyReflectionAdapter(Context context,List<Map<String, String>> list) {

		this.mInflater = LayoutInflater.from(context);
		this.context = context;
		this.list = list;
		imageLoader = ImageLoader.getInstance();
	}


	public int getCount() {
		return list.size();
	}


	public Object getItem(int position) {
		return list.size() != 0 ? list.size() : 0;
	}


	public long getItemId(int position) {
		return 0;
	}

	
	public View getView(int position, View convertView, ViewGroup parent) {

		if (convertView == null) {

			holder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.my_relection, null);
			holder.reflection_item_name = (TextView) convertView.findViewById(R.id.reflection_item_name);
			holder.reflection_item_data = (TextView) convertView.findViewById(R.id.reflection_item_data);
			holder.reflection_item_img = (ImageView) convertView.findViewById(R.id.reflection_item_img);
			convertView.setTag(holder);
		} else {

			holder = (ViewHolder) convertView.getTag();
		}

		// A map without the "name" or "time" key gives null from get, and TextView shows null as
		// empty text.
		holder.reflection_item_name.setText(list.get(position).get("name"));
		
		holder.reflection_item_data.setText(list.get(position).get("time"));
		
		// A missing "photo_url" key puts the text "null" into the URL, because string
		// concatenation turns null into "null".
		String url = Urls.HTTP_DUI_IMAGE+list.get(position).get("photo_url");
		
		imageLoader.displayImage(url, holder.reflection_item_img);
		
		return convertView;
	}


	class ViewHolder {

		TextView reflection_item_name;
		TextView reflection_item_data;
		ImageView reflection_item_img;
	}
}
