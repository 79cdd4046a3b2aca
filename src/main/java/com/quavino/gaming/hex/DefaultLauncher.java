/*
 * Subclass of PushMessage that adds no members of its own.
 */
package com.quavino.gaming.hex;

public final class DefaultLauncher extends PushMessage {
}
