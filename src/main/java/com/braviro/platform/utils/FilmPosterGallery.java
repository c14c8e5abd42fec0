package com.braviro.platform.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.Gallery;

/**
 * 电影海报Gallery。A fling moves exactly one poster to the left or right, so the selected
 * poster (and the film details shown for it) changes one film at a time.
 */
public class FilmPosterGallery extends Gallery {

	public FilmPosterGallery(Context context) {
		super(context);
	}

	public FilmPosterGallery(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public FilmPosterGallery(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		if (e1 == null) {
			return super.onFling(e1, e2, velocityX, velocityY);
		}
		// A finger moving right shows the previous poster, as the left key does.
		int keyCode = e2.getX() > e1.getX() ? KeyEvent.KEYCODE_DPAD_LEFT : KeyEvent.KEYCODE_DPAD_RIGHT;
		onKeyDown(keyCode, null);
		return true;
	}
}
