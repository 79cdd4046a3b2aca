/*
 * Unchecked exception for gaming errors that carries a message, a cause, or both.
 */
package com.quavino.gaming.hex;

public class GamingException extends RuntimeException {
   public GamingException(String message) {
      super(message);
   }

   public GamingException(String message, Throwable cause) {
      super(message, cause);
   }

   public GamingException(Throwable cause) {
      super(cause);
   }
}
