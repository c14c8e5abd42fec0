/*
 * Lists exchange products with a full-width image, the product name and the coin price. The
 * constructor takes the screen size. Each new row's image is sized to width w and height w / 2
 * once, then reused. Image URLs are Urls.HTTP_DUI_IMAGE plus the relative photo path, loaded by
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
import com.braviro.platform.been.ExchangePhotoBean;
import com.braviro.platform.urls.Urls;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * 兑换专题页的商品列表，每行显示一张按屏幕宽度铺满的商品图、商品名称和所需牛币
 */
public class ExchangePhotoAdapter extends BaseAdapter {
	private Context context;
	private LayoutInflater inflater;
	private List<ExchangePhotoBean> list;
	private ImageLoader imageLoader;
	/**
	 * Screen width in pixels; it sets both the image width and, halved, its height.
	 */
	int w;
	int h;

	/**
	 * w、h 为屏幕宽高，商品图宽为 w，高为 w 的一半
	 */
	public ExchangePhotoAdapter(Context context, List<ExchangePhotoBean> list,
			int w, int h) {
		super();
		this.context = context;
		this.list = list;
		this.w = w;
		this.h = h;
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
		if (convertView == null) {
			vHolder = new ViewHolder();
			convertView = inflater.inflate(R.layout.exchange_photho_item, null);
			vHolder.iv_photo = (ImageView) convertView
					.findViewById(R.id.iv_photo);
			vHolder.tv_mingcheng = (TextView) convertView
					.findViewById(R.id.tv_mingcheng);
			vHolder.tv_niubi = (TextView) convertView
					.findViewById(R.id.tv_niubi);
			// Sizing happens only on inflation, because recycled rows keep their layout params.
			// With w = 1080 the image is 1080 by 540; with w = 1081, integer division still gives
			// a height of 540.
			ViewGroup.LayoutParams params = vHolder.iv_photo.getLayoutParams();
			params.width = w;
			params.height = w / 2;
			vHolder.iv_photo.setLayoutParams(params);
			convertView.setTag(vHolder);
		} else {
			vHolder = (ViewHolder) convertView.getTag();
		}
		ExchangePhotoBean bean = list.get(position);
		// photo_url is relative; HTTP_DUI_IMAGE supplies the rest of the address.
		String url = Urls.HTTP_DUI_IMAGE + bean.getPhoto_url();
		imageLoader.displayImage(url, vHolder.iv_photo);
		vHolder.tv_mingcheng.setText(bean.getProd_name());
		// 与兑换首页一样，例如 view_amt 为 120 时显示 " 120牛币"
		vHolder.tv_niubi.setText(" " + bean.getView_amt() + "牛币");
		return convertView;
	}

	/**
	 * Caches the image and the two text views, so the size set at inflation carries over on reuse.
	 */
	class ViewHolder {
		ImageView iv_photo;
		TextView tv_mingcheng;
		TextView tv_niubi;
	}
}
