/*
 * Supplies a wheel widget with one row per CityBean in the given list, the row count being the
 * list size and each row's text that element's city name.
 */
package com.braviro.platform.widget.adapter;

import android.content.Context;

import com.braviro.platform.been.CityBean;

import java.util.List;

public class CityWheelAdapter extends AbstractWheelTextAdapter{
	
    private List<CityBean> items;
	
	
	public CityWheelAdapter(Context context, List<CityBean> list) {
        super(context);
        this.items = list;
    }
	

	@Override
	 public CharSequence getItemText(int index) {
	        // An out-of-range index, such as 5 for a list of five cities, returns null.
	        if (index >= 0 && index < items.size()) {
	            CharSequence item = items.get(index).getCity_name();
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
