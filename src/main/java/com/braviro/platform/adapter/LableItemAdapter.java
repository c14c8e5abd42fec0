/*
 * Supplies the thumbnails inside each inner grid of the label picker. Every entry is a map whose
 * "photo_url" value is appended to Urls.JPG_URL and loaded into the cell's ImageView by the
 * ImageLoader singleton. LableListAdapter builds one of these adapters per outer row from that
 * row's list of maps.
 */
package com.braviro.platform.adapter;

import android.content.Context;
import android.graphics.Bitmap;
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

/**
 * item项
 */
public class LableItemAdapter extends BaseAdapter {
	private List<Map<String, String>> portraitItem_list;
	private LayoutInflater mInflater;
	/**
	 * This holder field is reassigned on every getView call, so it only ever refers to the cell
	 * bound most recently.
	 */
	private ViewHolder holder=new ViewHolder();
	private Context context;
	private Bitmap bitmap;
	private ImageLoader imageLoader=ImageLoader.getInstance();
	
	public LableItemAdapter(Context context,List<Map<String, String>> portraitItem_list) {
		this.portraitItem_list=portraitItem_list;
		this.context=context;
		this.mInflater=LayoutInflater.from(context);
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

	
	public View getView(int index, View convertView, ViewGroup parent) {
		// Inflation and the id lookup happen only for a fresh view; a recycled one returns its
		// holder from the tag.
		if (convertView == null) {
			holder=new ViewHolder();
			convertView = mInflater.inflate(R.layout.lablephoto_item, null);
			holder.findphoto_img = (ImageView) convertView
					.findViewById(R.id.lablephoto_img);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// If a map has no "photo_url", get returns null and string concatenation appends the text
		// "null" to the base URL.
		imageLoader.displayImage(Urls.JPG_URL+portraitItem_list.get(index).get("photo_url"), holder.findphoto_img);
		return convertView;
	}

	
	class ViewHolder {
		ImageView findphoto_img;
	}
}
