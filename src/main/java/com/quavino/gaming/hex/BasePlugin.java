/*
 * Abstract base for plugins; subclasses supply their work in perform().
 */
package com.quavino.gaming.hex;

import java.util.HashMap;

public abstract class BasePlugin {
    public BasePlugin() {
        new HashMap<>();
    }

    public abstract void perform();
}
