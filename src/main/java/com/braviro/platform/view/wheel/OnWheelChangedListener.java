/*
 * A callback that gives the changed wheel and its old and new values.
 */
package com.braviro.platform.view.wheel;

public interface OnWheelChangedListener {
  public void onChanged(WheelView wheel, int oldValue, int newValue);
}
