/*
 * Holds key-blocking rules grouped by input category and finds the rule that applies to a key
 * event. findButtonBarrier checks the GLOBAL list first, so a global entry for a key code wins
 * over any category entry for the same code. Otherwise it picks exactly one category from the
 * event's device kind and scans only that list through findButtonInList. The public map is read
 * as-is on every lookup, so changes to it take effect on the next call.
 */
package com.privilin.hmcp.beans;

import android.view.InputDevice;
import android.view.KeyEvent;

import com.privilin.hmcp.utils.KeyMapUtil;

import java.util.HashMap;
import java.util.List;

public class ButtonBarrierConfigBean{

    /**
     * Key:  enum BarrierKeyType
     * Value:按键映射列表
     */
    public HashMap<BarrierKeyType, List<ButtonBarrier>> buttonBarriers;

    /**
     * Each constant carries an InputDevice source value. GLOBAL carries 0, is not tied to a
     * source, and is looked up for every event.
     */
    public enum  BarrierKeyType {
        GLOBAL(0),
        JOY_KEY(InputDevice.SOURCE_JOYSTICK),
        DPAD_KEY(InputDevice.SOURCE_DPAD),
        KEYBOARD_KEY(InputDevice.SOURCE_KEYBOARD),
        MOUSE_KEY(InputDevice.SOURCE_MOUSE);

        private int type;

        BarrierKeyType(int type){
            this.type = type;
        }

        public int getSourceType() {
            return type;
        }
    }

    public ButtonBarrier findButtonBarrier(KeyEvent event){
        // 1. 首先判断是否有全局按键屏蔽设置，如果有，直接按全局的来
        // 2. 分类按键屏蔽设置的映射项查找原始keyCode

        if (event == null){
            return null;
        }

        if (buttonBarriers == null || buttonBarriers.isEmpty()) {
            return null;
        }

        ButtonBarrier buttonBarrier = findButtonInList(BarrierKeyType.GLOBAL, event.getKeyCode());
        if (buttonBarrier != null) {
            return buttonBarrier;
        }

        // Category checks run in this order, so a key for which the remote-control check holds is
        // looked up only in DPAD_KEY, even if it is also a gamepad button.
        if (KeyMapUtil.isRemoteControlDevice(event.getKeyCode(), event)) {
            return findButtonInList(BarrierKeyType.DPAD_KEY, event.getKeyCode());
        } else if (KeyEvent.isGamepadButton(event.getKeyCode())) {
            return findButtonInList(BarrierKeyType.JOY_KEY, event.getKeyCode());
        } else if (KeyMapUtil.isMouseOrKeyboardDevice(event.getKeyCode(), event)) {
            // This is an exact comparison, so a source that combines the mouse bits with others
            // does not match and falls through to KEYBOARD_KEY.
            if (event.getSource() == InputDevice.SOURCE_MOUSE) {
                return findButtonInList(BarrierKeyType.MOUSE_KEY, event.getKeyCode());
            }
            return findButtonInList(BarrierKeyType.KEYBOARD_KEY, event.getKeyCode());
        }

        // Keys matching no category yield null, the same as keys with no entry.
        return null;
    }

    /**
     * Scans the list linearly, and the first entry whose keyCode matches wins. Null entries are
     * skipped, and a missing or empty list gives null.
     */
    private ButtonBarrier findButtonInList(BarrierKeyType typekey, int keyCode){
        if (buttonBarriers == null || buttonBarriers.isEmpty()) {
            return null;
        }

        List<ButtonBarrier> list = buttonBarriers.get(typekey);
        if (list != null && list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                ButtonBarrier buttonBarrier = list.get(i);
                if (buttonBarrier != null && buttonBarrier.keyCode == keyCode) {
                    return buttonBarrier;
                }
            }
        }
        return null;
    }

}
