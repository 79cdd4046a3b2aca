/*
 * An unchecked exception type with no message, fields or extra behavior.
 */
package com.quavino.gaming.hex;

public class ControlException extends java.lang.RuntimeException{
}
