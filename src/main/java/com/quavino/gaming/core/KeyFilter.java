package com.quavino.gaming.core;

import android.view.InputDevice;
import android.view.View;

import androidx.annotation.Nullable;

import com.quavino.gaming.hex.DeviceInputHub;

/**
 * Keeps the keys of input devices the server lists as ignored (setting "input_device_tv") away
 * from the game's view.
 */
public final class KeyFilter {

    private KeyFilter() {
    }

    /** Takes the server's current lists of ignored devices. */
    public static void install() {
        DeviceInputHub.IgnoreFilter.getInstance().loadLists();
    }

    /** The view drops keys of ignored devices. */
    public static void attach(@Nullable View view) {
        if (view == null) {
            return;
        }
        view.setOnKeyListener((v, keyCode, event) -> {
            InputDevice device = event.getDevice();
            return device != null && DeviceInputHub.IgnoreFilter.getInstance().isIgnored(device.getName());
        });
    }
}
