/*
 * Feeds YiduihuanCardBeen items into rows of the same card_weiduihuan_item layout that the other
 * card adapters use. On each getView call, a row is inflated and its three child views cached in a
 * ViewHolder tag only when no recycled view is given. The row then gets the validity text, the
 * exchange explanation, and a background image loaded through the ImageLoader singleton.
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
import com.braviro.platform.moviecard.gsom.YiduihuanCardBeen;
import com.braviro.platform.urls.Urls;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * 已兑换卡的适配器
 * 
 */
public class YiduihuanAdapter extends BaseAdapter {

	private Context context;
	private List<YiduihuanCardBeen> list;
	private LayoutInflater mInflater;
	private ViewHolder holder = new ViewHolder();
	private ImageLoader imageLoader;

	public YiduihuanAdapter(Context context, List<YiduihuanCardBeen> list) {
		this.list = list;
		this.context = context;
		mInflater = LayoutInflater.from(context);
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
			// Same layout as WeiduihuanAdapter; its card_bg container is not looked up here.
			convertView = mInflater.inflate(R.layout.card_weiduihuan_item, null);
			holder.card_unuse_bg = (ImageView) convertView.findViewById(R.id.card_unuse_bg);
			holder.movie_desc = (TextView) convertView.findViewById(R.id.movie_desc);
			holder.duihuan_tv = (TextView) convertView.findViewById(R.id.duihuan_tv);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		holder.movie_desc.setText("有效期：" + list.get(position).getDesc());
		holder.duihuan_tv.setText("此卡说明：" + list.get(position).getExchange_explain());
		// The image path is appended to Urls.HTTP_MOVIE_IMAGE; string concatenation turns a null
		// path into the text null instead of throwing.
		String url = Urls.HTTP_MOVIE_IMAGE + list.get(position).getExchange_backimage();
		imageLoader.displayImage(url, holder.card_unuse_bg);

		return convertView;
	}

	class ViewHolder {

		private ImageView card_unuse_bg;
		private TextView movie_desc;
		private TextView duihuan_tv;

	}

}
