/*
 * Binds mall orders to list rows. Each row reads one map of strings and copies its order id, item
 * count, product name, prices and photo into a recycled layout. The single-letter order_type is
 * then turned into a status label. Both row buttons are hidden once, when the row is inflated. The
 * list is held by reference, so a refresh shows whatever it contains at that time.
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
import com.braviro.platform.urls.Urls;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;
import java.util.Map;

/**
 * 商城订单列表的适配器，一行一个订单（GsonGetShoppingOrderInfo 解析出的 map）。
 * 行内没有操作按钮，点击整行由各订单页打开 OrderInfoActivity。
 */
public class ShoppingOrderAdapter extends BaseAdapter {
	private LayoutInflater mInflater;
	private Context context;
	private List<Map<String, String>> list;
	private ImageLoader imageLoader;

	public ShoppingOrderAdapter(Context context, List<Map<String, String>> list) {
		this.mInflater = LayoutInflater.from(context);
		this.context = context;
		this.list = list;
		this.imageLoader = ImageLoader.getInstance();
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
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.shopping_order_item, null);
			holder.express_no = (TextView) convertView.findViewById(R.id.express_no);
			holder.order_type = (TextView) convertView.findViewById(R.id.order_type);
			holder.order_prodnum = (TextView) convertView.findViewById(R.id.order_prodnum);
			holder.order_prodname = (TextView) convertView.findViewById(R.id.order_prodname);
			holder.order_prodamt = (TextView) convertView.findViewById(R.id.order_prodamt);
			holder.order_express_amt = (TextView) convertView.findViewById(R.id.order_express_amt);
			holder.order_pay_amt = (TextView) convertView.findViewById(R.id.order_pay_amt);
			holder.order_prod_photo = (ImageView) convertView.findViewById(R.id.order_prod_photo);
			holder.order_btn = (Button) convertView.findViewById(R.id.order_btn);
			holder.order_shouhou = (Button) convertView.findViewById(R.id.order_shouhou);
			// 商城订单行不带按钮
			holder.order_btn.setVisibility(View.GONE);
			holder.order_shouhou.setVisibility(View.GONE);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		Map<String, String> map = list.get(position);
		holder.express_no.setText(map.get("order_id"));
		// The count is inserted as received; for example, prod_num "3" shows as 共3件商品.
		holder.order_prodnum.setText("共" + map.get("prod_num") + "件商品");
		holder.order_prodname.setText(map.get("prod_name"));
		// Prices are shown exactly as the map holds them, with no rounding or formatting;
		// unit_price "59.00" appears as ￥59.00.
		holder.order_prodamt.setText("￥" + map.get("unit_price"));
		holder.order_express_amt.setText(map.get("express_amt"));
		holder.order_pay_amt.setText("￥" + map.get("pay_amt"));
		// Order photos use the same mall image base as the product image list, with photo_url
		// appended directly.
		String url = Urls.HTTP_MALL_IMAGE + map.get("photo_url");
		imageLoader.displayImage(url, holder.order_prod_photo);

		// 订单状态：N 未付款，Y 待发货，R/G 待收货，F 已完成
		String order_type = map.get("order_type");
		// equals is called on the literal, so a missing order_type (null) raises no exception and
		// falls through to the final branch.
		if ("N".equals(order_type)) {
			holder.order_type.setText("等待付款");
		} else if ("Y".equals(order_type)) {
			holder.order_type.setText("等待发货");
		} else if ("R".equals(order_type) || "G".equals(order_type)) {
			holder.order_type.setText("等待收货");
		} else if ("F".equals(order_type)) {
			holder.order_type.setText("已完成");
		} else {
			// The label must be cleared because rows are recycled; otherwise an order with an
			// unlisted code such as "X" would keep the status of the order the view showed before.
			holder.order_type.setText("");
		}
		return convertView;
	}

	class ViewHolder {
		TextView express_no;
		TextView order_type;
		TextView order_prodnum;
		TextView order_prodname;
		TextView order_prodamt;
		TextView order_express_amt;
		TextView order_pay_amt;
		ImageView order_prod_photo;
		Button order_btn;
		Button order_shouhou;
	}
}
