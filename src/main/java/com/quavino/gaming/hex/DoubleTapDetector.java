/*
 * Detects a double press of one chosen key from a stream of KeyEvents and runs an optional
 * callback. handleKeyEvent compares each first key-down with the time of the previous one, and
 * pressHandled blocks a second trigger until a key-up arrives.
 */
package com.quavino.gaming.hex;

import android.os.SystemClock;
import android.view.KeyEvent;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import org.jetbrains.annotations.Nullable;

public final class DoubleTapDetector {
    /**
     * Stays 0 until setKeyCode is called; events for any other key return false.
     */
    private int keyCode;
    private long lastPressTime;
    private boolean pressHandled;
    @Nullable
    private final Function0<Unit> callback;

   public DoubleTapDetector(@Nullable Function0<Unit> callback) {
      this.callback = callback;
   }

   public final void setKeyCode(int keyCode) {
      this.keyCode = keyCode;
   }

   // Fires the callback once when the key goes down twice within 500 ms.
   public final boolean handleKeyEvent(@Nullable KeyEvent event) {
      if (event != null && event.getKeyCode() == keyCode) {
         boolean doubleTap = false;
         // Auto-repeat downs (repeatCount > 0) are ignored, so holding the key down never counts
         // as a second tap.
         if (event.getAction() == KeyEvent.ACTION_DOWN && event.getRepeatCount() == 0) {
            long now = SystemClock.elapsedRealtime();
            if (now - lastPressTime <= 500L && !pressHandled) {
               pressHandled = true;
               Function0<Unit> callback = this.callback;
               if (callback != null) {
                  callback.invoke();
               }

               doubleTap = true;
            }

            // This is stored on every first down, including one that fired. So downs at 0, 300 and
            // 600 ms fire at 300 and again at 600, as long as a key-up came in between.
            lastPressTime = now;
         }

         if (event.getAction() == KeyEvent.ACTION_UP) {
            pressHandled = false;
         }

         return doubleTap;
      } else {
         return false;
      }
   }
}
