/*
 * Adapts a single map of order fields to a list of shopping_order_item rows. The row count is the
 * map's entry count, and every row reads the same fixed keys from that one map, so position does
 * not change the text. getView inflates a view only when none is recycled. It caches the child
 * views in a tagged ViewHolder, then sets seven text views from the map.
 */
package com.braviro.platform.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.braviro.platform.R;

import java.util.Map;

public class ShoppingDaifahuoOrderAdapter extends BaseAdapter {

	/**
	 * Reassigned by each getView call, so it points only at the holder of the row just bound.
	 */
	private ViewHolder holder = new ViewHolder();
	private LayoutInflater mInflater;
	private Context context;
	/**
	 * One map rather than a list. A map with 7 entries yields 7 rows.
	 */
	private Map<String, String> map;

	public ShoppingDaifahuoOrderAdapter(Context context,
			Map<String, String> sets) {
		mInflater = LayoutInflater.from(context);
		this.context = context;
		map = sets;
	}

	@Override
	public int getCount() {
		return map.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the entry count rather than an entry. For an empty map both branches give 0.
		return map.size() != 0 ? map.size() : 0;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			holder = new ViewHolder();
			// A null root means the root layout_ attributes of shopping_order_item are not
			// applied.
			convertView = mInflater.inflate(R.layout.shopping_order_item, null);
			holder.express_no = (TextView) convertView
					.findViewById(R.id.express_no);
			holder.order_type = (TextView) convertView
					.findViewById(R.id.order_type);
			holder.order_prodnum = (TextView) convertView
					.findViewById(R.id.order_prodnum);
			holder.order_prodname = (TextView) convertView
					.findViewById(R.id.order_prodname);
			holder.order_prodamt = (TextView) convertView
					.findViewById(R.id.order_prodamt);
			holder.order_express_amt = (TextView) convertView
					.findViewById(R.id.order_express_amt);
			holder.order_pay_amt = (TextView) convertView
					.findViewById(R.id.order_pay_amt);
			holder.order_prod_photo = (ImageView) convertView
					.findViewById(R.id.order_prod_photo);

			holder.order_btn = (Button) convertView.findViewById(R.id.order_btn);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Keys are read by fixed name. For example, a map holding express_no "A1" shows A1 in
		// every row.
		holder.express_no.setText(map.get("express_no"));
		holder.order_type.setText(map.get("order_type"));
		holder.order_prodnum.setText(map.get("order_prodnum"));
		holder.order_prodname.setText(map.get("prod_name"));
		holder.order_prodamt.setText(map.get("order_prodamt"));
		holder.order_express_amt.setText(map.get("order_express_amt"));
		holder.order_pay_amt
				.setText(map.get("order_pay_amt"));
		return convertView;
	}

	class ViewHolder {
		TextView express_no;
		TextView order_type;
		TextView order_prodname;
		TextView order_prodnum;
		TextView order_prodamt;
		TextView order_pay_amt;
		TextView order_express_amt;
		ImageView order_prod_photo;
		Button order_btn;
	}
}
