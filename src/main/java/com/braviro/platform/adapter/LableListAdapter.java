/*
 * Renders the first level of a label picker, where each row shows a film image above a GridView of
 * that film's label photos. Row i's grid data comes from GsonfindLablePhoto.allList.get(i), so
 * allList must be filled and index-aligned with this adapter's list before the list is shown.
 * Tapping a grid cell returns that cell's label_id, photo_url and film_id to the caller via
 * setResult with code 108, then finishes the activity.
 */
package com.braviro.platform.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import com.braviro.platform.R;
import com.braviro.platform.gson.GsonfindLablePhoto;
import com.braviro.platform.urls.Urls;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;
import java.util.Map;

/**
 * 装饰第一级
 */
public class LableListAdapter extends BaseAdapter {
	private List<Map<String, String>> list;
	private LayoutInflater mInflater;
	private Context context;
	private Activity activity;
	private ViewHolder holder = new ViewHolder();
	ImageLoader imageLoader=ImageLoader.getInstance();
	public LableListAdapter(Context context, Activity activity,
			List<Map<String, String>> list) {
		this.context = context;
		this.list = list;
		this.mInflater = LayoutInflater.from(context);
		this.activity = activity;
	}

	public int getCount() {
		return list.size();
	}

	public Object getItem(int position) {
		return list.size() != 0 ?list.size():0;
	}

	public long getItemId(int position) {
		return 0;
	}

	public View getView(final int i, View convertView, ViewGroup parent) {
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.lable_item, null);
			holder.gv_lable = (GridView) convertView.findViewById(R.id.gv_lable);
			holder.lable_film_img = (ImageView) convertView.findViewById(R.id.lable_film_img);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// The film image uses the outer row's map, the same base URL the inner thumbnails use.
		imageLoader.displayImage(Urls.JPG_URL+list.get(i).get("photo_url"), holder.lable_film_img);
		// Indexing allList by the outer position requires its size to be at least getCount();
		// otherwise get throws IndexOutOfBoundsException.
		final List<Map<String, String>> arrayListForEveryGridView = GsonfindLablePhoto.allList
				.get(i);
		// A new inner adapter is created on every bind because a recycled row may now show a
		// different film's labels.
		LableItemAdapter lableItemAdapter = new LableItemAdapter(
				context, arrayListForEveryGridView);

		// Color 0 is fully transparent, so pressing a grid cell shows no selector highlight.
		holder.gv_lable.setSelector(new ColorDrawable(0));
		holder.gv_lable.setAdapter(lableItemAdapter);
		// The listener captures this row's final list; index here is the tapped cell within the
		// grid, not the outer row position.
		holder.gv_lable.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			public void onItemClick(AdapterView<?> arg0, View arg1, int index,
					long arg3) {
				Intent label_intent=new Intent();
				label_intent.putExtra("label_id",arrayListForEveryGridView.get(index).get("label_id"));
				label_intent.putExtra("photo_url",arrayListForEveryGridView.get(index).get("photo_url"));
				label_intent.putExtra("film_id",arrayListForEveryGridView.get(index).get("film_id"));
				// The launching activity has to check result code 108 in onActivityResult to read
				// the three extras.
				activity.setResult(108, label_intent);
				activity.finish();
			}
		});
		return convertView;
	}
	
	class ViewHolder {
		GridView gv_lable;
		ImageView lable_film_img;
	}
}
