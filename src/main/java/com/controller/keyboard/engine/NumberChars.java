/*
 * Single-character marker strings that the layout strings embed in place of special keys, such as
 * delete, OK, space, language, arrows and transparent placeholders.
 */
package com.controller.keyboard.engine;

class NumberChars {
    static final String LETTERS = "\u216b",
            CAPITCAL_LETTERS= "\u216a",
            DEL = "\u2160",
            OK = "\u2162",
            SPACE = "\u2164",
            TRANSPRENT_KEY= "\u2169",
            EN_= "\u03C1",
            CN_= "\u03C4",
            NUMBER = "\u2163",
            BACK = "\u2161",
            SYMBOL = "\u2165",
            NEXT_LINE ="\u2168",
            LEFT_ARROW="\u03C9",
            UP_ARROW="\u03B5",
            RIGHT_ARROW="\u03C6",
            DOWN_ARROW="\u03B4";


    /**
     * A private constructor, so the class only holds constants and cannot be instantiated.
     */
    private NumberChars() {
    }
}
