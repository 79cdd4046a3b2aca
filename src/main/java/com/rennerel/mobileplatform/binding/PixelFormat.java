/*
 * Type-safe enumeration of pixel formats that maps each constant to an int code and converts ints
 * back with swigToEnum.
 */
package com.rennerel.mobileplatform.binding;

public final class PixelFormat {
  public final static PixelFormat PF_XRGB8888 = new PixelFormat("PF_XRGB8888");
  public final static PixelFormat PF_RGB565 = new PixelFormat("PF_RGB565");

  public final int swigValue() {
    return swigValue;
  }

  public String toString() {
    return swigName;
  }

  public static PixelFormat swigToEnum(int swigValue) {
    // Fast path: when codes are dense from zero, the code equals the array index, so the value is
    // found without scanning.
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    // Fallback linear scan for codes that do not match their index; an unknown code throws
    // IllegalArgumentException.
    for (int i = 0; i < swigValues.length; i++)
      if (swigValues[i].swigValue == swigValue)
        return swigValues[i];
    throw new IllegalArgumentException("No enum " + PixelFormat.class + " with value " + swigValue);
  }

  private PixelFormat(String swigName) {
    this.swigName = swigName;
    // Static initializers run in textual order: PF_XRGB8888 gets 0 and PF_RGB565 gets 1 while
    // swigNext still holds its default 0.
    this.swigValue = swigNext++;
  }

  private PixelFormat(String swigName, int swigValue) {
    this.swigName = swigName;
    this.swigValue = swigValue;
    swigNext = swigValue+1;
  }

  private PixelFormat(String swigName, PixelFormat swigEnum) {
    this.swigName = swigName;
    this.swigValue = swigEnum.swigValue;
    swigNext = this.swigValue+1;
  }

  /**
   * Must follow the constant declarations; placed earlier, it would capture two nulls.
   */
  private static PixelFormat[] swigValues = { PF_XRGB8888, PF_RGB565 };
  /**
   * Runs after both constants are built, resetting the counter without changing their already
   * assigned codes.
   */
  private static int swigNext = 0;
  private final int swigValue;
  private final String swigName;
}
