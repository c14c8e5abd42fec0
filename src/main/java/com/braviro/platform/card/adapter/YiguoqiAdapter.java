/*
 * Lists YiguoqiCardBeen items in card_weiduihuan_item rows, reusing recycled views through a
 * ViewHolder kept in each row's tag. Each getView call writes the validity text and the expired
 * explanation, then loads the expired background image into card_unuse_bg via the ImageLoader
 * singleton.
 */
package com.braviro.platform.card.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.braviro.platform.R;
import com.braviro.platform.moviecard.gsom.YiguoqiCardBeen;
import com.braviro.platform.urls.Urls;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * 已过期卡的适配器
 * 
 */
public class YiguoqiAdapter extends BaseAdapter {

	private LayoutInflater mInflater;
	private List<YiguoqiCardBeen> list;
	private Context context;
	private ViewHolder holder = new ViewHolder();;
	private ImageLoader imageLoader;

	public YiguoqiAdapter(Context context, List<YiguoqiCardBeen> list) {
		mInflater = LayoutInflater.from(context);
		this.context = context;
		this.list = list;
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

		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			holder = new ViewHolder();

			// Runs only for a fresh row; a recycled convertView already carries the holder set
			// just below, so both branches leave holder pointing at this row's views.
			convertView = mInflater.inflate(R.layout.card_weiduihuan_item, null);
			holder.movie_desc = (TextView) convertView.findViewById(R.id.movie_desc);
			holder.duihuan_tv = (TextView) convertView.findViewById(R.id.duihuan_tv);
			holder.card_unuse_bg = (ImageView) convertView.findViewById(R.id.card_unuse_bg);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		holder.movie_desc.setText("有效期：" + list.get(position).getDesc());
		holder.duihuan_tv.setText("此卡说明：" + list.get(position).getExpired_explain());
		String Url = Urls.HTTP_MOVIE_IMAGE + list.get(position).getApp_expired_image();
		String bg_url = Urls.HTTP_MOVIE_IMAGE + list.get(position).getExpired_backimage();
		// The background path is appended to Urls.HTTP_MOVIE_IMAGE and loaded asynchronously;
		// rebinding a recycled row points card_unuse_bg at this item's image.
		imageLoader.displayImage(bg_url, holder.card_unuse_bg);

		return convertView;
	}

	class ViewHolder {
		TextView movie_desc, duihuan_tv;
		ImageView card_unuse_bg;
	}
}
