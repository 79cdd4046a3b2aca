package com.draletro.play.mobile.input;

import android.view.KeyEvent;

import com.draletro.core.controlstreamer.PacketCreator;
import com.draletro.player.PlayerControl;

import java.nio.charset.StandardCharsets;

/**
 * The app's handle for key input into the stream, made once by InputFactory (APIFactory.getKeyInput).
 * Keys go to the cloud game as PC virtual-key codes (press = direction 3, release = 4); text goes
 * as one text packet, as typed on a soft keyboard.
 */
public class KeyInput {
    public static final byte KEY_DOWN = 3;
    public static final byte KEY_UP = 4;

    /** Presses (down) or releases a PC virtual-key code. */
    public void sendKey(int windowsKeyCode, boolean down) {
        PlayerControl.getInstance().getInputSender().sendKeyboard((short) windowsKeyCode, down ? KEY_DOWN : KEY_UP, (byte) 0);
    }

    /** A press then a release of the key. */
    public void tapKey(int windowsKeyCode) {
        sendKey(windowsKeyCode, true);
        sendKey(windowsKeyCode, false);
    }

    /**
     * An Android key event, for keys whose PC code is the same or a fixed offset away: letters,
     * digits, Enter, Backspace, Tab, Space, Escape and the arrows. Returns false for other keys.
     */
    public boolean sendKeyEvent(KeyEvent event) {
        int vk = toWindowsKeyCode(event.getKeyCode());
        if (vk == 0) {
            return false;
        }
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            sendKey(vk, true);
        } else if (event.getAction() == KeyEvent.ACTION_UP) {
            sendKey(vk, false);
        }
        return true;
    }

    /** Text typed into the cloud game in one go. */
    public void sendText(String text) {
        if (text != null && !text.isEmpty()) {
            PlayerControl.getInstance().getInputSender().sendRawData(
                    PacketCreator.createTextPacket(text.getBytes(StandardCharsets.UTF_8)));
        }
    }

    /** The PC virtual-key code of an Android key code, 0 if it has none here. */
    public static int toWindowsKeyCode(int keyCode) {
        if (keyCode >= KeyEvent.KEYCODE_A && keyCode <= KeyEvent.KEYCODE_Z) {
            return 'A' + (keyCode - KeyEvent.KEYCODE_A);
        }
        if (keyCode >= KeyEvent.KEYCODE_0 && keyCode <= KeyEvent.KEYCODE_9) {
            return '0' + (keyCode - KeyEvent.KEYCODE_0);
        }
        switch (keyCode) {
            case KeyEvent.KEYCODE_ENTER:
                return 0x0D;
            case KeyEvent.KEYCODE_DEL:
                return 0x08;
            case KeyEvent.KEYCODE_TAB:
                return 0x09;
            case KeyEvent.KEYCODE_SPACE:
                return 0x20;
            case KeyEvent.KEYCODE_ESCAPE:
                return 0x1B;
            case KeyEvent.KEYCODE_DPAD_LEFT:
                return 0x25;
            case KeyEvent.KEYCODE_DPAD_UP:
                return 0x26;
            case KeyEvent.KEYCODE_DPAD_RIGHT:
                return 0x27;
            case KeyEvent.KEYCODE_DPAD_DOWN:
                return 0x28;
            default:
                return 0;
        }
    }
}
