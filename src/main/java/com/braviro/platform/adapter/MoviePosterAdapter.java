/*
 * Binds FilmFirstBean entries to poster rows: each row loads a poster from the movie image host
 * and shows a corner badge chosen by push_yn. Images are decoded at reduced size into RGB_565 and
 * cached on disk but not in memory, which keeps memory use low for large posters. zoomImg is a
 * separate helper that rescales a bitmap by a target width.
 */
package com.braviro.platform.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.braviro.platform.R;
import com.braviro.platform.been.FilmFirstBean;
import com.braviro.platform.urls.Urls;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.List;

/**
 * 品牌海报界面对应的适配器
 * 
 */
public class MoviePosterAdapter extends BaseAdapter {
	private Context context;
	private LayoutInflater listContainer;
	/**
	 * A single shared field, reassigned on every getView call to the holder of the row being
	 * bound.
	 */
	private ListItemView listItemView = null;
	private ImageLoader imageLoader;
	private List<FilmFirstBean> list;
	int w;
	int h;
	private DisplayImageOptions options;
	
	public MoviePosterAdapter(Context context, List<FilmFirstBean> list,
			int w, int h) {
		this.context = context;
		imageLoader = ImageLoader.getInstance();
		listContainer = LayoutInflater.from(context);
		this.list = list;
		this.w = w;
		this.h = h;
		
		// RGB_565 uses two bytes per pixel instead of four, and IN_SAMPLE_INT lets the loader
		// shrink the image by a whole-number factor while decoding.
		options = new DisplayImageOptions.Builder()
				.imageScaleType(ImageScaleType.IN_SAMPLE_INT)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.cacheInMemory(false)
				.cacheOnDisc(true)
				.build();
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {

		if (view == null) {
			// 使用自定义的list_items作为Layout
			listItemView = new ListItemView();
			view = listContainer.inflate(
					R.layout.movie_poster_item, null);
			
			// 获取list_item布局文件的View
			listItemView.iv_movie = (ImageView) view
					.findViewById(R.id.iv_movie);
			listItemView.iv_re = (ImageView) view
					.findViewById(R.id.iv_re);
			
			// 设置控件集到view
			view.setTag(listItemView);
		} else {
			listItemView = (ListItemView) view.getTag();
		}
		FilmFirstBean firstBean = list.get(position);
		String url = Urls.HTTP_MOVIE_IMAGE + firstBean.getPhoto_url();
		
		imageLoader.displayImage(url, listItemView.iv_movie,options);
				
		// push_yn "1" shows the re badge and "2" shows the movie_new badge; any other value hides
		// the badge with GONE, so a recycled row does not keep an earlier row's badge.
		if (firstBean.getPush_yn().equals("1")) {
			listItemView.iv_re.setVisibility(View.VISIBLE);
			listItemView.iv_re.setImageResource(R.drawable.re);
		} else if(firstBean.getPush_yn().equals("2")){
			listItemView.iv_re.setVisibility(View.VISIBLE);
			listItemView.iv_re.setImageResource(R.drawable.movie_new);
		}else{
			listItemView.iv_re.setVisibility(View.GONE);
		}
		return view;
	}

	public final class ListItemView {
		private ImageView iv_movie;
		private ImageView iv_re;
	}

	public Bitmap zoomImg(Bitmap bm, int newWidth, int newHeight) {
		// 获得图片的宽高
		int width = bm.getWidth();
		int height = bm.getHeight();
		// 计算缩放比例
		float scaleWidth = ((float) newWidth) / width;
		float scaleHeight = scaleWidth;
		// 取得想要缩放的matrix参数
		Matrix matrix = new Matrix();
		matrix.postScale(scaleWidth, scaleHeight);
		// 得到新的图片
		return Bitmap.createBitmap(bm, 0, 0, width, height, matrix,
				true);
	}

}
