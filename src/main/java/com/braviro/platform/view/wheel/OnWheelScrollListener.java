/*
 * A callback pair marking when a wheel starts and stops scrolling.
 */
package com.braviro.platform.view.wheel;

/**
 * Wheel scrolled listener interface.
 */
public interface OnWheelScrollListener {

  public void onScrollingStarted(WheelView wheel);
  
  public void onScrollingFinished(WheelView wheel);
}
