/*
 * Pages through large stills, one image per page. A page is inflated when the pager asks for its
 * position and removed again when the pager discards it. Its image comes from the movie image base
 * plus the DramaBean's photo_url. A tap on the page closes the popup held in
 * MovieSynopsisFragment.pw and opens ImagePreviewActivity with the same URL under "image_url".
 */
package com.braviro.platform.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.braviro.platform.R;
import com.braviro.platform.activity.ImagePreviewActivity;
import com.braviro.platform.been.DramaBean;
import com.braviro.platform.fragment.MovieSynopsisFragment;
import com.braviro.platform.urls.Urls;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * 剧照弹框中左右翻看剧照大图的适配器，一页一张图，点击图片关闭弹框并全屏预览这张图
 */
public class SynopsisPagerAdapter extends PagerAdapter {
	private Context context;
	private List<DramaBean> list;
	private LayoutInflater inflater;
	private ImageLoader imageLoader;

	public SynopsisPagerAdapter(Context context, List<DramaBean> list) {
		this.context = context;
		this.list = list;
		inflater = LayoutInflater.from(context);
		imageLoader = ImageLoader.getInstance();
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// instantiateItem returns the page view itself as the key, so comparing identities is
		// enough to match a view to its page.
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		// The container is passed only so the root gets its layout params; it is not attached here
		// because the method adds it itself below, and attaching in both places would add it
		// twice.
		View view = inflater.inflate(R.layout.stills_item, container, false);
		ImageView pop_image = (ImageView) view.findViewById(R.id.pop_image);
		// Declared final so the click listener captures this page's address, which is passed on
		// unchanged to the preview.
		final String url = Urls.HTTP_MOVIE_IMAGE + list.get(position).getPhoto_url();
		imageLoader.displayImage(url, pop_image);
		view.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// 弹框由 MovieSynopsisFragment.showStill 打开并保存在 pw 中
				MovieSynopsisFragment.pw.dismiss();
				// The popup is dismissed before the preview starts, and the static field must
				// still hold the open popup when the page is tapped.
				context.startActivity(new Intent(context, ImagePreviewActivity.class)
						.putExtra("image_url", url));
			}
		});
		container.addView(view);
		return view;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		// Removes exactly the view that instantiateItem returned for this position.
		container.removeView((View) object);
	}
}
