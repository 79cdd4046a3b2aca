package com.controller.keyboard;

import com.controller.keyboard.engine.KeyType;
import com.controller.keyboard.view.KeyboardView;
import com.controller.keyboard.view.OnKeyboardChangedListener;
import com.draletro.core.api.APIFactory;
import com.draletro.play.gamepadcontroller.GamePadInput;

/**
 * Types what is pressed on a KeyboardView into the game: each key goes out as a PC key press and
 * release (with left Shift held for upper case and shifted symbols). A character with no PC key
 * (Chinese text) is sent as clipboard paste data.
 */
public class KeyboardInputController implements OnKeyboardChangedListener {
    private static final byte DOWN = 3;
    private static final byte UP = 4;
    private static final short VK_LSHIFT = 0xA0;
    private static final String SHIFTED_DIGITS = ")!@#$%^&*(";
    private final GamePadInput input = APIFactory.createGamePadInput();

    private KeyboardInputController() {
    }

    public static KeyboardInputController with(KeyboardView view) {
        KeyboardInputController controller = new KeyboardInputController();
        view.addKeyboardChangedListener(controller);
        return controller;
    }

    /** {PC key, 1 when Shift is needed}, or null for a character without a PC key. */
    static int[] pcKey(char c) {
        if (c >= 'a' && c <= 'z') return new int[] {0x41 + c - 'a', 0};
        if (c >= 'A' && c <= 'Z') return new int[] {0x41 + c - 'A', 1};
        if (c >= '0' && c <= '9') return new int[] {0x30 + c - '0', 0};
        int shifted = SHIFTED_DIGITS.indexOf(c);
        if (shifted >= 0) return new int[] {0x30 + shifted, 1};
        switch (c) {
            case ' ': return new int[] {0x20, 0};
            case ';': return new int[] {0xBA, 0};
            case ':': return new int[] {0xBA, 1};
            case '=': return new int[] {0xBB, 0};
            case '+': return new int[] {0xBB, 1};
            case ',': return new int[] {0xBC, 0};
            case '<': return new int[] {0xBC, 1};
            case '-': return new int[] {0xBD, 0};
            case '_': return new int[] {0xBD, 1};
            case '.': return new int[] {0xBE, 0};
            case '>': return new int[] {0xBE, 1};
            case '/': return new int[] {0xBF, 0};
            case '?': return new int[] {0xBF, 1};
            case '`': return new int[] {0xC0, 0};
            case '~': return new int[] {0xC0, 1};
            case '[': return new int[] {0xDB, 0};
            case '{': return new int[] {0xDB, 1};
            case '\\': return new int[] {0xDC, 0};
            case '|': return new int[] {0xDC, 1};
            case ']': return new int[] {0xDD, 0};
            case '}': return new int[] {0xDD, 1};
            case '\'': return new int[] {0xDE, 0};
            case '"': return new int[] {0xDE, 1};
            default: return null;
        }
    }

    private void tap(int pcKey, boolean shift) {
        if (shift) {
            input.sendKeyboardInput(VK_LSHIFT, DOWN, (byte) 1);
        }
        input.sendKeyboardInput((short) pcKey, DOWN, (byte) (shift ? 1 : 0));
        input.sendKeyboardInput((short) pcKey, UP, (byte) 0);
        if (shift) {
            input.sendKeyboardInput(VK_LSHIFT, UP, (byte) 0);
        }
    }

    @Override
    public void onTextKey(String text) {
        for (int i = 0; i < text.length(); i++) {
            int[] key = pcKey(text.charAt(i));
            if (key == null) {
                APIFactory.sendPasteData(text.substring(i));
                return;
            }
            tap(key[0], key[1] == 1);
        }
    }

    @Override
    public void onDeleteKey() {
        tap(0x08, false);
    }

    @Override
    public void onConfirmKey() {
        tap(0x0D, false);
    }

    @Override
    public void onFunctionKey(KeyType keyType) {
        switch (keyType) {
            case FUNC_LEFT_ARROW: tap(0x25, false); break;
            case FUNC_UP_ARROW: tap(0x26, false); break;
            case FUNC_RIGHT_ARROW: tap(0x27, false); break;
            case FUNC_DOWN_ARROW: tap(0x28, false); break;
            case FUNC_SPACE: tap(0x20, false); break;
            case FUNC_NEXT_LINE: tap(0x0D, false); break;
            default: break;
        }
    }
}
