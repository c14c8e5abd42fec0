/*
 * Supplies a product's color choices to a list or grid: each cell shows the "color" value of one
 * map from the list passed in. Cells are recycled, with a ViewHolder kept in each view's tag so
 * the TextView is looked up only once. The caller's list is stored by reference, not copied, so
 * the count and texts follow its current contents.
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
 * 商品颜色的适配器，每格显示一个颜色（map 的 "color"）。
 * 格子的灰框来自布局，选中时由 GoodsDetailsActivity 把点中的格子换成红框。
 */
public class ProdColorAdapter extends BaseAdapter {
	private Context context;
	private List<Map<String, String>> list;
	private LayoutInflater inflater;

	public ProdColorAdapter(Context context, List<Map<String, String>> list) {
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
		// Only views inflated here carry a ViewHolder tag, so the cast in the else branch depends
		// on the list handing back cells this adapter built.
		if (view == null) {
			holder = new ViewHolder();
			view = inflater.inflate(R.layout.prod_color_item, null);
			holder.prod_color_tx = (TextView) view.findViewById(R.id.prod_color_tx);
			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}
		holder.prod_color_tx.setText(list.get(position).get("color"));
		return view;
	}

	class ViewHolder {
		TextView prod_color_tx;
	}
}
