package com.controller.keyboard.engine;

/** The keyboard's pages: digits, symbols, and upper/lower case letters with English or Chinese input. */
public enum KeyBoardType {
    KEY_BOARD_NUMBER,
    EY_BOARD_SYMBOL,
    EY_BOARD_CAP_EN,
    EY_BOARD_LETTER_EN,
    EY_BOARD_CAP_CN,
    EY_BOARD_LETTER_CN
}
