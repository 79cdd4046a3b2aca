/*
 * Converts between key representations for a key-mapping layer. toAndroidKeyCode and toGamepadCode
 * translate numeric codes through fixed ranges and switch tables, the getKeyLabel overloads turn
 * codes into display strings, and getKeyByName looks names up in a table built on first use.
 * getDisplayText and the is* predicates read a KeyConfig's type, name and state to pick localized
 * text or to classify it, and applyScale resizes an attached view from a 0..10 sensitivity. Every
 * member is static, and keyTable is the only shared state: it is filled once and then only read.
 */
package com.quavino.gaming.hex;

import android.text.TextUtils;
import android.view.InputEvent;
import android.view.KeyEvent;
import android.view.View;

import androidx.core.view.ViewCompat;

import com.tymoving.rtc.R;

import java.util.HashMap;

public final class KeyMapper {
    /**
     * Built by getKeyByName on its first call and kept from then on; it stays null until then, so
     * read it only through getKeyByName.
     */
    private static HashMap<String, KeyInfo> keyTable;

    /**
     * Turns a sensitivity setting into a view scale factor, with 3 as the neutral point that gives
     * 1.0.
     */
    public static float computeScale(int sensitivity) {
        // A value outside 0..10 is treated as 3 and yields 1.0; otherwise each step moves the
        // factor by 0.178, so 10 gives 7 * 0.178 + 1 = 2.246 and 0 gives 1 - 0.534 = 0.466.
        return ((sensitivity < 0 || sensitivity > 10 ? 3 : sensitivity) - 3) * 0.178f + 1.0f;
    }

    // Maps an Android key code to a desktop virtual-key code, or returns the given fallback when unmapped.
    public static int toAndroidKeyCode(int gameCode, int code) {
        // The range checks run first, so codes inside them never reach the switch; 29..54 shift up
        // by 36, which maps 29 to 65 and 54 to 90.
        if (gameCode >= 29 && gameCode <= 54) {
            code = gameCode + 36;
        } else if (gameCode >= 7 && gameCode <= 16) {
            code = gameCode + 41;
        } else if (gameCode >= 144 && gameCode <= 153) {
            code = gameCode - 96;
        } else if (gameCode >= 131 && gameCode <= 142) {
            code = gameCode - 19;
        } else {
            // Single codes with no arithmetic pattern. Some pairs collapse to one output (57 and
            // 58 give 18, 59 and 60 give 161), and 23, 66 and 160 all give 13. A code with no case
            // leaves code as passed in.
            switch (gameCode) {
                case 19:
                    code = 38;
                    break;
                case 20:
                    code = 40;
                    break;
                case 21:
                    code = 37;
                    break;
                case 22:
                    code = 39;
                    break;
                case 23:
                    code = 13;
                    break;
                case 55:
                    code = 188;
                    break;
                case 56:
                    code = 190;
                    break;
                case 57:
                case 58:
                    code = 18;
                    break;
                case 59:
                case 60:
                    code = 161;
                    break;
                case 61:
                    code = 9;
                    break;
                case 62:
                    code = 32;
                    break;
                case 66:
                    code = 13;
                    break;
                case 67:
                    code = 8;
                    break;
                case 68:
                    code = 192;
                    break;
                case 69:
                    code = 189;
                    break;
                case 70:
                    code = 187;
                    break;
                case 71:
                    code = 219;
                    break;
                case 72:
                    code = 221;
                    break;
                case 73:
                    code = 220;
                    break;
                case 74:
                    code = 186;
                    break;
                case 75:
                    code = 222;
                    break;
                case 76:
                    code = 191;
                    break;
                case 92:
                    code = 33;
                    break;
                case 93:
                    code = 34;
                    break;
                case 111:
                    code = 27;
                    break;
                case 112:
                    code = 46;
                    break;
                case 122:
                    code = 36;
                    break;
                case 123:
                    code = 35;
                    break;
                case 115:
                    code = 20;
                    break;
                case 143:
                    code = 144;
                    break;
                case 154:
                    code = 111;
                    break;
                case 155:
                    code = 106;
                    break;
                case 156:
                    code = 109;
                    break;
                case 157:
                    code = 107;
                    break;
                case 158:
                    code = 110;
                    break;
                case 160:
                    code = 13;
                    break;
                case 171:
                    code = 91;
                    break;
            }
        }
        // When no branch matched, this is the caller's second argument unchanged, so that argument
        // is the result for every unmapped code.
        return code;
    }

    /**
     * Looks up a KeyInfo by its table name and never returns null.
     */
    public static KeyInfo getKeyByName(String name) {
        if (keyTable == null) {
            keyTable = buildKeyTable();
        }
        KeyInfo info = keyTable.get(name);
        // An unknown or null name yields a new placeholder with empty name, label and extra, code
        // -1 and type 0, so callers test those fields rather than null.
        return info != null ? info : new KeyInfo("", -1, 0, "");
    }

    /**
     * Builds a display label from a key code; a code without a case falls back to the given
     * character.
     */
    public static String getKeyLabel(int keyCode, char unicodeChar) {
        String label;
        // 131..142 become F1..F12 by subtracting 130; for example 135 gives F5.
        if (keyCode >= 131 && keyCode <= 142) {
            int key = keyCode - 130;
            label = "F" + key;
        } else {
            switch (keyCode) {
                case 19:
                    label = "ArrowUp";
                    break;
                case 20:
                    label = "ArrowDown";
                    break;
                case 21:
                    label = "ArrowLeft";
                    break;
                case 22:
                    label = "ArrowRight";
                    break;
                case 23:
                    label = "Enter";
                    break;
                case 55:
                    label = ",";
                    break;
                case 56:
                    label = ".";
                    break;
                case 57:
                case 58:
                    label = "Alt";
                    break;
                case 59:
                case 60:
                    label = "Shift";
                    break;
                case 61:
                    label = "Tab";
                    break;
                case 62:
                    label = "/ ";
                    break;
                case 66:
                    label = "Enter";
                    break;
                case 67:
                    label = "Backspace";
                    break;
                case 69:
                    label = "-";
                    break;
                case 70:
                    label = "=";
                    break;
                case 73:
                    label = "\\";
                    break;
                case 74:
                    label = ";";
                    break;
                case 76:
                    label = "/";
                    break;
                case 92:
                    label = "PageUp";
                    break;
                case 93:
                    label = "PageDown";
                    break;
                case 111:
                    label = "Escape";
                    break;
                case 112:
                    label = "Del";
                    break;
                case 115:
                    label = "CapsLock";
                    break;
                case 122:
                    label = "Home";
                    break;
                case 123:
                    label = "End";
                    break;
                case 143:
                    label = "numlock";
                    break;
                case 154:
                    label = "/";
                    break;
                case 155:
                    label = "*";
                    break;
                case 156:
                    label = "-";
                    break;
                case 157:
                    label = "+";
                    break;
                case 158:
                    label = ".";
                    break;
                case 160:
                    label = "enter";
                    break;
                default:
                    label = String.valueOf(unicodeChar);
                    break;
            }
        }
        return label;
    }

    /**
     * Same mapping as the char overload except that the fallback is a caller-supplied string.
     * There is no case for 112 here, so 112 returns rawLabel instead of Del.
     */
    public static String getKeyLabel(int androidCode, String rawLabel) {
        String label;
        if (androidCode >= 131 && androidCode <= 142) {
            label = "F" + (androidCode - 130);
        } else {
            switch (androidCode) {
                case 19:
                    label = "ArrowUp";
                    break;
                case 20:
                    label = "ArrowDown";
                    break;
                case 21:
                    label = "ArrowLeft";
                    break;
                case 22:
                    label = "ArrowRight";
                    break;
                case 23:
                    label = "Enter";
                    break;
                case 55:
                    label = ",";
                    break;
                case 56:
                    label = ".";
                    break;
                case 57:
                case 58:
                    label = "Alt";
                    break;
                case 59:
                case 60:
                    label = "Shift";
                    break;
                case 61:
                    label = "Tab";
                    break;
                case 62:
                    label = "/ ";
                    break;
                case 66:
                    label = "Enter";
                    break;
                case 67:
                    label = "Backspace";
                    break;
                case 69:
                    label = "-";
                    break;
                case 70:
                    label = "=";
                    break;
                case 73:
                    label = "\\";
                    break;
                case 74:
                    label = ";";
                    break;
                case 76:
                    label = "/";
                    break;
                case 92:
                    label = "PageUp";
                    break;
                case 93:
                    label = "PageDown";
                    break;
                case 111:
                    label = "Escape";
                    break;
                case 115:
                    label = "CapsLock";
                    break;
                case 122:
                    label = "Home";
                    break;
                case 123:
                    label = "End";
                    break;
                case 143:
                    label = "numlock";
                    break;
                case 154:
                    label = "/";
                    break;
                case 155:
                    label = "*";
                    break;
                case 156:
                    label = "-";
                    break;
                case 157:
                    label = "+";
                    break;
                case 158:
                    label = ".";
                    break;
                case 160:
                    label = "enter";
                    break;
                default:
                    // rawLabel is returned as is, so a null rawLabel gives a null label.
                    label = rawLabel;
                    break;
            }
        }
        return label;
    }

    /**
     * Returns the table entry's label. For most entries this equals the name itself; for the
     * Num-prefixed operator entries it is the bare symbol; an unknown name gives an empty string.
     */
    public static String getKeyName(KeyConfig config) {
        return getKeyByName(config.name).label;
    }

    /**
     * Fills a new map with every named key: keyboard keys through putKeyWithLabel, numpad
     * operators through putKeyWithAlias, mouse, stick and composite controls through putKey, and
     * gamepad buttons through putButton. Each name appears once, so no entry overwrites another.
     */
    private static HashMap<String, KeyInfo> buildKeyTable() {
        HashMap<String, KeyInfo> table = new HashMap<>();
        // The map is stored in the static field before any entry is added, and getKeyByName
        // assigns the same map again afterwards.
        keyTable = table;
        // Arrow keys are keyed by these arrow characters, not by words, so arrow lookups must pass
        // the same characters.
        String leftArrow = "\u2190";
        String rightArrow = "\u2192";
        String upArrow = "\u2191";
        String downArrow = "\u2193";
        // Because of the argument order putKeyWithLabel uses, the number here ends up in
        // KeyInfo.type and the last string in extra; name and label both hold the first string.
        putKeyWithLabel(table, "Esc", 27, "Escape");
        putKeyWithLabel(table, "F1", 112, "F1");
        putKeyWithLabel(table, "F2", 113, "F2");
        putKeyWithLabel(table, "F3", 114, "F3");
        putKeyWithLabel(table, "F4", 115, "F4");
        putKeyWithLabel(table, "F5", 116, "F5");
        putKeyWithLabel(table, "F6", 117, "F6");
        putKeyWithLabel(table, "F7", 118, "F7");
        putKeyWithLabel(table, "F8", 119, "F8");
        putKeyWithLabel(table, "F9", 120, "F9");
        putKeyWithLabel(table, "F10", 121, "F10");
        putKeyWithLabel(table, "F11", 122, "F11");
        putKeyWithLabel(table, "F12", 123, "F12");
        // The tilde name is stored with the backtick as its extra text, so name and extra differ
        // for this entry.
        putKeyWithLabel(table, "~", 192, "`");
        putKeyWithLabel(table, "1", 49, "1");
        putKeyWithLabel(table, "2", 50, "2");
        putKeyWithLabel(table, "3", 51, "3");
        putKeyWithLabel(table, "4", 52, "4");
        putKeyWithLabel(table, "5", 53, "5");
        putKeyWithLabel(table, "6", 54, "6");
        putKeyWithLabel(table, "7", 55, "7");
        putKeyWithLabel(table, "8", 56, "8");
        putKeyWithLabel(table, "9", 57, "9");
        putKeyWithLabel(table, "0", 48, "0");
        putKeyWithLabel(table, "-", 189, "-");
        putKeyWithLabel(table, "=", 187, "=");
        putKeyWithLabel(table, "Back", 8, "Backspace");
        putKeyWithLabel(table, "Tab", 9, "Tab");
        putKeyWithLabel(table, "Q", 81, "q");
        putKeyWithLabel(table, "W", 87, "w");
        putKeyWithLabel(table, "E", 69, "e");
        putKeyWithLabel(table, "R", 82, "r");
        putKeyWithLabel(table, "T", 84, "t");
        putKeyWithLabel(table, "Y", 89, "y");
        putKeyWithLabel(table, "U", 85, "u");
        putKeyWithLabel(table, "I", 73, "i");
        putKeyWithLabel(table, "O", 79, "o");
        putKeyWithLabel(table, "P", 80, "p");
        putKeyWithLabel(table, "[", 219, "[");
        putKeyWithLabel(table, "]", 221, "]");
        putKeyWithLabel(table, "\\", 220, "\\");
        putKeyWithLabel(table, "Caps", 20, "CapsLock");
        putKeyWithLabel(table, "A", 65, "a");
        putKeyWithLabel(table, "S", 83, "s");
        putKeyWithLabel(table, "D", 68, "d");
        putKeyWithLabel(table, "F", 70, "f");
        putKeyWithLabel(table, "G", 71, "g");
        putKeyWithLabel(table, "H", 72, "h");
        putKeyWithLabel(table, "J", 74, "j");
        putKeyWithLabel(table, "K", 75, "k");
        putKeyWithLabel(table, "L", 76, "l");
        putKeyWithLabel(table, ";", 186, ";");
        putKeyWithLabel(table, "'", 222, "'");
        putKeyWithLabel(table, "Enter", 13, "Enter");
        putKeyWithLabel(table, "Shift", 16, "Shift");
        putKeyWithLabel(table, "Z", 90, "z");
        putKeyWithLabel(table, "X", 88, "x");
        putKeyWithLabel(table, "C", 67, "c");
        putKeyWithLabel(table, "V", 86, "v");
        putKeyWithLabel(table, "B", 66, "b");
        putKeyWithLabel(table, "N", 78, "n");
        putKeyWithLabel(table, "M", 77, "m");
        putKeyWithLabel(table, ",", 188, ",");
        putKeyWithLabel(table, ".", 190, ".");
        putKeyWithLabel(table, "/", 191, "/");
        putKeyWithLabel(table, upArrow, 38, "ArrowUp");
        putKeyWithLabel(table, "Ctrl", 17, "Control");
        putKeyWithLabel(table, "Alt", 18, "Alt");
        putKeyWithLabel(table, "Space", 32, "space");
        putKeyWithLabel(table, leftArrow, 37, "ArrowLeft");
        putKeyWithLabel(table, downArrow, 40, "ArrowDown");
        putKeyWithLabel(table, rightArrow, 39, "ArrowRight");
        putKeyWithLabel(table, "Win", 91, "Win");
        putKeyWithLabel(table, "Del", 46, "Delete");
        // Alias entries keep the Num-prefixed name as the lookup key but set label to the bare
        // symbol, which getKeyName returns.
        putKeyWithAlias(table, "Num/", 111, "/", "/");
        putKeyWithAlias(table, "Num*", 106, "*", "*");
        putKeyWithAlias(table, "Num-", 109, "-", "-");
        putKeyWithAlias(table, "Num+", 107, "+", "+");
        putKeyWithAlias(table, "Num.", 110, ".", ".");
        putKeyWithLabel(table, "Num7", 103, "7");
        putKeyWithLabel(table, "Num8", 104, "8");
        putKeyWithLabel(table, "Num9", 105, "9");
        putKeyWithLabel(table, "Num4", 100, "4");
        putKeyWithLabel(table, "Num5", 101, "5");
        putKeyWithLabel(table, "Num6", 102, "6");
        putKeyWithLabel(table, "Num0", 96, "0");
        putKeyWithLabel(table, "Num1", 97, "1");
        putKeyWithLabel(table, "Num2", 98, "2");
        putKeyWithLabel(table, "Num3", 99, "3");
        // putKey stores its number in KeyInfo.code and leaves type at 0, the reverse of the
        // keyboard entries above.
        putKey(table, "wasd", 1);
        putKey(table, "udlr", 7);
        putKey(table, "mouse_left", 2);
        putKey(table, "mouse_right", 3);
        putKey(table, "mouse_middle", 4);
        putKey(table, "scroll_down", 6);
        putKey(table, "scroll_up", 5);
        putKey(table, "dpad_wasd", 17);
        putKey(table, "dpad_udlr", 18);
        putKey(table, "show_or_hide", 8);
        putKey(table, "game_pad_left", 11);
        putKey(table, "game_pad_right", 13);
        putKey(table, "game_pad_dpad", 12);
        putKey(table, "combine", 15);
        putKey(table, "wheel", 16);
        // putButton stores 10 in KeyInfo.code and the button index in KeyInfo.type, so button_a
        // gets code 10 and type 0.
        putButton(table, "button_a", 0);
        putButton(table, "button_b", 1);
        putButton(table, "button_x", 2);
        putButton(table, "button_y", 3);
        putButton(table, "button_lb", 4);
        putButton(table, "button_rb", 5);
        putButton(table, "button_lt", 6);
        putButton(table, "button_rt", 7);
        putButton(table, "button_back", 8);
        putButton(table, "button_start", 9);
        putButton(table, "button_ls", 10);
        putButton(table, "button_rs", 11);
        putButton(table, "button_up", 12);
        putButton(table, "button_down", 13);
        putButton(table, "button_left", 14);
        putButton(table, "button_right", 15);
        return table;
    }

    public static void onInputEvent(InputEvent event, String dp) {
    }

    /**
     * Always takes the placement path of applyScale.
     */
    public static void setScale(View view, int sensitivity) {
        applyScale(view, sensitivity, true);
    }

    /**
     * Scales the view equally on both axes from the sensitivity, then, if asked, repositions it.
     */
    public static void applyScale(View view, int sensitivity, boolean smooth) {
        // A detached view is left untouched, so a call made before the view is attached has no
        // effect and must be repeated later.
        if (ViewCompat.isAttachedToWindow(view)) {
            float factor = computeScale(sensitivity);
            view.setScaleX(factor);
            view.setScaleY(factor);
            // Placement runs only after both scale values are set.
            if (smooth) {
                ScreenInfo2.placeView(view);
            }
        }
    }

    /**
     * Used for mouse, stick and composite controls: code holds the given number, type is 0 and
     * extra is empty.
     */
    private static void putKey(HashMap<String, KeyInfo> map, String key, int type) {
        map.put(key, new KeyInfo(key, type, 0, ""));
    }

    /**
     * Keyboard entry: the number goes to type and the label string to extra, code is 0, and label
     * equals the name.
     */
    private static void putKeyWithLabel(HashMap<String, KeyInfo> map, String key, int code, String label) {
        map.put(key, new KeyInfo(key, 0, code, label));
    }

    /**
     * Like putKeyWithLabel, but label is set to originalName, so the text shown can differ from
     * the lookup name.
     */
    private static void putKeyWithAlias(HashMap<String, KeyInfo> map, String key, int code, String label, String originalName) {
        map.put(key, new KeyInfo(key, originalName, 0, code, label));
    }

    public static int identity(int keyCode) {
        return keyCode;
    }

    /**
     * Chooses display text from config.type(): type 0 shows the raw name, most other listed types
     * show a localized string resource, and types 10 and 15 look at the name or display field
     * first.
     */
    public static String getDisplayText(KeyConfig config) {
        int type = config.type();
        switch (type) {
            case 0: return config.name;
            case 1: return AppContext.getContext().getString(R.string.ncg_gaming_key_selector_btn_mouse_wheel);
            case 2: return AppContext.getContext().getString(R.string.ncg_gaming_key_selector_btn_mouse_left);
            case 3: return AppContext.getContext().getString(R.string.ncg_gaming_key_selector_btn_mouse_right);
            case 5: return AppContext.getContext().getString(R.string.ncg_gaming_key_selector_btn_mouse_up);
            case 6: return AppContext.getContext().getString(R.string.ncg_gaming_key_selector_btn_mouse_down);
            case 4: return AppContext.getContext().getString(R.string.ncg_gaming_key_selector_btn_mouse_middle);
            case 7: return AppContext.getContext().getString(R.string.ncg_gaming_key_selector_btn_mouse_tdlr_wheel);
            case 17: return AppContext.getContext().getString(R.string.ncg_gaming_key_selector_btn_mouse_dpad_wasd);
            case 18: return AppContext.getContext().getString(R.string.ncg_gaming_key_selector_btn_mouse_dpad_udlr);
            // Button type: four names have their own strings; any other non-empty name loses its
            // button_ prefix and is uppercased, so button_lb becomes LB. An empty or null name
            // gives an empty string.
            case 10:
                if ("button_ls".equals(config.name)) return AppContext.getContext().getString(R.string.ncg_gaming_key_selector_btn_ls);
                if ("button_rs".equals(config.name)) return AppContext.getContext().getString(R.string.ncg_gaming_key_selector_btn_rs);
                if ("button_back".equals(config.name)) return AppContext.getContext().getString(R.string.ncg_gaming_key_selector_btn_back);
                if ("button_start".equals(config.name)) return AppContext.getContext().getString(R.string.ncg_gaming_key_selector_btn_start);
                if (!TextUtils.isEmpty(config.name)) return config.name.replace("button_", "").toUpperCase();
                return "";
            case 11: return AppContext.getContext().getString(R.string.ncg_gaming_key_selector_btn_left_ball);
            case 12: return AppContext.getContext().getString(R.string.ncg_gaming_key_selector_btn_dpad);
            case 13: return AppContext.getContext().getString(R.string.ncg_gaming_key_selector_btn_right_ball);
            // A combination key shows its own display text when that is non-empty and otherwise
            // falls back to the generic combine string.
            case 15:
                if (!TextUtils.isEmpty(config.display)) return config.display;
                return AppContext.getContext().getString(R.string.ncg_gaming_key_selector_btn_combine);
            // Types without a case, such as 8, 9, 14 and 16, display as an empty string.
            default: return "";
        }
    }

    /**
     * Gamepad button entry: code is always 10, type holds the button index passed in, and extra is
     * empty.
     */
    private static void putButton(HashMap<String, KeyInfo> map, String key, int gamepadCode) {
        map.put(key, new KeyInfo(key, 10, gamepadCode, ""));
    }

    /**
     * Translates a key code into a gamepad button index; for example 19 returns 12. A code without
     * a case comes back unchanged, so an unmapped code looks the same as one whose index happens
     * to equal it.
     */
    public static int toGamepadCode(int keyCode) {
        switch (keyCode) {
            case 19: return 12;
            case 20: return 13;
            case 21: return 14;
            case 22: return 15;
            case 188: return 3;
            case 189: return 1;
            case 190: return 0;
            case 191: return 2;
            case 192: return 4;
            case 193: return 5;
            case 196: return 8;
            case 197: return 9;
            // Several inputs share one output: 4, 196 and 109 all give 8, and 190 and 96 both give
            // 0.
            case 4: return 8;
            case 96: return 0;
            case 97: return 1;
            case 99: return 2;
            case 100: return 3;
            case 103: return 5;
            case 102: return 4;
            case 104: return 6;
            case 105: return 7;
            case 106: return 10;
            case 107: return 11;
            case 108: return 9;
            case 109: return 8;
            default: return keyCode;
        }
    }

    /**
     * True only for a non-null config whose type is 15, the type getDisplayText handles as a
     * combination.
     */
    public static boolean isCombineKey(KeyConfig config) {
        return config != null && config.type() == 15;
    }

    /**
     * Packs meta-state bits into a six-bit mask, bit 0 through bit 5, and drops every other bit;
     * for example Ctrl plus Shift gives 0x06.
     */
    public static int toModifierFlags(int modifiers) {
        int flags = 0;
        if ((modifiers & 2) != 0) flags |= 0x01; // ALT
        if ((modifiers & KeyEvent.META_CTRL_ON) != 0) flags |= 0x02; // CTRL
        if ((modifiers & KeyEvent.META_SHIFT_ON) != 0) flags |= 0x04; // SHIFT
        if ((modifiers & KeyEvent.META_NUM_LOCK_ON) != 0) flags |= 0x08; // NUM_LOCK
        if ((modifiers & KeyEvent.META_CAPS_LOCK_ON) != 0) flags |= 0x10; // CAPS_LOCK
        if ((modifiers & KeyEvent.META_SCROLL_LOCK_ON) != 0) flags |= 0x20; // SCROLL_LOCK
        return flags;
    }

    /**
     * A config counts as a mouse button only if it is non-null, its state is 0 and its name is
     * exactly one of the three mouse button names; the wheel and scroll names do not qualify.
     */
    public static boolean isMouseButton(KeyConfig config) {
        if (config == null) return false;
        if (config.state != 0) return false;
        if (TextUtils.isEmpty(config.name)) return false;
        return "mouse_left".equals(config.name) || "mouse_right".equals(config.name) || "mouse_middle".equals(config.name);
    }

    /**
     * Checks membership in a fixed set of six key codes.
     */
    public static boolean isModifierKey(int keyCode) {
        return 18 == keyCode ||
                17 == keyCode ||
                16 == keyCode ||
                144 == keyCode ||
                20 == keyCode ||
                145 == keyCode;
    }

    /**
     * Null gives false; otherwise the config must pass isSimpleControl and must not be a
     * half-screen control.
     */
    public static boolean isFullControl(KeyConfig config) {
        if (config == null) return false;
        return isSimpleControl(config) && !config.isHalfScreenControl();
    }

    /**
     * Only types 1 and 7 qualify, and a half-screen control is excluded even when its type
     * matches.
     */
    public static boolean isSimpleControl(KeyConfig config) {
        if (config == null) return false;
        int type = config.type();
        return (type == 1 || type == 7) && !config.isHalfScreenControl();
    }

    /**
     * Immutable key-table entry; which of code and type carries a given number depends on the put
     * helper that created it.
     */
    public static final class KeyInfo {
        public final String name;
        public final String label;
        public final int code;
        public final String extra;
        public final int type;

        /**
         * label is copied from name, so entries built this way display their lookup name.
         */
        public KeyInfo(String name, int code, int type, String extra) {
            this.name = name;
            this.label = name;
            this.code = code;
            this.type = type;
            this.extra = extra;
        }

        /**
         * Takes label separately, so the text shown can differ from name.
         */
        public KeyInfo(String name, String label, int code, int type, String extra) {
            this.name = name;
            this.label = label;
            this.code = code;
            this.type = type;
            this.extra = extra;
        }
    }
}
