/*
 * Fills the school picker grid from a list of SchoolBean, each cell showing only the school name.
 * Cells are inflated once and then recycled, and a ViewHolder in the view's tag keeps the TextView
 * lookup to first creation. The caller's list is kept by reference.
 */
package com.braviro.platform.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.braviro.platform.R;
import com.braviro.platform.been.SchoolBean;

import java.util.List;

/**
 * 选择学校弹框中学校格子的适配器，每格显示学校名称
 */
public class SchoolAdapter extends BaseAdapter {
	private Context context;
	private List<SchoolBean> list;
	private LayoutInflater inflater;

	public SchoolAdapter(Context context, List<SchoolBean> list) {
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
		// The id is the position itself, so it carries no meaning beyond the cell's current place
		// in the list.
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		ViewHolder holder;
		if (view == null) {
			holder = new ViewHolder();
			view = inflater.inflate(R.layout.pop_college, null);
			holder.tv_school = (TextView) view.findViewById(R.id.tv_school);
			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}
		holder.tv_school.setText(list.get(position).getSchool_name());
		return view;
	}

	class ViewHolder {
		TextView tv_school;
	}
}
