/*
 * Draws a rounded on/off track with a round knob and turns touches into a checked state.
 * onTouchEvent tells taps from drags using the system touch slop. A tap goes through performClick,
 * which toggles the switch. A drag moves the knob with the finger and, on release, sets the state
 * from the side of the view the finger is on. Both paths end in changeState, which redraws and
 * calls the listener only when the value really changes.
 */
package com.braviro.platform.view.huadong;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

/**
 * 滑动开关。A tap or click toggles it; dragging the knob sets it by which half the knob is released in.
 * Every change made by the user is reported through OnChangeListener; setCheck does not report.
 */
public class SlipButton extends View {
	private static final int ON_COLOR = 0xFF4CD964;
	private static final int OFF_COLOR = 0xFFCCCCCC;
	private static final int KNOB_COLOR = 0xFFFFFFFF;

	private boolean isChecked = false;
	private boolean isSliding = false;
	private float downX;
	/** Knob centre while sliding. */
	private float slideX;
	private int touchSlop;
	private OnChangeListener listener;
	private Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private RectF mRect = new RectF();

	public SlipButton(Context context) {
		super(context);
		init(context);
	}

	public SlipButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		setClickable(true);
	}

	public void setCheck(boolean isChecked) {
		this.isChecked = isChecked;
		invalidate();
	}

	public void SetOnChangedListener(OnChangeListener listener) {
		this.listener = listener;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Asks for 50 by 30 dp unless the parent's measure spec dictates otherwise.
		float density = getResources().getDisplayMetrics().density;
		setMeasuredDimension(resolveSize((int) (50 * density), widthMeasureSpec),
				resolveSize((int) (30 * density), heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		float w = getWidth();
		float h = getHeight();
		float radius = h / 2;
		// The knob is a little smaller than the track's half-height; for h = 30 px the track
		// radius is 15 and the knob radius is 13.
		float knobRadius = radius - h / 15;
		float minX = radius;
		float maxX = w - radius;
		float knobX;
		if (isSliding) {
			knobX = Math.max(minX, Math.min(maxX, slideX));
		} else {
			knobX = isChecked ? maxX : minX;
		}
		// While dragging, the colour follows the half the knob is in, which is the same test the
		// release uses.
		boolean showOn = isSliding ? knobX > w / 2 : isChecked;

		mPaint.setColor(showOn ? ON_COLOR : OFF_COLOR);
		mRect.set(0, 0, w, h);
		canvas.drawRoundRect(mRect, radius, radius, mPaint);
		mPaint.setColor(KNOB_COLOR);
		canvas.drawCircle(knobX, radius, knobRadius, mPaint);
	}

	/**
	 * A click toggles the switch.
	 */
	@Override
	public boolean performClick() {
		changeState(!isChecked);
		return super.performClick();
	}

	private void changeState(boolean newState) {
		boolean changed = newState != isChecked;
		isChecked = newState;
		invalidate();
		if (changed && listener != null) {
			listener.OnChanged(isChecked);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downX = event.getX();
			isSliding = false;
			// Stops a scrolling parent from taking over the gesture once the finger moves
			// sideways.
			getParent().requestDisallowInterceptTouchEvent(true);
			break;
		case MotionEvent.ACTION_MOVE:
			if (isSliding || Math.abs(event.getX() - downX) > touchSlop) {
				isSliding = true;
				slideX = event.getX();
				invalidate();
			}
			break;
		case MotionEvent.ACTION_UP:
			if (isSliding) {
				isSliding = false;
				changeState(event.getX() > getWidth() / 2);
			} else {
				performClick();
			}
			break;
		case MotionEvent.ACTION_CANCEL:
			// A cancelled drag leaves isChecked untouched, so the knob jumps back to its old side.
			isSliding = false;
			invalidate();
			break;
		}
		return true;
	}
}
