/*
 * Declares a single add method that takes one name String per call.
 */
package com.rennerel.tvplatform.bluetooth.core;

public interface IListObject {
  void add(String name);
}
