package com.braviro.platform.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * 订单进度条：一条横线上均匀分布 NODE_COUNT 个节点（待付款、待发货、待收货、已完成）。
 * The line is coloured from the first node up to the progress percentage; nodes up to the
 * reached node number (1 is the first) are filled in the reached colour.
 */
public class NodeProgressBar extends View {
	private static final int NODE_COUNT = 4;
	private static final int REACHED_COLOR = 0xFFE53935;
	private static final int UNREACHED_COLOR = 0xFFDDDDDD;

	private Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private float nodeRadius;
	private float lineHeight;
	private double node = 0;
	private int progress = 0;

	public NodeProgressBar(Context context) {
		super(context);
		init();
	}

	public NodeProgressBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private void init() {
		float density = getResources().getDisplayMetrics().density;
		nodeRadius = 6 * density;
		lineHeight = 3 * density;
	}

	/**
	 * Sets the reached node (1 to NODE_COUNT) and moves the line's progress to that node.
	 */
	public void setProgressByNode(double node) {
		this.node = node;
		this.progress = (int) ((node - 1) * 100 / (NODE_COUNT - 1));
		invalidate();
	}

	/**
	 * Sets only the line's progress, 0 to 100; the reached nodes stay as they are.
	 */
	public void setProgressOnly(int progress) {
		this.progress = progress;
		invalidate();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = getSuggestedMinimumWidth();
		int height = (int) (2 * nodeRadius) + getPaddingTop() + getPaddingBottom();
		setMeasuredDimension(getDefaultSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		float startX = getPaddingLeft() + nodeRadius;
		float endX = getWidth() - getPaddingRight() - nodeRadius;
		float cy = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
		float lineTop = cy - lineHeight / 2;
		float lineBottom = cy + lineHeight / 2;
		float progressX = startX + (endX - startX) * progress / 100f;

		mPaint.setColor(UNREACHED_COLOR);
		canvas.drawRect(startX, lineTop, endX, lineBottom, mPaint);
		mPaint.setColor(REACHED_COLOR);
		canvas.drawRect(startX, lineTop, progressX, lineBottom, mPaint);

		float step = (endX - startX) / (NODE_COUNT - 1);
		for (int i = 0; i < NODE_COUNT; i++) {
			mPaint.setColor(i + 1 <= node ? REACHED_COLOR : UNREACHED_COLOR);
			canvas.drawCircle(startX + i * step, cy, nodeRadius, mPaint);
		}
	}
}
