/*
 * Lists activity photos, one large image per row, for the nested list in the activity rows. The
 * URL is Urls.HTTP_CH_IMAGE plus the bean's large-photo path, loaded by the shared ImageLoader.
 * Rows are recycled through a ViewHolder kept in the view tag.
 */
package com.braviro.platform.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.braviro.platform.R;
import com.braviro.platform.been.PhotoBean;
import com.braviro.platform.urls.Urls;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * 活动瞬间照片列表的适配器，每行显示一张活动大图
 */
public class PhotoAdapter extends BaseAdapter {
	private Context context;
	private List<PhotoBean> list;
	private LayoutInflater inflater;
	private ImageLoader imageLoader;

	public PhotoAdapter(Context context, List<PhotoBean> list) {
		this.context = context;
		// Stored by reference; each activity row creates its own adapter over that activity's
		// photo list.
		this.list = list;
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
		// Inflates only for new rows; recycled rows take their holder from the tag.
		if (view == null) {
			holder = new ViewHolder();
			view = inflater.inflate(R.layout.photo_item, null);
			holder.iv_photo = (ImageView) view.findViewById(R.id.iv_photo);
			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}
		// 活动照片与活动图片同在 HTTP_CH_IMAGE 下，列表里显示大图
		String url = Urls.HTTP_CH_IMAGE + list.get(position).getPhoto_urlB();
		// The load is bound to the row's ImageView, so a recycled row shows the photo for its
		// current position.
		imageLoader.displayImage(url, holder.iv_photo);
		return view;
	}

	class ViewHolder {
		ImageView iv_photo;
	}
}
