package com.braviro.platform.welcome;

import android.support.v4.view.ViewPager;

/**
 * An implementation of PagerIndicator is associated to one ViewPager. Call
 * setViewPager() to bind them. They need to response to the ViewSwitchListener
 * callback of the ViewPager they are bound.
 * 
 */
public interface PagerIndicator extends ViewSwitchListener {

  void setViewPager(ViewPager view);

  void onScrolled(int horizontalOffset, int verticalOffset,
      int oldHorizOffset, int oldVertOffset);
}
