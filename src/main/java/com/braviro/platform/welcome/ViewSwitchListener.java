package com.braviro.platform.welcome;

import android.view.View;

/**
 * This interface is implemented by which class needs to care about where the
 * ViewPager get its current page scrolled.
 * 
 */

public interface ViewSwitchListener {
	/**
	 * Used to notify the listener that the view at current position is
	 * switched.
	 * 
	 * @param view
	 *            The view at the specified position.
	 * @param position
	 *            The current position.
	 */
	void onSwitched(View view, int position);
}
