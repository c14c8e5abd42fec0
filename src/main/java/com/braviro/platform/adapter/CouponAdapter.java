/*
 * Lists coupon sellers in coupon_item rows, each with the seller's image, name and short
 * description. The image URL is Urls.YOUHUI plus the bean's relative photo path, and ImageLoader
 * loads it into the row's ImageView. Rows are recycled through a ViewHolder kept in the view tag.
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
import com.braviro.platform.been.CouponAllListBean;
import com.braviro.platform.urls.Urls;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * 优惠券商家列表对应的适配器，每行显示商家图片、名称和简介
 */
public class CouponAdapter extends BaseAdapter {

	private Context context;
	private LayoutInflater inflater;
	private List<CouponAllListBean> list;
	private ImageLoader imageLoader;

	public CouponAdapter(Context context, List<CouponAllListBean> list) {
		this.context = context;
		this.list = list;
		inflater = LayoutInflater.from(context);
		// Shared ImageLoader instance; it must already be set up elsewhere before displayImage is
		// called.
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
		// Only new rows are inflated and looked up; recycled rows reuse the cached holder.
		if (view == null) {
			holder = new ViewHolder();
			view = inflater.inflate(R.layout.coupon_item, null);
			holder.iv_tupian = (ImageView) view.findViewById(R.id.iv_tupian);
			holder.text_name = (TextView) view.findViewById(R.id.text_name);
			holder.text_jianjie = (TextView) view.findViewById(R.id.text_jianjie);
			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}

		CouponAllListBean bean = list.get(position);
		holder.text_name.setText(bean.getSeller_name());
		holder.text_jianjie.setText(bean.getSeller_desc());
		// 优惠券相关图片都挂在 Urls.YOUHUI 下
		String url = Urls.YOUHUI + bean.getPhoto_url();
		// ImageLoader binds the load to this ImageView, so a recycled row switches to the image
		// for its new position.
		imageLoader.displayImage(url, holder.iv_tupian);
		return view;
	}

	/**
	 * One image and two text views per row, found once at inflation.
	 */
	class ViewHolder {
		ImageView iv_tupian;
		TextView text_name;
		TextView text_jianjie;
	}
}
