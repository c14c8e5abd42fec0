package com.braviro.platform.view.wheel;

/**
 * Wheel clicked listener interface.
 */
public interface OnWheelClickedListener {
  /**
   * Receives the wheel and the index of the clicked item.
   */
  public void onItemClicked(WheelView wheel, int itemIndex);
}
