/*
 * Supplies a wheel's item count, its item text by index, and a maximum length.
 */
package com.braviro.platform.view.wheel;

/**
 * Wheel adapter interface
 */
public interface WheelAdapter {

  public int getItemsCount();

  public String getItem(int index);

  public int getMaximumLength();
}
