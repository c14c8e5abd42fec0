/*
 * A callback that reports a new checked state as a boolean.
 */
package com.braviro.platform.view.huadong;

public interface OnChangeListener {
  public void OnChanged(boolean checked);
}
