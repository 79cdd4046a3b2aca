/*
 * Assigns a fixed integer id to each bindable property name, starting at 0 for _all, so binding
 * code can refer to properties by number.
 */
package com.rennerel.mobileplatform;

public class BR {
  public static final int _all = 0;

  public static final int dialog = 1;

  public static final int hideManageView = 2;

  public static final int isManageStatue = 3;

  public static final int isSelectZennoRio = 4;

  public static final int item = 5;

  public static final int messageManager = 6;

  public static final int userInfo = 7;

  public static final int view = 8;

  public static final int viewModel = 9;
}
