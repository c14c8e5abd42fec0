/*
 * Shows the product detail images as a list, one image per row. Each URL is Urls.DUI_PHOTO plus
 * the bean's relative photo path, loaded by the shared ImageLoader. Rows are recycled through a
 * ViewHolder kept in the view tag, and the item id is the position.
 */
package com.braviro.platform.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.braviro.platform.R;
import com.braviro.platform.been.ExchangeImageBean;
import com.braviro.platform.urls.Urls;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * 兑换商品详情页下方的详情图片列表，每行一张图
 */
public class ExchangeDetailsAdapter extends BaseAdapter {
	private Context context;
	private LayoutInflater inflater;
	private List<ExchangeImageBean> list;
	private ImageLoader imageLoader;

	public ExchangeDetailsAdapter(Context context, List<ExchangeImageBean> list) {
		super();
		this.context = context;
		this.list = list;
		// Inflater and loader are fetched once here and reused for every row.
		this.inflater = LayoutInflater.from(context);
		this.imageLoader = ImageLoader.getInstance();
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
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder vHolder;
		// Only the first use of a row inflates the layout and finds the image view.
		if (convertView == null) {
			vHolder = new ViewHolder();
			convertView = inflater.inflate(R.layout.exchange_details_listview_item, null);
			vHolder.details_img = (ImageView) convertView
					.findViewById(R.id.details_img);
			convertView.setTag(vHolder);
		} else {
			vHolder = (ViewHolder) convertView.getTag();
		}
		// 与详情页其它图片一样，路径相对于 Urls.DUI_PHOTO
		String url = Urls.DUI_PHOTO + list.get(position).getPhoto_url();
		// The load is tied to the ImageView, so a recycled row shows the image for its current
		// position.
		imageLoader.displayImage(url, vHolder.details_img);
		return convertView;
	}

	class ViewHolder {
		ImageView details_img;
	}
}
