/*
 * Supplies a product's size choices to a list: each row shows the "size" value of one map from the
 * list passed in. Rows are recycled, with a ViewHolder kept in each view's tag so the TextView is
 * found only on first inflation. The list is stored by reference, so changes the caller makes
 * appear on the next refresh.
 */
package com.braviro.platform.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.braviro.platform.R;

import java.util.List;
import java.util.Map;

/**
 * 商品尺码的适配器，每行显示一个尺码（map 的 "size"）。
 * 行的灰框来自布局，选中时由 GoodsDetailsActivity 把点中的一行换成红框。
 */
public class ProdSizeAdapter extends BaseAdapter {
	private Context context;
	private List<Map<String, String>> list;
	private LayoutInflater inflater;

	public ProdSizeAdapter(Context context, List<Map<String, String>> list) {
		this.context = context;
		this.list = list;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		ViewHolder holder;
		if (view == null) {
			holder = new ViewHolder();
			view = inflater.inflate(R.layout.prod_size_item, null);
			holder.prod_size_tx = (TextView) view.findViewById(R.id.prod_size_tx);
			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}
		// A map without a "size" key yields null from get, and the row is still bound with that
		// value rather than skipped.
		holder.prod_size_tx.setText(list.get(position).get("size"));
		return view;
	}

	class ViewHolder {
		TextView prod_size_tx;
	}
}
