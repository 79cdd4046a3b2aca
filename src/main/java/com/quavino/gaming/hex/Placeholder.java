/*
 * Declares an empty class with no fields or methods.
 */
package com.quavino.gaming.hex;

public class Placeholder {
}
