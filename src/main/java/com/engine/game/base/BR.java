package com.engine.game.base;

/**
 * Binding variable ids of this module's layouts. 0 stands for every bound property at once.
 */
public class BR {
  public static final int _all = 0;

  public static final int userInfo = 1;
}
