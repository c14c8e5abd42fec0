/*
 * Contract a wheel view reads its rows through: item count, a view per index that may reuse
 * convertView, a filler view, and data-change observers.
 */
package com.braviro.platform.widget.adapter;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;

public interface WheelViewAdapter
{
	void registerDataSetObserver(DataSetObserver observer);

	void unregisterDataSetObserver(DataSetObserver observer);

	/** 获取滚轮的个数 */
	int getItemsCount();

	/** 获取每一个滚轮项 */
	View getItem(int index, View convertView, ViewGroup parent);

	/** 当超出文本时，返回一个空的滚轮项 */
	View getEmptyItem(View convertView, ViewGroup parent);

}
