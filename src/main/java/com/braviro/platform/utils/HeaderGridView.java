/*
 * Each header is wrapped in a full-width frame and kept in a list. setAdapter wraps the given
 * adapter only when that list is non-empty. The wrapper maps grid positions: the first
 * headers×columns positions are header cells, and the rest are shifted down by that count into the
 * wrapped adapter. Observers are registered both on the wrapper and on the wrapped adapter.
 * Notices from addHeaderView and changes to the items therefore both reach the grid.
 */
package com.braviro.platform.utils;

import android.content.Context;
import android.database.DataSetObservable;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.WrapperListAdapter;

import java.util.ArrayList;

/**
 * 可添加头部的GridView。Each header takes a whole row: it sits in the row's first cell, drawn
 * across the full width, and the other cells of that row are invisible placeholders. Positions
 * passed to item listeners count those cells, so with two columns and one header the first
 * adapter item is position 2. Headers must be added before setAdapter.
 */
public class HeaderGridView extends GridView {

	private ArrayList<View> mHeaderViews = new ArrayList<View>();

	public HeaderGridView(Context context) {
		super(context);
	}

	public HeaderGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public HeaderGridView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public void addHeaderView(View v) {
		FullWidthLayout container = new FullWidthLayout(getContext());
		container.addView(v);
		// The container, not v, is stored, so getView hands the grid the full-width frame.
		mHeaderViews.add(container);
		// Only a wrapper already installed is notified, so the grid re-reads the count with the
		// new header row.
		ListAdapter adapter = getAdapter();
		if (adapter instanceof HeaderViewGridAdapter) {
			((HeaderViewGridAdapter) adapter).notifyDataSetChanged();
		}
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		// With no header yet, the grid gets the plain adapter, so later addHeaderView calls find
		// no wrapper to notify.
		if (mHeaderViews.size() > 0) {
			super.setAdapter(new HeaderViewGridAdapter(adapter));
		} else {
			super.setAdapter(adapter);
		}
	}

	private int getColumns() {
		// getNumColumns can be below 1 before layout; clamping to 1 keeps the division and modulo
		// in the position maths defined.
		return Math.max(1, getNumColumns());
	}

	/**
	 * Measures its content as wide as the whole grid, not just one column.
	 */
	private class FullWidthLayout extends FrameLayout {
		public FullWidthLayout(Context context) {
			super(context);
		}

		@Override
		protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
			// Example: a grid measured 720 wide with 16px padding on each side gives headers
			// 688px, while the measure mode passed in is kept.
			int targetWidth = HeaderGridView.this.getMeasuredWidth() - HeaderGridView.this.getPaddingLeft()
					- HeaderGridView.this.getPaddingRight();
			widthMeasureSpec = MeasureSpec.makeMeasureSpec(targetWidth, MeasureSpec.getMode(widthMeasureSpec));
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		}
	}

	/**
	 * Puts header rows in front of the wrapped adapter's items.
	 */
	private class HeaderViewGridAdapter implements WrapperListAdapter {
		private final ListAdapter mAdapter;
		private final DataSetObservable mDataSetObservable = new DataSetObservable();

		public HeaderViewGridAdapter(ListAdapter adapter) {
			mAdapter = adapter;
		}

		private int getHeadersCount() {
			// Each header uses a whole row, so 2 headers in 3 columns take 6 positions.
			return mHeaderViews.size() * getColumns();
		}

		public void notifyDataSetChanged() {
			mDataSetObservable.notifyChanged();
		}

		@Override
		public ListAdapter getWrappedAdapter() {
			return mAdapter;
		}

		@Override
		public int getCount() {
			// A null wrapped adapter leaves only the header cells.
			return getHeadersCount() + (mAdapter == null ? 0 : mAdapter.getCount());
		}

		@Override
		public boolean isEmpty() {
			return getCount() == 0;
		}

		@Override
		public boolean areAllItemsEnabled() {
			// False because placeholder cells are disabled.
			return false;
		}

		@Override
		public boolean isEnabled(int position) {
			int headers = getHeadersCount();
			if (position < headers) {
				// Only the cell holding a header is enabled, not its placeholders.
				return position % getColumns() == 0;
			}
			// Item positions are shifted back by the header cells; with 6 header cells, position 6
			// is item 0.
			return mAdapter == null || mAdapter.isEnabled(position - headers);
		}

		@Override
		public Object getItem(int position) {
			int headers = getHeadersCount();
			if (position < headers || mAdapter == null) {
				return null;
			}
			return mAdapter.getItem(position - headers);
		}

		@Override
		public long getItemId(int position) {
			int headers = getHeadersCount();
			if (position < headers || mAdapter == null) {
				return -1;
			}
			return mAdapter.getItemId(position - headers);
		}

		@Override
		public boolean hasStableIds() {
			return mAdapter != null && mAdapter.hasStableIds();
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			int headers = getHeadersCount();
			if (position < headers) {
				// Example with 3 columns: position 4 belongs to header 4/3 = 1, and 4%3 = 1 makes
				// it a placeholder.
				View header = mHeaderViews.get(position / getColumns());
				if (position % getColumns() == 0) {
					return header;
				}
				View placeholder = new View(parent.getContext());
				placeholder.setVisibility(View.INVISIBLE);
				// The placeholder copies the header's current height, so it does not size the row
				// on its own.
				placeholder.setMinimumHeight(header.getHeight());
				return placeholder;
			}
			// Only item views take the recycled convertView; header cells are built fresh or
			// returned as stored.
			return mAdapter.getView(position - headers, convertView, parent);
		}

		@Override
		public int getItemViewType(int position) {
			if (position < getHeadersCount()) {
				// Header cells are never recycled.
				return AdapterView.ITEM_VIEW_TYPE_HEADER_OR_FOOTER;
			}
			return mAdapter == null ? 0 : mAdapter.getItemViewType(position - getHeadersCount());
		}

		@Override
		public int getViewTypeCount() {
			// The header type is excluded from recycling, so only the wrapped adapter's types are
			// counted.
			return mAdapter == null ? 1 : mAdapter.getViewTypeCount();
		}

		@Override
		public void registerDataSetObserver(DataSetObserver observer) {
			// Registering on both objects lets the grid hear header notices from the wrapper's
			// observable and item changes from the wrapped adapter.
			mDataSetObservable.registerObserver(observer);
			if (mAdapter != null) {
				mAdapter.registerDataSetObserver(observer);
			}
		}

		@Override
		public void unregisterDataSetObserver(DataSetObserver observer) {
			mDataSetObservable.unregisterObserver(observer);
			if (mAdapter != null) {
				mAdapter.unregisterDataSetObserver(observer);
			}
		}
	}
}
