/*
 * Declares a listener that keeps an int status, takes varargs event data, and receives a reflected
 * Method together with its target object.
 */
package com.rennerel.tvplatform.bluetooth.core;

import java.lang.reflect.Method;

public interface IStatusListener {
  void statusEventHandler(Object... data);

  void setCurrentStatus(int status);

  int getCurrentStatus();

  void setMethod(final Method eventMethod ,final Object target);

}
