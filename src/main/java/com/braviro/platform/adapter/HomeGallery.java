/*
 * A Gallery whose onFling always returns false, so a fling gesture skips Gallery's own fling
 * scrolling. Its three constructors only pass through to Gallery, so it can be created in code or
 * inflated from XML with or without a default style.
 */
package com.braviro.platform.adapter;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.Gallery;
import android.widget.ImageView;

import java.util.List;

/**
 * 自定义Gallery
 */
public class HomeGallery extends Gallery{
	
	public final static int LEFT = 0;
	public final static int RIGHT = 1;

	// 保存布局文件中的控件
	private List<ImageView> views;

	public void setViews(List<ImageView> views) {
		this.views = views;
	}

	public HomeGallery(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public HomeGallery(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public HomeGallery(Context context) {
		super(context);
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,float velocityY) {
		return false;
	}

}
