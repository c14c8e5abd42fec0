/*
 * Application entry point that records itself in a static field for global access and opens and
 * closes the database once through DBManager at start. It also sets up the Universal Image Loader
 * singleton that the card adapters use. Screen width and height are looked up lazily through
 * ImageUtils and cached in fields, with zero meaning not yet measured.
 */
package com.braviro.platform.config;

import android.content.Context;
import android.graphics.Bitmap;

import com.baidu.frontia.FrontiaApplication;
import com.braviro.platform.utils.DBManager;
import com.braviro.platform.utils.ImageUtils;
import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiscCache;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.LruMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.download.BaseImageDownloader;
import com.nostra13.universalimageloader.utils.StorageUtils;

import java.io.File;

public class PublicApplication extends FrontiaApplication {

	/**
	 * Set in onCreate; getInstance returns null if called before the application has been created.
	 */
	private static PublicApplication THEAPP = null;
	private int mScreenW = 0;
	private int mScreenH = 0;

	@Override
	public void onCreate() {
		super.onCreate();
		PublicApplication.THEAPP = this;

		DBManager mDb = new DBManager(this);
		// The open-close pair only runs DBManager's opening step once at start; no database handle
		// is kept.
		mDb.openDatabase();
		mDb.closeDatabase();

		initImageLoader(getApplicationContext());
	}
	public static PublicApplication getInstance() {
		return THEAPP;
	}

	/**
	 * 初始化ImageLoader
	 * 
	 * @param context
	 */
	public void initImageLoader(Context context) {
		DisplayImageOptions options = new DisplayImageOptions.Builder()
				.cacheInMemory(false).cacheOnDisc(true)
				.imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2)
				.bitmapConfig(Bitmap.Config.RGB_565).delayBeforeLoading(100)
				.build();

		File cacheDir = StorageUtils.getOwnCacheDirectory(
				getApplicationContext(), "imageloader/Cache");
		// Creates any missing parent folders of the cache directory before the disc cache is built
		// on it.
		if (!cacheDir.getParentFile().exists()) {
			cacheDir.getParentFile().mkdirs();
		}
		// The memory cache is an LRU capped at 10 * 1024 * 1024 = 10485760 bytes. Queued tasks run
		// newest first (LIFO), so the most recently requested images load before older requests.
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
				getApplicationContext())
				.memoryCacheExtraOptions(480, 800)
				.threadPoolSize(3)
				.threadPriority(Thread.NORM_PRIORITY - 2)
				.denyCacheImageMultipleSizesInMemory()
				.memoryCache(new LruMemoryCache(10 * 1024 * 1024)).memoryCacheSize(50 * 1024 * 1024)
				.discCacheSize(50 * 1024 * 1024)
				.discCacheFileNameGenerator(new Md5FileNameGenerator())
				.tasksProcessingOrder(QueueProcessingType.LIFO)
				.discCacheFileCount(100)
				// 不限制个数
				.discCache(new UnlimitedDiscCache(cacheDir))
				.defaultDisplayImageOptions(options)
				.imageDownloader(
						new BaseImageDownloader(getApplicationContext(), 5000,
								30000)) // connectTimeout (5 s), readTimeout (30
										// s)超时时间
				.writeDebugLogs().build();
		// Must run before any ImageLoader.displayImage call, which is why it is done from
		// onCreate.
		ImageLoader.getInstance().init(config);
	}

	/**
	 * 获取屏幕宽度
	 * 
	 * @return
	 */
	public int getScreenWidth() {
		// Zero marks an unmeasured value, so a real measurement of zero would be retried on every
		// call.
		if (mScreenW == 0) {
			mScreenW = ImageUtils.getScreenWidth(this);
		}
		return mScreenW;
	}

	/**
	 * 获取屏幕高度
	 * 
	 * @return
	 */
	public int getScreenHeight() {
		if (mScreenH == 0) {
			mScreenH = ImageUtils.getScreenHeight(this);
		}

		return mScreenH;
	}

}
