/*
 * Shows one image, given as the "image_url" extra, in a draggable view; tapping the root layout
 * closes the screen. Universal Image Loader fetches the image. When it finishes, the placeholder
 * background is hidden and the bitmap is scaled to the screen size kept by PublicApplication. A
 * layout listener then measures the status bar once and passes the view the height left below it.
 */
package com.braviro.platform.activity;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.ViewTreeObserver.OnGlobalLayoutListener;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.braviro.platform.R;
import com.braviro.platform.config.PublicApplication;
import com.braviro.platform.utils.DragImageView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageLoadingListener;

public class ImagePreviewActivity extends Activity {

	private int statusbar_height = 0; // 状态栏高度
	private String mUrl 		= null;
	private DragImageView mImageView = null;
	private ImageView mImageBg 	= null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.activity_imagepreview);
		
		RelativeLayout layoutRoot = (RelativeLayout) findViewById(R.id.preview_layout);
		layoutRoot.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
				
			}
		});
		
		
		mImageBg = (ImageView) findViewById(R.id.preimage_bg);
		mImageView = (DragImageView) findViewById(R.id.img_scale);
		mUrl = getIntent().getStringExtra("image_url");
		
		// With no URL nothing loads, so the placeholder stays and a tap on the layout still closes
		// the screen.
		if (TextUtils.isEmpty(mUrl)) {
			return;
		}
		
		loadImage();
	}

	
	private void loadImage()
	{
		final int screenW = PublicApplication.getInstance().getScreenWidth();
		final int screenH = PublicApplication.getInstance().getScreenHeight();
		
		ImageLoader mImageLoader = ImageLoader.getInstance();
		
		mImageLoader.displayImage(mUrl , mImageView, new ImageLoadingListener() {
			
			@Override
			public void onLoadingStarted(String imageUri, View view) 
			{
				
			}
			
			@Override
			public void onLoadingFailed(String imageUri, View view, FailReason failReason) 
			{
				
			}
			
			@Override
			public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) 
			{
				mImageBg.setVisibility(View.GONE);
				// The bitmap is scaled against the full screen size; the status-bar-adjusted
				// height is set separately by the layout listener.
				mImageView.setImageBitmapByScale(loadedImage, screenW, screenH);
			}
			
			@Override
			public void onLoadingCancelled(String imageUri, View view) 
			{
				
			}
		});
		
		
		mImageView.setActivity(this);
		
		// 监听绘制是否结束
		ViewTreeObserver viewTreeObserver = mImageView.getViewTreeObserver();
		viewTreeObserver.addOnGlobalLayoutListener(new OnGlobalLayoutListener() {
			@Override
			public void onGlobalLayout() {
				// The zero check makes the listener act only on its first layout pass, though it
				// stays registered. For example, height 1920 with a 75px status bar gives the view
				// 1845.
				if (statusbar_height == 0) 
				{
					Rect frame = new Rect();
					getWindow().getDecorView()
							.getWindowVisibleDisplayFrame(frame);
					statusbar_height = frame.top; // 获取状态栏高度
					mImageView.setScreen_H(screenH - statusbar_height);
					mImageView.setScreen_W(screenW);
				}
			}
		});
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		
		mImageView.destroy();
	}
}
