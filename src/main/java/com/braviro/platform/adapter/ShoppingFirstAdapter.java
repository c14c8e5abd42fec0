/*
 * Shows a column of mall images, one photo per row. Each photo's address is the mall image base
 * URL followed by the entry's photo_url. The ImageView is limited by the screen width and height
 * the caller passes in. Loading goes through the shared ImageLoader instance, taken once in the
 * constructor and used for every row.
 */
package com.braviro.platform.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.braviro.platform.R;
import com.braviro.platform.been.ExchangePhotoBean;
import com.braviro.platform.urls.Urls;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * 商城商品图片列表的适配器（商城二级页的商品、商品详情页的详情图），
 * 每行一张图，宽度铺满屏幕，高度按图片比例且不超过屏幕高度。
 */
public class ShoppingFirstAdapter extends BaseAdapter {
	private Context context;
	private List<ExchangePhotoBean> list;
	private LayoutInflater inflater;
	private ImageLoader imageLoader;
	/**
	 * Both limits are applied only when a row is first inflated, so rows already built keep the
	 * sizes they were given then.
	 */
	int screenWidth;// 屏幕宽度
	int screenHeight;// 屏幕高度

	public ShoppingFirstAdapter(Context context, List<ExchangePhotoBean> list,
			int screenWidth, int screenHeight) {
		this.context = context;
		this.list = list;
		this.screenWidth = screenWidth;
		this.screenHeight = screenHeight;
		inflater = LayoutInflater.from(context);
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
		if (view == null) {
			holder = new ViewHolder();
			view = inflater.inflate(R.layout.shopping_first_item, null);
			holder.iv_tupian = (ImageView) view.findViewById(R.id.iv_tupian);
			// 图片按屏幕宽度显示，adjustViewBounds 让高度随图片比例，最多一屏高
			holder.iv_tupian.setMaxWidth(screenWidth);
			holder.iv_tupian.setMaxHeight(screenHeight);
			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}
		// photo_url is appended with no separator added, so it must carry any part of the path
		// that the base address lacks.
		String url = Urls.HTTP_MALL_IMAGE + list.get(position).getPhoto_url();
		// displayImage runs on every bind, including reused rows, so a recycled ImageView is
		// pointed at the current entry's image instead of keeping the previous one.
		imageLoader.displayImage(url, holder.iv_tupian);
		return view;
	}

	class ViewHolder {
		ImageView iv_tupian;
	}
}
