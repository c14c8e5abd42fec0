/*
 * Lists producer images for the lottery section. Each row inflates lottery_producer_item and loads
 * Urls.HTTP_FULI_IMAGE plus the bean's photo_sjgg into its single ImageView through the
 * ImageLoader singleton. The row count follows the producer list passed in, which is held by
 * reference.
 */
package com.braviro.platform.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.braviro.platform.R;
import com.braviro.platform.been.LotteryProducerBean;
import com.braviro.platform.urls.Urls;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class LotteryFristAdapter extends BaseAdapter {
	// 定义Context
	private Context context;
	private List<LotteryProducerBean> producerList;
	private LayoutInflater inflater;
	private ImageLoader imageLoader;

	public LotteryFristAdapter(Context context,
			List<LotteryProducerBean> producerList) {
		super();
		this.context = context;
		this.producerList = producerList;
		this.inflater = LayoutInflater.from(context);
		this.imageLoader = ImageLoader.getInstance();
	}

	@Override
	public int getCount() {
		return producerList.size();
	}

	@Override
	public Object getItem(int position) {
		// No bean is returned, so a row's producer has to be read from producerList by position.
		return null;
	}

	@Override
	public long getItemId(int position) {
		// Ids equal positions and so change meaning whenever the list order changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder vHolder = null;
		// 每次都重新创建视图，不复用convertView
		if (null == vHolder) {
			vHolder = new ViewHolder();
			convertView = inflater.inflate(R.layout.lottery_producer_item, null);
			vHolder.photo_sjgg = (ImageView) convertView
					.findViewById(R.id.photo_sjgg);
			convertView.setTag(vHolder);
		} else {
			vHolder = (ViewHolder) convertView.getTag();
		}
		LotteryProducerBean bean = producerList.get(position);
		// A null photo_sjgg becomes the literal text "null" at the end of the URL through string
		// concatenation.
		String photo_sjgg_url = Urls.HTTP_FULI_IMAGE + bean.getPhoto_sjgg();
		imageLoader.displayImage(photo_sjgg_url, vHolder.photo_sjgg);
		return convertView;
	}

	class ViewHolder {
		ImageView photo_sjgg;
	}
}
