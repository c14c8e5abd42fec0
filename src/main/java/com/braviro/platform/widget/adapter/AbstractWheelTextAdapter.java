/*
 * Builds the views a wheel widget shows for a list of texts. getItem checks the index against
 * getItemsCount, asks the subclass for the text and puts it into a TextView. getEmptyItem fills a
 * blank one for positions that have no item. Both go through getTextView, which reuses a TextView
 * passed in and otherwise makes a centred, single-line, ellipsized one. Data-set observers are
 * kept in a list that is created on the first registration.
 */
package com.braviro.platform.widget.adapter;

import android.content.Context;
import android.database.DataSetObserver;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 文字滚轮适配器的基类。Subclasses give the item count and each item's text; every item is shown
 * as a centred single-line TextView.
 */
public abstract class AbstractWheelTextAdapter implements WheelViewAdapter {
	/** 默认文字颜色 */
	public static final int DEFAULT_TEXT_COLOR = 0xFF585858;
	/** 默认文字大小(sp) */
	public static final int DEFAULT_TEXT_SIZE = 18;

	protected Context context;
	/**
	 * Null until the first registerDataSetObserver call; unregistering before that does nothing.
	 */
	private List<DataSetObserver> datasetObservers;

	protected AbstractWheelTextAdapter(Context context) {
		this.context = context;
	}

	/**
	 * Returns the text of the item at index.
	 */
	protected abstract CharSequence getItemText(int index);

	@Override
	public View getItem(int index, View convertView, ViewGroup parent) {
		// An index outside 0..getItemsCount()-1, such as -1 or the count itself, returns null
		// instead of a view.
		if (index >= 0 && index < getItemsCount()) {
			TextView view = getTextView(convertView);
			CharSequence text = getItemText(index);
			// A null text from the subclass is shown as an empty string.
			view.setText(text == null ? "" : text);
			return view;
		}
		return null;
	}

	@Override
	public View getEmptyItem(View convertView, ViewGroup parent) {
		TextView view = getTextView(convertView);
		view.setText("");
		return view;
	}

	private TextView getTextView(View convertView) {
		// A reused TextView keeps whatever style it already has; only newly made views get the
		// defaults below.
		if (convertView instanceof TextView) {
			return (TextView) convertView;
		}
		TextView view = new TextView(context);
		// 8dp converted to pixels: at density 2.0 this gives 16px of top and bottom padding, and
		// the cast drops any fraction.
		int padding = (int) (8 * context.getResources().getDisplayMetrics().density);
		view.setGravity(Gravity.CENTER);
		view.setTextColor(DEFAULT_TEXT_COLOR);
		view.setTextSize(TypedValue.COMPLEX_UNIT_SP, DEFAULT_TEXT_SIZE);
		view.setSingleLine(true);
		view.setEllipsize(TextUtils.TruncateAt.END);
		view.setPadding(0, padding, 0, padding);
		return view;
	}

	@Override
	public void registerDataSetObserver(DataSetObserver observer) {
		if (datasetObservers == null) {
			datasetObservers = new ArrayList<DataSetObserver>();
		}
		datasetObservers.add(observer);
	}

	@Override
	public void unregisterDataSetObserver(DataSetObserver observer) {
		if (datasetObservers != null) {
			datasetObservers.remove(observer);
		}
	}
}
