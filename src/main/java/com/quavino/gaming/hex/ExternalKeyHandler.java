package com.quavino.gaming.hex;

import android.view.KeyEvent;

import androidx.annotation.Nullable;

/**
 * Keys of a hardware keyboard, sent to the session as desktop keys: input 104 down / 105 up with
 * the virtual-key code and the modifier flags.
 */
final class ExternalKeyHandler {

    boolean onKey(@Nullable GameSession session, KeyEvent event) {
        int vk = KeyMapper.toAndroidKeyCode(event.getKeyCode(), -1);
        if (session == null || vk < 0) {
            return false;
        }
        int flags = KeyMapper.toModifierFlags(event.getMetaState());
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            session.sendInput(104, vk, "", flags);
        } else if (event.getAction() == KeyEvent.ACTION_UP) {
            session.sendInput(105, vk, "", flags);
        }
        return true;
    }
}
