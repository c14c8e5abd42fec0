/*
 * Shows consignee addresses, one map per row, in the alladdress_itm layout. Each row reads fixed
 * string keys for the name, phone, region and street, and shows the default-address marker only
 * when default_address is "Y". Rows are recycled through a ViewHolder kept in the view tag. The
 * list is held by reference, so the caller's later changes appear after notifyDataSetChanged.
 */
package com.braviro.platform.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.braviro.platform.R;

import java.util.List;
import java.util.Map;

/**
 * 收货地址列表对应的适配器，每行是 GsonGetUserAddressInfo 解析出的一个地址 map
 */
public class AlladdressAdapter extends BaseAdapter {

	private Context context;
	private LayoutInflater inflater;
	private List<Map<String, String>> addressList;

	public AlladdressAdapter(Context context, List<Map<String, String>> addressList) {
		this.context = context;
		// Kept by reference; getCount and getView read whatever the caller's list holds at the
		// time.
		this.addressList = addressList;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return addressList.size();
	}

	@Override
	public Object getItem(int position) {
		return addressList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		ViewHolder holder;
		// Inflates and looks up child views only for a new row. A recycled row gets its holder
		// back from the tag.
		if (view == null) {
			holder = new ViewHolder();
			view = inflater.inflate(R.layout.alladdress_itm, null);
			holder.address_username = (TextView) view.findViewById(R.id.address_username);
			holder.address_tel = (TextView) view.findViewById(R.id.address_tel);
			holder.address_province = (TextView) view.findViewById(R.id.address_province);
			holder.address_city = (TextView) view.findViewById(R.id.address_city);
			holder.address_area = (TextView) view.findViewById(R.id.address_area);
			holder.address_address = (TextView) view.findViewById(R.id.address_address);
			holder.iv_chuangyong = (ImageView) view.findViewById(R.id.iv_chuangyong);
			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}

		// A key missing from the map gives null from get, which is passed straight to setText.
		Map<String, String> map = addressList.get(position);
		holder.address_username.setText(map.get("consignee"));
		holder.address_tel.setText(map.get("tel"));
		holder.address_province.setText(map.get("province_name"));
		holder.address_city.setText(map.get("city_name"));
		holder.address_area.setText(map.get("area_name"));
		holder.address_address.setText(map.get("address"));
		// default_address 为 "Y" 时显示常用地址标记，其余都隐藏
		if ("Y".equals(map.get("default_address"))) {
			holder.iv_chuangyong.setVisibility(View.VISIBLE);
		} else {
			// Both branches are needed: a recycled row may still be VISIBLE from a default address
			// shown earlier at another position.
			holder.iv_chuangyong.setVisibility(View.GONE);
		}
		return view;
	}

	/**
	 * Caches the child views of one row so that findViewById runs once per inflated row.
	 */
	class ViewHolder {
		TextView address_username;
		TextView address_tel;
		TextView address_province;
		TextView address_city;
		TextView address_area;
		TextView address_address;
		ImageView iv_chuangyong;
	}
}
