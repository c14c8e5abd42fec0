/*
 * Outer list of portrait groups. Each row shows a header image from the row's "photo_url" and a
 * nested GridView filled from GsonfindHeadPhoto.allList at the same index, so list and allList
 * must stay aligned by position. Tapping a grid cell returns that cell's portrait_id, photo_url
 * and film_id to the hosting activity's caller with result code 107, then closes the activity.
 */
package com.braviro.platform.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import com.braviro.platform.R;
import com.braviro.platform.gson.GsonfindHeadPhoto;
import com.braviro.platform.urls.Urls;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.List;
import java.util.Map;

public class PortraitListAdapter extends BaseAdapter {

	private Context context;
	private LayoutInflater mInflater;
	private List<Map<String, String>> list;
	private ViewHolder holder = new ViewHolder();
	ImageLoader imageLoader = ImageLoader.getInstance();
	DisplayImageOptions options;
	
	private Activity activity;
	private PortraitItemAdapter portraitItemAdapter;
	/**
	 * Static, so all instances share it; it holds the position of the most recent getView call,
	 * which follows scrolling order and does not reflect a selection.
	 */
	public static int lastPosition;

	public PortraitListAdapter(Context context, Activity activity, List<Map<String, String>> list) {

		this.context = context;
		this.list = list;
		mInflater = LayoutInflater.from(context);
		this.activity = activity;
		
		// IN_SAMPLE_POWER_OF_2 shrinks by factors of 2, 4, 8 and so on while decoding; memory
		// caching is turned off and disk caching is left at the builder default.
		options = new DisplayImageOptions.Builder()
				.imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.cacheInMemory(false).build();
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
		lastPosition = position;
		if (convertView == null) {
			
			holder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.portrait_item, null);
			holder.gv_portrait = (GridView) convertView.findViewById(R.id.gv_portrait);
			holder.portrait_film_img = (ImageView) convertView.findViewById(R.id.portrait_film_img);
			convertView.setTag(holder);
		} else {
			
			holder = (ViewHolder) convertView.getTag();
		}

		imageLoader.displayImage(Urls.JPG_URL + list.get(position).get("photo_url"), holder.portrait_film_img, options);

		// allList needs an entry for every position in list, or get throws
		// IndexOutOfBoundsException; for example, three rows need allList entries 0 to 2.
		final List<Map<String, String>> arrayListForEveryGridView = GsonfindHeadPhoto.allList.get(position);
		// A new inner adapter is made on every bind, so a recycled row's grid switches to the
		// sublist for its new position.
		portraitItemAdapter = new PortraitItemAdapter(context, arrayListForEveryGridView);

		// A transparent selector hides the default highlight on a pressed cell.
		holder.gv_portrait.setSelector(new ColorDrawable(Color.TRANSPARENT));
		holder.gv_portrait.setAdapter(portraitItemAdapter);

		holder.gv_portrait.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			// This position shadows the outer row position; it indexes the captured sublist, not
			// list.
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

				Intent portrait_intent = new Intent();
				portrait_intent.putExtra("portrait_id", arrayListForEveryGridView.get(position).get("portrait_id"));
				portrait_intent.putExtra("photo_url", arrayListForEveryGridView.get(position).get("photo_url"));
				portrait_intent.putExtra("film_id", arrayListForEveryGridView.get(position).get("film_id"));
				// The caller must check for result code 107 in onActivityResult; finish hands the
				// extras back to it.
				activity.setResult(107, portrait_intent);
				activity.finish();
			}
		});
		
		return convertView;
	}

	class ViewHolder {

		GridView gv_portrait;
		ImageView portrait_film_img;
	}
}
