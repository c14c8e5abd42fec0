package com.braviro.platform.utils;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

/**
 * 靠左对齐的横向图片列表。Unlike android.widget.Gallery, the first item starts at the left
 * edge instead of the centre. The adapter's views are laid out in one row that scrolls
 * horizontally; tapping one selects it and reports its position.
 */
public class AlignLeftGallery extends HorizontalScrollView {

	/**
	 * 条目点击监听
	 */
	public interface IOnItemClickListener {
		void onItemClick(int position);
	}

	private LinearLayout mContainer;
	private Adapter mAdapter;
	private IOnItemClickListener mOnItemClickListener;
	private AdapterView.OnItemSelectedListener mOnItemSelectedListener;
	private int mSelection = -1;

	private DataSetObserver mObserver = new DataSetObserver() {
		@Override
		public void onChanged() {
			fillItems();
		}

		@Override
		public void onInvalidated() {
			fillItems();
		}
	};

	public AlignLeftGallery(Context context) {
		super(context);
		init(context);
	}

	public AlignLeftGallery(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public AlignLeftGallery(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	private void init(Context context) {
		setHorizontalScrollBarEnabled(false);
		mContainer = new LinearLayout(context);
		mContainer.setOrientation(LinearLayout.HORIZONTAL);
		addView(mContainer, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
	}

	public void setAdapter(Adapter adapter) {
		if (mAdapter != null) {
			mAdapter.unregisterDataSetObserver(mObserver);
		}
		mAdapter = adapter;
		mSelection = -1;
		if (mAdapter != null) {
			mAdapter.registerDataSetObserver(mObserver);
		}
		scrollTo(0, 0);
		fillItems();
	}

	public void setOnItemClickListener(IOnItemClickListener listener) {
		mOnItemClickListener = listener;
	}

	/**
	 * The listener is called with a null AdapterView, as this gallery is not one.
	 */
	public void setOnItemSelectedListener(AdapterView.OnItemSelectedListener listener) {
		mOnItemSelectedListener = listener;
	}

	/**
	 * Marks the item at position as selected. The selection listener hears of it only when the
	 * selection changes.
	 */
	public void setSelection(int position) {
		if (mAdapter == null || position < 0 || position >= mContainer.getChildCount()) {
			return;
		}
		boolean changed = position != mSelection;
		mSelection = position;
		for (int i = 0; i < mContainer.getChildCount(); i++) {
			mContainer.getChildAt(i).setSelected(i == position);
		}
		if (changed && mOnItemSelectedListener != null) {
			mOnItemSelectedListener.onItemSelected(null, mContainer.getChildAt(position), position,
					mAdapter.getItemId(position));
		}
	}

	/**
	 * Rebuilds the row from the adapter, one child per item.
	 */
	private void fillItems() {
		mContainer.removeAllViews();
		if (mAdapter == null) {
			return;
		}
		int count = mAdapter.getCount();
		for (int i = 0; i < count; i++) {
			View child = mAdapter.getView(i, null, mContainer);
			final int position = i;
			child.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					setSelection(position);
					if (mOnItemClickListener != null) {
						mOnItemClickListener.onItemClick(position);
					}
				}
			});
			child.setSelected(i == mSelection);
			mContainer.addView(child);
		}
		if (mSelection >= count) {
			mSelection = -1;
		}
	}
}
