package com.braviro.platform.utils;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.braviro.platform.config.HYConstant;

/**
 * 刮刮乐涂层。A grey cover is painted over the card; the finger's path clears it. When a stroke
 * ends with at least ERASE_PERCENT of the cover cleared, the rest of the cover is removed and
 * HYConstant.GUAGUALE_LOTTERY_ACTION is broadcast once, which makes LotteryScratchActivity start
 * the draw. A new view (the activity inflates its layout again) brings a fresh cover.
 */
public class EraseView extends View {
	private static final int COVER_COLOR = 0xFFC0C0C0;
	private static final int ERASE_PERCENT = 30;
	/** Cleared pixels are counted on a grid of this many steps per side. */
	private static final int SAMPLE_STEPS = 40;

	private Bitmap mCover;
	private Canvas mCoverCanvas;
	private Paint mErasePaint;
	private Path mPath = new Path();
	private float mLastX, mLastY;
	private boolean mFinished = false;

	public EraseView(Context context) {
		super(context);
		init();
	}

	public EraseView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private void init() {
		mErasePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		mErasePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
		mErasePaint.setStyle(Paint.Style.STROKE);
		mErasePaint.setStrokeJoin(Paint.Join.ROUND);
		mErasePaint.setStrokeCap(Paint.Cap.ROUND);
		mErasePaint.setStrokeWidth(30 * getResources().getDisplayMetrics().density);
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		if (w > 0 && h > 0) {
			mCover = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
			mCover.eraseColor(mFinished ? Color.TRANSPARENT : COVER_COLOR);
			mCoverCanvas = new Canvas(mCover);
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (mCover != null) {
			canvas.drawBitmap(mCover, 0, 0, null);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (mCoverCanvas == null || mFinished) {
			return super.onTouchEvent(event);
		}
		float x = event.getX();
		float y = event.getY();
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			mPath.reset();
			mPath.moveTo(x, y);
			mLastX = x;
			mLastY = y;
			break;
		case MotionEvent.ACTION_MOVE:
			mPath.quadTo(mLastX, mLastY, (x + mLastX) / 2, (y + mLastY) / 2);
			mCoverCanvas.drawPath(mPath, mErasePaint);
			mLastX = x;
			mLastY = y;
			invalidate();
			break;
		case MotionEvent.ACTION_UP:
			mPath.lineTo(x, y);
			mCoverCanvas.drawPath(mPath, mErasePaint);
			mPath.reset();
			checkFinished();
			invalidate();
			break;
		}
		return true;
	}

	/**
	 * Samples the cover and, once enough of it is cleared, uncovers it all and broadcasts.
	 */
	private void checkFinished() {
		int w = mCover.getWidth();
		int h = mCover.getHeight();
		int stepX = Math.max(1, w / SAMPLE_STEPS);
		int stepY = Math.max(1, h / SAMPLE_STEPS);
		int total = 0;
		int cleared = 0;
		for (int x = stepX / 2; x < w; x += stepX) {
			for (int y = stepY / 2; y < h; y += stepY) {
				total++;
				if (Color.alpha(mCover.getPixel(x, y)) == 0) {
					cleared++;
				}
			}
		}
		if (total > 0 && cleared * 100 >= total * ERASE_PERCENT) {
			mFinished = true;
			mCover.eraseColor(Color.TRANSPARENT);
			getContext().sendBroadcast(new Intent(HYConstant.GUAGUALE_LOTTERY_ACTION));
		}
	}
}
