/*
 * Kinds of keyboard keys: ordinary GENERAL keys, function keys and the four arrow keys.
 */
package com.controller.keyboard.engine;

public enum  KeyType {
    GENERAL,

    FUNC_DELETE,
    FUNC_OK,
    FUNC_BACK,
    FUNC_NUMBER,
    FUNC_EN,
    FUNC_CN,
    FUNC_CAPITAL,
    FUNC_LETTER,
    FUNC_SPACE,
    FUNC_SYMBOL,
    FUNC_NULL_KEY,
    FUNC_NEXT_LINE,

    FUNC_LEFT_ARROW,
    FUNC_RIGHT_ARROW,
    FUNC_UP_ARROW,
    FUNC_DOWN_ARROW,
}
