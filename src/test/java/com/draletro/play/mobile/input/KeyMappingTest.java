package com.draletro.play.mobile.input;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.view.InputDevice;
import android.view.KeyEvent;

import com.controller.manager.KeyboardTranslatorManager;
import com.draletro.core.api.InputEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Android key codes become the PC virtual-key codes the cloud game reads; devices are sorted by their input sources. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class KeyMappingTest {
    @Test
    public void keysMapToPcVirtualKeys() {
        assertEquals('A', KeyInput.toWindowsKeyCode(KeyEvent.KEYCODE_A));
        assertEquals('7', KeyInput.toWindowsKeyCode(KeyEvent.KEYCODE_7));
        assertEquals(0x0D, KeyInput.toWindowsKeyCode(KeyEvent.KEYCODE_ENTER));
        assertEquals(0x26, KeyInput.toWindowsKeyCode(KeyEvent.KEYCODE_DPAD_UP));
        assertEquals(0, KeyInput.toWindowsKeyCode(KeyEvent.KEYCODE_VOLUME_UP));
        // The on-screen keyboard's translator agrees on the shared keys.
        assertEquals(KeyInput.toWindowsKeyCode(KeyEvent.KEYCODE_Q), KeyboardTranslatorManager.translate(KeyEvent.KEYCODE_Q));
        assertEquals(KeyInput.toWindowsKeyCode(KeyEvent.KEYCODE_ESCAPE), KeyboardTranslatorManager.translate(KeyEvent.KEYCODE_ESCAPE));
    }

    @Test
    public void inputDevicesAreSortedByTheirSources() {
        assertEquals(InputEntity.TYPE_GAMEPAD, InputEntity.typeOf(InputDevice.SOURCE_GAMEPAD | InputDevice.SOURCE_KEYBOARD,
                InputDevice.KEYBOARD_TYPE_NON_ALPHABETIC));
        assertEquals(InputEntity.TYPE_KEYBOARD, InputEntity.typeOf(InputDevice.SOURCE_KEYBOARD, InputDevice.KEYBOARD_TYPE_ALPHABETIC));
        assertEquals(InputEntity.TYPE_OTHER, InputEntity.typeOf(InputDevice.SOURCE_KEYBOARD, InputDevice.KEYBOARD_TYPE_NON_ALPHABETIC));
        assertEquals(InputEntity.TYPE_MOUSE, InputEntity.typeOf(InputDevice.SOURCE_MOUSE, InputDevice.KEYBOARD_TYPE_NONE));
    }
}
