// Stand-in for the lazy-load demo's image loader: hands each request on to Universal Image Loader.
package com.geniusgithub.lazyloaddemo.cache;

import android.content.Context;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

public class ImageLoader {

	private final Context context;

	public ImageLoader(Context context) {
		Context app = context.getApplicationContext();
		this.context = app != null ? app : context;
	}

	/** The third argument (the caller passes false) is not used: the image is always loaded. */
	public void DisplayImage(String url, ImageView imageView, boolean flag) {
		com.nostra13.universalimageloader.core.ImageLoader loader =
				com.nostra13.universalimageloader.core.ImageLoader.getInstance();
		if (!loader.isInited()) {
			loader.init(ImageLoaderConfiguration.createDefault(context));
		}
		loader.displayImage(url, imageView);
	}
}
