/*
 * Every touch rebuilds a single Matrix from a snapshot taken when the gesture began. Each move
 * therefore applies the total offset or ratio since the finger went down, instead of adding
 * per-event steps. setImageBitmapByScale fixes the fitted scale, the zoom limits and the screen
 * size. limitScale and checkBounds then read these on every move, so the screen size must be set
 * before the user touches the image.
 */
package com.braviro.platform.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.ImageView;

/**
 * 可拖动、可双指缩放的图片。The image is first fitted to the screen and centred; one finger
 * drags it, two fingers zoom it between the fitted size and MAX_ZOOM times that. A tap without
 * dragging closes the activity given to setActivity.
 */
public class DragImageView extends ImageView {
	private static final float MAX_ZOOM = 3f;
	/**
	 * Gesture state: NONE ignores moves, DRAG pans with one finger, ZOOM scales with two.
	 */
	private static final int NONE = 0;
	private static final int DRAG = 1;
	private static final int ZOOM = 2;

	private Activity mActivity;
	private int screen_W, screen_H;
	/**
	 * Stays 1 until a bitmap is fitted, after which it is the fitted scale.
	 */
	private float minScale = 1f;
	private float maxScale = MAX_ZOOM;
	private Matrix matrix = new Matrix();
	/**
	 * Copy of matrix at gesture start; each move restarts from it.
	 */
	private Matrix savedMatrix = new Matrix();
	private int mode = NONE;
	/**
	 * Set once the finger passes the touch slop or a second finger zooms; ACTION_UP treats the
	 * touch as a tap only while it is false.
	 */
	private boolean moved = false;
	private PointF start = new PointF();
	private PointF mid = new PointF();
	private float oldDist = 1f;
	private int touchSlop;

	public DragImageView(Context context) {
		super(context);
		init(context);
	}

	public DragImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		// Without MATRIX scale type, setImageMatrix would have no visible effect.
		setScaleType(ScaleType.MATRIX);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	public void setActivity(Activity activity) {
		mActivity = activity;
	}

	public void setScreen_W(int screen_W) {
		this.screen_W = screen_W;
	}

	public void setScreen_H(int screen_H) {
		this.screen_H = screen_H;
	}

	/**
	 * Shows the bitmap scaled to fit screenW x screenH and centred there.
	 */
	public void setImageBitmapByScale(Bitmap bitmap, int screenW, int screenH) {
		screen_W = screenW;
		screen_H = screenH;
		setImageBitmap(bitmap);
		if (bitmap == null) {
			return;
		}
		// Example: a 2000x1000 bitmap on a 1080x1920 screen gives min(0.54, 1.92) = 0.54, so the
		// image is 1080x540, shifted down by (1920-540)/2 = 690, with maxScale 1.62.
		float scale = Math.min((float) screenW / bitmap.getWidth(), (float) screenH / bitmap.getHeight());
		minScale = scale;
		maxScale = scale * MAX_ZOOM;
		matrix.reset();
		matrix.postScale(scale, scale);
		matrix.postTranslate((screenW - bitmap.getWidth() * scale) / 2, (screenH - bitmap.getHeight() * scale) / 2);
		setImageMatrix(matrix);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (getDrawable() == null) {
			return super.onTouchEvent(event);
		}
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			savedMatrix.set(matrix);
			start.set(event.getX(), event.getY());
			mode = DRAG;
			moved = false;
			break;
		case MotionEvent.ACTION_POINTER_DOWN:
			oldDist = spacing(event);
			// Fingers closer than 10px are ignored, since a tiny starting distance would make
			// newDist/oldDist jump wildly.
			if (oldDist > 10f) {
				savedMatrix.set(matrix);
				mid.set((event.getX(0) + event.getX(1)) / 2, (event.getY(0) + event.getY(1)) / 2);
				mode = ZOOM;
				// A pinch counts as movement, so lifting afterwards is not taken as a tap.
				moved = true;
			}
			break;
		case MotionEvent.ACTION_MOVE:
			if (mode == DRAG) {
				float dx = event.getX() - start.x;
				float dy = event.getY() - start.y;
				if (Math.abs(dx) > touchSlop || Math.abs(dy) > touchSlop) {
					moved = true;
				}
				// Restarting from the snapshot makes dx, dy the total offset since ACTION_DOWN.
				matrix.set(savedMatrix);
				matrix.postTranslate(dx, dy);
			} else if (mode == ZOOM) {
				float newDist = spacing(event);
				if (newDist > 10f) {
					matrix.set(savedMatrix);
					// Example: fingers 200px apart at start and 300px now give a scale of 1.5
					// about their starting midpoint.
					float scale = newDist / oldDist;
					matrix.postScale(scale, scale, mid.x, mid.y);
					limitScale();
				}
			}
			// Runs after both drag and zoom, so the image never leaves a gap on screen.
			checkBounds();
			setImageMatrix(matrix);
			break;
		case MotionEvent.ACTION_UP:
			if (mode == DRAG && !moved && mActivity != null) {
				mActivity.finish();
			}
			mode = NONE;
			break;
		// Lifting one of two fingers ends the gesture; the remaining finger does nothing until a
		// new ACTION_DOWN.
		case MotionEvent.ACTION_POINTER_UP:
		case MotionEvent.ACTION_CANCEL:
			mode = NONE;
			break;
		}
		return true;
	}

	/** 两指间距 */
	private float spacing(MotionEvent event) {
		if (event.getPointerCount() < 2) {
			return 0f;
		}
		float x = event.getX(0) - event.getX(1);
		float y = event.getY(0) - event.getY(1);
		return (float) Math.sqrt(x * x + y * y);
	}

	private void limitScale() {
		float[] values = new float[9];
		matrix.getValues(values);
		// Uniform scaling is the only kind applied, so X scale stands for the whole zoom.
		float scale = values[Matrix.MSCALE_X];
		if (scale < minScale) {
			// Example: minScale 0.54 and current 0.4 post-scale by 1.35, back to 0.54, around the
			// pinch midpoint.
			matrix.postScale(minScale / scale, minScale / scale, mid.x, mid.y);
		} else if (scale > maxScale) {
			matrix.postScale(maxScale / scale, maxScale / scale, mid.x, mid.y);
		}
	}

	/**
	 * Keeps the image on screen: a side smaller than the screen is centred, a larger one may not
	 * leave a gap at its edges.
	 */
	private void checkBounds() {
		Drawable d = getDrawable();
		// The drawable's own bounds, mapped through the matrix, give the image's on-screen
		// rectangle.
		RectF rect = new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
		matrix.mapRect(rect);
		float dx = 0, dy = 0;
		if (rect.width() <= screen_W) {
			// Example: a 540-wide image at left 100 on a 1080 screen moves by (1080-540)/2 - 100 =
			// 170.
			dx = (screen_W - rect.width()) / 2 - rect.left;
		} else if (rect.left > 0) {
			dx = -rect.left;
		} else if (rect.right < screen_W) {
			dx = screen_W - rect.right;
		}
		if (rect.height() <= screen_H) {
			dy = (screen_H - rect.height()) / 2 - rect.top;
		} else if (rect.top > 0) {
			dy = -rect.top;
		} else if (rect.bottom < screen_H) {
			dy = screen_H - rect.bottom;
		}
		matrix.postTranslate(dx, dy);
	}

	/**
	 * Releases the image and the activity. The bitmap is not recycled, as the image loader may
	 * still cache it.
	 */
	public void destroy() {
		// Clearing the drawable also makes onTouchEvent fall back to default handling.
		setImageDrawable(null);
		mActivity = null;
	}
}
