/*
 * Lists one seller's coupons in coupon_seller_item rows, each with the coupon image, title and
 * description. The image URL is Urls.YOUHUI plus the bean's relative photo path, loaded through
 * the shared ImageLoader. Rows are recycled through a ViewHolder kept in the view tag.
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
import com.braviro.platform.been.CouponSellerBean;
import com.braviro.platform.urls.Urls;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * 某个商家的优惠券列表对应的适配器，每行显示优惠券图片、标题和描述
 */
public class CouponSellerAdapter extends BaseAdapter {

	private Context context;
	private LayoutInflater inflater;
	private List<CouponSellerBean> list;
	private ImageLoader imageLoader;

	public CouponSellerAdapter(Context context, List<CouponSellerBean> list) {
		this.context = context;
		this.list = list;
		inflater = LayoutInflater.from(context);
		// Shared loader instance; it is not configured here.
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
		// New rows are inflated with a null parent; recycled rows take their holder from the tag.
		if (view == null) {
			holder = new ViewHolder();
			view = inflater.inflate(R.layout.coupon_seller_item, null);
			holder.iv_coupon = (ImageView) view.findViewById(R.id.iv_coupon);
			holder.text_name = (TextView) view.findViewById(R.id.text_name);
			holder.text_jianjie = (TextView) view.findViewById(R.id.text_jianjie);
			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}

		CouponSellerBean bean = list.get(position);
		holder.text_name.setText(bean.getCoupon_title());
		holder.text_jianjie.setText(bean.getCoupon_desc());
		// Same URL prefix as the seller list, so photo_url must be relative to Urls.YOUHUI.
		String url = Urls.YOUHUI + bean.getPhoto_url();
		imageLoader.displayImage(url, holder.iv_coupon);
		return view;
	}

	/**
	 * Caches the coupon image and the two text views of a row.
	 */
	class ViewHolder {
		ImageView iv_coupon;
		TextView text_name;
		TextView text_jianjie;
	}
}
