/*
 * A ViewPager that passes its scroll offsets to an attached CirclePagerIndicator and tells an
 * InterceptListener when a touch starts and ends. The indicator and the listener are both
 * optional; when either is null, its calls are skipped. The touch overrides only observe events.
 * They always return the superclass result, so paging and interception behave as in a plain
 * ViewPager.
 */
package com.braviro.platform.welcome;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * A ViewPager allows to listen user touch event exactly.
 * 
 */
public class BannerView extends ViewPager {
	public interface InterceptListener {
		void onDown();

		void onCancel();
	}

	private InterceptListener listener;
	private CirclePagerIndicator indicator;

	public BannerView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public BannerView(Context context) {
		super(context);
	}

	public void setIndicator(CirclePagerIndicator indicator) {
		this.indicator = indicator;
	}

	public void setInterceptListener(InterceptListener listener) {
		this.listener = listener;
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		// The indicator gets the offsets before the superclass handles the scroll.
		if (indicator != null) {
			indicator.onScrolled(l, t, oldl, oldt);
		}
		super.onScrollChanged(l, t, oldl, oldt);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// Down reports onDown; up and cancel both report onCancel.
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			if (listener != null) listener.onDown();
		} else if (ev.getAction() == MotionEvent.ACTION_UP || ev.getAction() == MotionEvent.ACTION_CANCEL) {
			if (listener != null) listener.onCancel();
		}
		return super.onInterceptTouchEvent(ev);
	}

	/**
	 * Up and cancel are reported here as well as in onInterceptTouchEvent, so the end of a gesture
	 * is reported whichever path receives it. Listeners should tolerate onCancel arriving more
	 * than once.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (ev.getAction() == MotionEvent.ACTION_CANCEL) {
			if (listener != null) listener.onCancel();
		} else if (ev.getAction() == MotionEvent.ACTION_UP) {
			if (listener != null) listener.onCancel();
		}
		return super.onTouchEvent(ev);
	}
}
