/*
 * Lists system notices. Each row shows two values from one map: "create_data" as the time and
 * "message_content" as the text. Rows are recycled through a ViewHolder stored in the view's tag,
 * so both TextViews are looked up only on first inflation. The list passed in is held by
 * reference.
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
 * 系统通知列表的适配器，每行显示通知时间（"create_data"）和内容（"message_content"）
 */
public class SysNewsAdapter extends BaseAdapter {
	private Context context;
	private List<Map<String, String>> list;
	private LayoutInflater inflater;

	public SysNewsAdapter(Context context, List<Map<String, String>> list) {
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
			view = inflater.inflate(R.layout.sysnews_itm, null);
			holder.sysnews_time = (TextView) view.findViewById(R.id.sysnews_time);
			holder.sysnews_msg = (TextView) view.findViewById(R.id.sysnews_msg);
			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}
		// The time is displayed as the stored string, with no date parsing or formatting, so its
		// format is whatever the map already holds.
		holder.sysnews_time.setText(list.get(position).get("create_data"));
		holder.sysnews_msg.setText(list.get(position).get("message_content"));
		return view;
	}

	class ViewHolder {
		TextView sysnews_time;
		TextView sysnews_msg;
	}
}
