/*
 * Feeds a photo list for one exchange item. Each row inflates exchange_details_gallery_item, and
 * its image URL is Urls.HTTP_DUI_IMAGE followed by the bean's photo_url. That URL goes to the
 * shared ImageLoader singleton, which loads it into the row's ImageView. Row views are recycled
 * through a ListItemView holder kept as the view's tag.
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

public class ExchangeDetailsPhotoAdapter extends BaseAdapter{
	private List<ExchangeImageBean> list;
	private LayoutInflater listContainer;
	private Context context;
	private ImageLoader imageLoader;
	
	
	public ExchangeDetailsPhotoAdapter(Context context, List<ExchangeImageBean> list) {
		super();
		this.context = context;
		this.imageLoader = ImageLoader.getInstance();
		this.listContainer = LayoutInflater.from(context);
		this.list = list;
	}
	
	public int getCount() {
		return list.size();
	}
	/**
	 * Returns null rather than the bean, so callers needing a row's data must read it from the
	 * list by position.
	 */
	public Object getItem(int position) {
		return null;
	}
	public long getItemId(int position) {
		return 0;
	}
	public View getView(int position, View convertView, ViewGroup parent) {
		// 自定义视图  
        ListItemView  listItemView = null;  
        // A recycled convertView already carries the ListItemView set as its tag on first
        // inflation, so findViewById runs only once per row view.
        if (convertView == null) {  
            // 获取布局文件的视图  
        	convertView = listContainer.inflate(R.layout.exchange_details_gallery_item, null);  
            listItemView = new ListItemView();     
            // 获取控件对象  
            listItemView.imageView = (ImageView)convertView.findViewById(R.id.iv_details);  
            // 设置控件集到convertView  
            convertView.setTag(listItemView);  
        }else {
            listItemView = (ListItemView)convertView.getTag();  
        }  
		ExchangeImageBean bean = list.get(position);
		String url = Urls.HTTP_DUI_IMAGE + bean.getPhoto_url();
		// The loader fills the ImageView asynchronously; because row views are reused, every bind
		// repoints the view at the current position's URL.
		imageLoader.displayImage(url, listItemView.imageView);
		return convertView;
	}
	public final class ListItemView{
		private ImageView imageView;
	}
}
