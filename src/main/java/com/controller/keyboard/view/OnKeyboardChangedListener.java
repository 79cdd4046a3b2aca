package com.controller.keyboard.view;

import com.controller.keyboard.engine.KeyType;

/** What the player types on the soft keyboard. */
public interface OnKeyboardChangedListener {
    /** A character key (its label). */
    void onTextKey(String text);

    void onDeleteKey();

    /** OK / enter. */
    void onConfirmKey();

    /** One of the four arrow keys, space or new line. */
    void onFunctionKey(KeyType keyType);
}
