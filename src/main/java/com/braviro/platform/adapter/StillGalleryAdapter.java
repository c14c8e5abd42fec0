/*
 * Fills the still gallery on the movie detail page. Each cell loads one DramaBean photo, taken
 * from the movie image base URL plus that bean's photo_url, into a recycled ImageView through the
 * shared ImageLoader. A ViewHolder in the tag keeps the lookup to first inflation. The list is
 * kept by reference.
 */
package com.braviro.platform.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.braviro.platform.R;
import com.braviro.platform.been.DramaBean;
import com.braviro.platform.urls.Urls;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * 电影详情页剧照画廊的适配器，每格显示一张剧照小图
 */
public class StillGalleryAdapter extends BaseAdapter {
	private Context context;
	private List<DramaBean> list;
	private LayoutInflater inflater;
	private ImageLoader imageLoader;

	public StillGalleryAdapter(Context context, List<DramaBean> list) {
		this.context = context;
		this.list = list;
		inflater = LayoutInflater.from(context);
		imageLoader = ImageLoader.getInstance();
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
		if (view == null) {
			holder = new ViewHolder();
			view = inflater.inflate(R.layout.still_item, null);
			holder.iv_photo = (ImageView) view.findViewById(R.id.iv_photo);
			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}
		// Stills use the movie image base, not the mall one, so the two kinds of path are not
		// interchangeable between adapters.
		String url = Urls.HTTP_MOVIE_IMAGE + list.get(position).getPhoto_url();
		// Loading again on every bind re-targets a reused cell to the current still.
		imageLoader.displayImage(url, holder.iv_photo);
		return view;
	}

	class ViewHolder {
		ImageView iv_photo;
	}
}
