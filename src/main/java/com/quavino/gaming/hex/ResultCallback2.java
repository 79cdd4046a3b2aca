/*
 * Single-method callback through which a ResultData value is delivered.
 */
package com.quavino.gaming.hex;

public interface ResultCallback2 {    public void onResult(ResultData data);
}
