/*
 * Turns a list of WeiduihuanCardBeen items into rows of the card_weiduihuan_item layout for an
 * AdapterView. getView inflates a row only when no recycled view is offered, and keeps its child
 * views in a ViewHolder stored as the row's tag. It then fills the explanation and validity text
 * and starts an image load through the shared ImageLoader singleton.
 */
package com.braviro.platform.card.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.braviro.platform.R;
import com.braviro.platform.moviecard.gsom.WeiduihuanCardBeen;
import com.braviro.platform.urls.Urls;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * 未兑换卡的适配器
 * 
 */
public class WeiduihuanAdapter extends BaseAdapter {

	private LayoutInflater mInflater;
	/**
	 * Stored by reference without a copy, so getCount and getView read the caller's list as it is
	 * at call time.
	 */
	private List<WeiduihuanCardBeen> list;
	private Context context;
	private ViewHolder holder = new ViewHolder();;
	private ImageLoader imageLoader;

	public WeiduihuanAdapter(Context context, List<WeiduihuanCardBeen> list) {
		mInflater = LayoutInflater.from(context);
		this.context = context;
		this.list = list;
		// The singleton must already be initialised before getView calls displayImage;
		// PublicApplication.initImageLoader does this at application start.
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

			// Inflated with a null parent, so the root's layout params from XML are not applied.
			// The holder is attached as the tag so that recycled rows skip the findViewById calls.
			convertView = mInflater.inflate(R.layout.card_weiduihuan_item, null);
			holder.card_bg = (RelativeLayout) convertView.findViewById(R.id.card_bg);
			holder.duihuan_tv = (TextView) convertView.findViewById(R.id.duihuan_tv);
			holder.movie_desc = (TextView) convertView.findViewById(R.id.movie_desc);
			holder.card_unuse_bg = (ImageView) convertView.findViewById(R.id.card_unuse_bg);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// Each bind rewrites both texts and the image, so a recycled row never keeps the previous
		// item's content.
		holder.duihuan_tv.setText("此卡说明：" + list.get(position).getNoexchange_explain());
		holder.movie_desc.setText("有效期：" + list.get(position).getDesc());
		String url = Urls.HTTP_MOVIE_IMAGE + list.get(position).getNoexchange_backimage();
		imageLoader.displayImage(url, holder.card_unuse_bg);

		return convertView;
	}

	class ViewHolder {
		TextView duihuan_tv, movie_desc;
		RelativeLayout card_bg;
		ImageView card_unuse_bg;
	}
}
