/*
 * Binds exchangeable products to rows showing a photo, the product name and an amount in 牛币.
 * getView inflates exchange_first_item and caches the three child views in a ViewHolder tag. It
 * then fills them from the ExchangeFirstListBean at that position. The photo URL is
 * Urls.HTTP_DUI_IMAGE plus the bean's photo_url, loaded through the ImageLoader singleton.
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
import com.braviro.platform.been.ExchangeFirstListBean;
import com.braviro.platform.urls.Urls;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class ExchangeFirstAdapter extends BaseAdapter {
	private Context context;
	private LayoutInflater inflater;
	private ImageLoader imageLoader;
	private List<ExchangeFirstListBean> list;

	public ExchangeFirstAdapter(Context context,
			List<ExchangeFirstListBean> list) {
		super();
		this.context = context;
		this.list = list;
		this.inflater = LayoutInflater.from(context);
		this.imageLoader = ImageLoader.getInstance();
	}

	@Override
	public int getCount() {
		// The list is kept by reference, so after the owner changes it, notifyDataSetChanged must
		// be called for the new size to be read.
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		// No bean is returned here; rows must be looked up in the list directly.
		return null;
	}

	@Override
	public long getItemId(int position) {
		// Ids are plain positions, so an id identifies a product only while the list order stays
		// the same.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder vHolder = null;
		// 每次都重新创建视图，不复用convertView
		if (null == vHolder) {
			vHolder = new ViewHolder();
			convertView = inflater.inflate(R.layout.exchange_first_item, null);
			vHolder.iv_tupian = (ImageView) convertView
					.findViewById(R.id.iv_tupian);
			vHolder.tv_mingcheng = (TextView) convertView
					.findViewById(R.id.tv_mingcheng);
			vHolder.tv_niubi = (TextView) convertView
					.findViewById(R.id.tv_niubi);
			convertView.setTag(vHolder);
		} else {
			vHolder = (ViewHolder) convertView.getTag();
		}
		ExchangeFirstListBean bean = list.get(position);
		String prodName = bean.getProd_name();
		// view_amt is the number displayed as the coin amount; being an int it prints without
		// decimals.
		int viewAmt = bean.getView_amt();
		String url = Urls.HTTP_DUI_IMAGE + bean.getPhoto_url();
		imageLoader.displayImage(url, vHolder.iv_tupian);
		vHolder.tv_mingcheng.setText(prodName);
		// The leading space pads the number, e.g. viewAmt 200 gives the text " 200牛币".
		vHolder.tv_niubi.setText(" " + viewAmt + "牛币");
		return convertView;
	}

	class ViewHolder {
		ImageView iv_tupian;
		TextView tv_mingcheng;
		TextView tv_niubi;
	}
}
