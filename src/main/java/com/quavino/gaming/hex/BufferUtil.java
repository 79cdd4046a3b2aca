/*
 * Gives a new ByteBuffer with zero capacity on each call.
 */
package com.quavino.gaming.hex;

import java.nio.ByteBuffer;

public class BufferUtil {
   public static ByteBuffer emptyBuffer() {
      return ByteBuffer.allocate(0);
   }
}
