/*
 * Fills the film search result grid with all_movie_item cells, each showing a poster and a title.
 * Poster URLs are Urls.HTTP_MOVIE_IMAGE plus the bean's relative photo path, loaded by the shared
 * ImageLoader. Cells are recycled through a ViewHolder kept in the view tag.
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
import com.braviro.platform.been.FilmSearchBean;
import com.braviro.platform.urls.Urls;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * 影片搜索结果网格对应的适配器，每格显示海报和片名
 */
public class MovieSearchAdapter extends BaseAdapter {
	private Context context;
	private LayoutInflater inflater;
	private List<FilmSearchBean> list;
	private ImageLoader imageLoader;

	/**
	 * list 按引用保存，翻页时调用方往里追加后再 notifyDataSetChanged
	 */
	public MovieSearchAdapter(Context context, List<FilmSearchBean> list) {
		super();
		this.context = context;
		this.list = list;
		this.inflater = LayoutInflater.from(context);
		this.imageLoader = ImageLoader.getInstance();
	}

	@Override
	public int getCount() {
		// Follows the size of the caller's list, so appended pages appear once the adapter is
		// notified.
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
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder vHolder;
		// New cells are inflated with a null parent; recycled cells reuse their holder.
		if (convertView == null) {
			vHolder = new ViewHolder();
			convertView = inflater.inflate(R.layout.all_movie_item, null);
			vHolder.item_icon = (ImageView) convertView
					.findViewById(R.id.item_icon);
			vHolder.item_name = (TextView) convertView
					.findViewById(R.id.item_name);
			convertView.setTag(vHolder);
		} else {
			vHolder = (ViewHolder) convertView.getTag();
		}
		FilmSearchBean bean = list.get(position);
		String url = Urls.HTTP_MOVIE_IMAGE + bean.getPhoto_url();
		// The loader ties the request to the cell's ImageView, so a recycled cell switches to its
		// new film's poster.
		imageLoader.displayImage(url, vHolder.item_icon);
		vHolder.item_name.setText(bean.getFilm_name());
		return convertView;
	}

	class ViewHolder {
		ImageView item_icon;
		TextView item_name;
	}
}
