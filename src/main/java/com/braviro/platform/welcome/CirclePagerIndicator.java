/*
 * Draws one dot per page of a ViewPager plus a second, active dot placed by the pager's horizontal
 * scroll. The pager reports to the indicator through onScrolled and onSwitched; both update
 * currentScroll and currentPosition. onDraw turns these into a dot position: either the fractional
 * scroll divided by the page stride or, with snap, the whole page index. The dot count is read
 * from the pager's adapter each time, and onMeasure records it so that a later scroll can request
 * a new layout when it changes.
 */
package com.braviro.platform.welcome;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

import com.braviro.platform.R;

/**
 * 圆点指示器：每页一个圆点，当前页的圆点实心。
 * The active dot follows the pager's raw scroll offset (see BannerView.onScrollChanged), so it
 * slides between dots while a page is dragged; with snap it jumps to the nearest page instead.
 */
public class CirclePagerIndicator extends View implements PagerIndicator {
	private static final int STYLE_STROKE = 0;
	private static final int STYLE_FILL = 1;

	private float radius;
	private float spacing;
	private boolean centered = false;
	private boolean snap = false;
	private final Paint mPaintInactive = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint mPaintActive = new Paint(Paint.ANTI_ALIAS_FLAG);
	private ViewPager viewPager;
	private int currentScroll = 0;
	private int flowWidth = 0;
	private int currentPosition = 0;
	private int measuredCount = 0;

	public CirclePagerIndicator(Context context) {
		super(context);
		initView(null);
	}

	public CirclePagerIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(attrs);
	}

	private void initView(AttributeSet attrs) {
		float density = getResources().getDisplayMetrics().density;
		// Colours, styles, spacing and the centered and snap flags come from the
		// CircleFlowIndicator attributes, and the radius from CircleFlowIndicator1. Missing
		// attributes fall back to a white filled active dot, translucent white stroked inactive
		// dots, 4 dp sizes and false flags.
		TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.CircleFlowIndicator);
		int activeColor = a.getColor(R.styleable.CircleFlowIndicator_activeColor, 0xFFFFFFFF);
		int inactiveColor = a.getColor(R.styleable.CircleFlowIndicator_inactiveColor, 0x66FFFFFF);
		int activeType = a.getInt(R.styleable.CircleFlowIndicator_activeType, STYLE_FILL);
		int inactiveType = a.getInt(R.styleable.CircleFlowIndicator_inactiveType, STYLE_STROKE);
		spacing = a.getDimension(R.styleable.CircleFlowIndicator_spacing, 4 * density);
		centered = a.getBoolean(R.styleable.CircleFlowIndicator_centered, false);
		snap = a.getBoolean(R.styleable.CircleFlowIndicator_snap, false);
		a.recycle();
		TypedArray b = getContext().obtainStyledAttributes(attrs, R.styleable.CircleFlowIndicator1);
		radius = b.getDimension(R.styleable.CircleFlowIndicator1_radius, 4 * density);
		b.recycle();

		initPaint(mPaintActive, activeColor, activeType, density);
		initPaint(mPaintInactive, inactiveColor, inactiveType, density);
	}

	private void initPaint(Paint paint, int color, int type, float density) {
		paint.setColor(color);
		if (type == STYLE_STROKE) {
			paint.setStyle(Style.STROKE);
			paint.setStrokeWidth(density);
		} else {
			paint.setStyle(Style.FILL);
		}
	}

	@Override
	public void setViewPager(ViewPager view) {
		viewPager = view;
		// The pager may not be laid out yet, which gives 0 here; onScrolled recomputes the stride,
		// including the page margin.
		flowWidth = viewPager.getWidth();
		invalidate();
	}

	@Override
	public void onScrolled(int horizontalOffset, int verticalOffset, int oldHorizOffset, int oldVertOffset) {
		currentScroll = horizontalOffset;
		if (viewPager != null) {
			flowWidth = viewPager.getWidth() + viewPager.getPageMargin();
		}
		if (flowWidth > 0) {
			// For a stride of 1080 px and a scroll of 1600 px, 1.48 rounds to page 1.
			currentPosition = Math.round((float) currentScroll / flowWidth);
		}
		// The adapter may have been set after setViewPager, so the dot count can change here.
		if (getCount() != measuredCount) {
			requestLayout();
		}
		invalidate();
	}

	@Override
	public void onSwitched(View view, int position) {
		currentPosition = position;
		// Keeps the scroll consistent with the page, so the non-snap drawing also lands exactly on
		// the dot.
		currentScroll = position * flowWidth;
		invalidate();
	}

	private int getCount() {
		if (viewPager == null || viewPager.getAdapter() == null) {
			return 0;
		}
		return viewPager.getAdapter().getCount();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int count = getCount();
		if (count == 0) {
			return;
		}
		float separation = 2 * radius + spacing;
		float left = getPaddingLeft();
		if (centered) {
			// Centring ignores padding. With radius 4, spacing 4 and 3 dots, the row is 3*12-4 =
			// 32 px wide, so in a 100 px view it starts at 34.
			left = (getWidth() - (count * separation - spacing)) / 2;
		}
		float cy = getPaddingTop() + radius;
		for (int i = 0; i < count; i++) {
			canvas.drawCircle(left + radius + i * separation, cy, radius, mPaintInactive);
		}
		float position = currentPosition;
		if (!snap && flowWidth > 0) {
			// Without snap, the active dot moves between dots: the 1600 px scroll above puts it
			// 1.48 separations to the right of the first dot.
			position = (float) currentScroll / flowWidth;
		}
		canvas.drawCircle(left + radius + position * separation, cy, radius, mPaintActive);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		measuredCount = getCount();
		int width = (int) (getPaddingLeft() + getPaddingRight() + measuredCount * 2 * radius
				+ Math.max(0, measuredCount - 1) * spacing + 1);
		int height = (int) (getPaddingTop() + getPaddingBottom() + 2 * radius + 1);
		setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
	}
}
