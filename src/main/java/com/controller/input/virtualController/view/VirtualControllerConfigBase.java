package com.controller.input.virtualController.view;

import android.content.Context;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import com.controller.input.virtualController.entity.VirtualViewEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * Makes the controls of a layout entry. cmd values are, by control: gamepad button flags
 * (XYAB/single buttons), Android key codes (keyboard, combination, direction keys; VirtualControllerNew
 * translates them), mouse buttons (1 left, 2 middle, 3 right). Special controls (show input, zoom,
 * menus, mode switch) tell the click listener their view type.
 */
public class VirtualControllerConfigBase {

    private static String labelOf(String name, String desc) {
        return name != null && !name.isEmpty() ? name : desc;
    }

    /** The key codes of the entry's own cmd list followed by its children's. */
    private static List<Integer> keysOf(List<Integer> cmd, List<VirtualViewEntity.KeyData> children) {
        List<Integer> keys = new ArrayList<>();
        if (cmd != null) {
            keys.addAll(cmd);
        }
        if (children != null) {
            for (VirtualViewEntity.KeyData c : children) {
                if (c != null && c.cmd != null) {
                    keys.addAll(c.cmd);
                }
            }
        }
        return keys;
    }

    private static DigitalButton.Action gamepadButton(final VirtualControllerNew vcn, final int flags) {
        return new DigitalButton.Action() {
            @Override
            public void press() {
                VirtualControllerNew.ControllerInputContext c = vcn.getControllerInputContext();
                c.inputMap |= (short) flags;
                vcn.sendControllerInputContext();
            }

            @Override
            public void release() {
                VirtualControllerNew.ControllerInputContext c = vcn.getControllerInputContext();
                c.inputMap &= (short) ~flags;
                vcn.sendControllerInputContext();
            }
        };
    }

    private static DigitalButton.Action keys(final VirtualControllerNew vcn, final List<Integer> keyCodes) {
        return new DigitalButton.Action() {
            @Override
            public void press() {
                for (int k : keyCodes) {
                    vcn.sendKeyBoardInputContext(k, true);
                }
            }

            @Override
            public void release() {
                for (int i = keyCodes.size() - 1; i >= 0; i--) {
                    vcn.sendKeyBoardInputContext(keyCodes.get(i), false);
                }
            }
        };
    }

    private static DigitalButton.Action special(final VirtualControllerNew vcn, final int viewType) {
        return new DigitalButton.Action() {
            @Override
            public void press() {
                vcn.sendControllerInputContext(viewType);
            }

            @Override
            public void release() {
            }
        };
    }

    private static DigitalButton.Action trigger(final VirtualControllerNew vcn, final boolean left) {
        return new DigitalButton.Action() {
            private void set(byte v) {
                VirtualControllerNew.ControllerInputContext c = vcn.getControllerInputContext();
                if (left) {
                    c.leftTrigger = v;
                } else {
                    c.rightTrigger = v;
                }
                vcn.sendControllerInputContext();
            }

            @Override
            public void press() {
                set((byte) 0xFF);
            }

            @Override
            public void release() {
                set((byte) 0);
            }
        };
    }

    public static VirtualControllerElementNew createDigitalButton(int unused, int cmd, int cmd2, int unused2, String name,
            String desc, String bgN, String bgH, String src, VirtualControllerNew vcn, Context context, int fontSize,
            int id, int viewType, int pressMode, int pressMoveAction) {
        DigitalButton.Action action;
        if (viewType == VirtualControllerConfigLoader.VIEW_TYPE_SHOW_INPUT
                || viewType == VirtualControllerConfigLoader.VIEW_TYPE_START_ZOOM) {
            action = special(vcn, viewType);
        } else {
            action = gamepadButton(vcn, cmd | cmd2);
        }
        return new DigitalButton(vcn, context, id, labelOf(name, desc), pressMode, action);
    }

    public static VirtualControllerElementNew createKeyBoardButton(int unused, int cmd, int unused2, String name,
            String desc, String bgN, String bgH, String src, VirtualControllerNew vcn, Context context, int fontSize,
            int id, int pressMode, int pressMoveAction) {
        List<Integer> keyCodes = new ArrayList<>();
        keyCodes.add(cmd);
        return new DigitalButton(vcn, context, id, labelOf(name, desc), pressMode, keys(vcn, keyCodes));
    }

    public static VirtualControllerElementNew createMouseButton(int code, final int cmd, int unused, String desc,
            String bgN, String bgH, String src, final VirtualControllerNew vcn, Context context, int fontSize, int id) {
        return new DigitalButton(vcn, context, id, desc, 0, new DigitalButton.Action() {
            @Override
            public void press() {
                vcn.sendMouseInputContext(cmd, true);
            }

            @Override
            public void release() {
                vcn.sendMouseInputContext(cmd, false);
            }
        });
    }

    public static VirtualControllerElementNew createLeftTrigger(int unused, String name, String desc, String bgN,
            String bgH, String src, VirtualControllerNew vcn, Context context, int fontSize, int id, int pressMode,
            int pressMoveAction) {
        return new DigitalButton(vcn, context, id, labelOf(name, desc), pressMode, trigger(vcn, true));
    }

    public static VirtualControllerElementNew createRightTrigger(int unused, String name, String desc, String bgN,
            String bgH, String src, VirtualControllerNew vcn, Context context, int fontSize, int id, int pressMode,
            int pressMoveAction) {
        return new DigitalButton(vcn, context, id, labelOf(name, desc), pressMode, trigger(vcn, false));
    }

    public static VirtualControllerElementNew createCombinationKey(int unused, List<Integer> cmd, int unused2,
            String name, String desc, String bgN, String bgH, String src, VirtualControllerNew vcn, Context context,
            int fontSize, int id) {
        return new DigitalButton(vcn, context, id, labelOf(name, desc), 0, keys(vcn, keysOf(cmd, null)));
    }

    public static VirtualControllerElementNew createCombinationKeyAny(int unused, List<Integer> cmd, int unused2,
            String name, String desc, String bgN, String bgH, String src, VirtualControllerNew vcn, Context context,
            int fontSize, int id, List<VirtualViewEntity.KeyData> childKeyData) {
        return new DigitalButton(vcn, context, id, labelOf(name, desc), 0, keys(vcn, keysOf(cmd, childKeyData)));
    }

    /** A wheel control: cmd 1 scrolls up, anything else down, once per press. */
    public static VirtualControllerElementNew createScrollButton(int unused, final List<Integer> cmd, int unused2,
            String name, String desc, String bgN, String bgH, String src, final VirtualControllerNew vcn,
            Context context, int fontSize, int id, List<VirtualViewEntity.KeyData> childKeyData) {
        final byte direction = (byte) (cmd != null && !cmd.isEmpty() && cmd.get(0) == 1 ? 1 : 0);
        return new DigitalButton(vcn, context, id, labelOf(name, desc), 0, new DigitalButton.Action() {
            @Override
            public void press() {
                vcn.sendMouseScroll(direction);
            }

            @Override
            public void release() {
            }
        });
    }

    /** A round menu: its keys are pressed together like a combination; the listener hears the view type. */
    public static VirtualControllerElementNew createMenuViewButton(int unused, int cmd, int cmd2, int unused2,
            String name, String desc, String bgN, String bgH, String src, final VirtualControllerNew vcn,
            Context context, int fontSize, int id, final int viewType, List<VirtualViewEntity.KeyData> childKeyData) {
        List<Integer> own = new ArrayList<>();
        if (cmd != 0) {
            own.add(cmd);
        }
        if (cmd2 != 0) {
            own.add(cmd2);
        }
        final DigitalButton.Action keyAction = keys(vcn, keysOf(own, childKeyData));
        return new DigitalButton(vcn, context, id, labelOf(name, desc), 0, new DigitalButton.Action() {
            @Override
            public void press() {
                vcn.sendControllerInputContext(viewType);
                keyAction.press();
            }

            @Override
            public void release() {
                keyAction.release();
            }
        });
    }

    public static VirtualControllerElementNew createLeftStick(final VirtualControllerNew vcn, Context context, String bgN,
            String src, int fontSize, int id, int cmd, int viewType) {
        if (viewType == VirtualControllerConfigLoader.VIEW_TYPE_RELATIVE_ABSOLUTE_SWITCH) {
            return new DigitalButton(vcn, context, id, "", 0, special(vcn, viewType));
        }
        return new AnalogStick(vcn, context, id, "", (x, y) -> {
            VirtualControllerNew.ControllerInputContext c = vcn.getControllerInputContext();
            c.leftStickX = x;
            c.leftStickY = y;
            vcn.sendControllerInputContext();
        });
    }

    public static VirtualControllerElementNew createRightStick(final VirtualControllerNew vcn, Context context, String bgN,
            String src, int fontSize, int id) {
        return new AnalogStick(vcn, context, id, "", (x, y) -> {
            VirtualControllerNew.ControllerInputContext c = vcn.getControllerInputContext();
            c.rightStickX = x;
            c.rightStickY = y;
            vcn.sendControllerInputContext();
        });
    }

    /**
     * A stick that also clicks: moving it drives the left stick, a tap (a touch that lifts within the touch slop of
     * where it went down) sends its key (cmd), pressed and released.
     */
    public static VirtualControllerElementNew createClickStick(final VirtualControllerNew vcn, Context context,
            String bgN, String bgH, String src, int fontSize, int id, final int cmd, int viewType, String name,
            String desc, List<VirtualViewEntity.KeyData> childKeyData) {
        final int slop = ViewConfiguration.get(context).getScaledTouchSlop();
        final DigitalButton.Action click = gamepadButton(vcn, cmd);
        return new AnalogStick(vcn, context, id, labelOf(name, desc), (x, y) -> {
            VirtualControllerNew.ControllerInputContext c = vcn.getControllerInputContext();
            c.leftStickX = x;
            c.leftStickY = y;
            vcn.sendControllerInputContext();
        }) {
            private float downX, downY;
            private boolean moved;

            @Override
            protected void onElementTouch(MotionEvent event) {
                super.onElementTouch(event);
                if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
                    downX = event.getX();
                    downY = event.getY();
                    moved = false;
                }
                moved |= Math.abs(event.getX() - downX) > slop || Math.abs(event.getY() - downY) > slop;
                if (event.getActionMasked() == MotionEvent.ACTION_UP && !moved) {
                    click.press();
                    click.release();
                }
            }
        };
    }

    public static VirtualControllerElementNew createDirectionStick(VirtualControllerNew vcn, Context context, String bgN,
            String src, int fontSize, int id, List<Integer> cmd, int doubleClick) {
        return new DirectionStick(vcn, context, id, cmd);
    }
}
