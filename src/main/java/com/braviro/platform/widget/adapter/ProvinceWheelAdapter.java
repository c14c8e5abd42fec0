/*
 * Backs a wheel widget with a ProvinceBean list: the wheel gets the list size as its row count and
 * each element's province name as that row's text.
 */
package com.braviro.platform.widget.adapter;

import android.content.Context;

import com.braviro.platform.been.ProvinceBean;

import java.util.List;

public class ProvinceWheelAdapter extends AbstractWheelTextAdapter{
	
	 private List<ProvinceBean> items;

	public ProvinceWheelAdapter(Context context, List<ProvinceBean> list) {
	        super(context);
	        // The list is stored by reference, so later changes to it change the rows; it must not
	        // be null, since both methods call size() on it.
	        this.items = list;
	    }
	
	@Override
	 public CharSequence getItemText(int index) {
	        if (index >= 0 && index < items.size()) {
	            CharSequence item = items.get(index).getProvince_name();
	            return item instanceof CharSequence ?
	                    item : item.toString();
	        }
	        return null;
	    }

	    @Override
	    public int getItemsCount() {
	        return items.size();
	    }

}
