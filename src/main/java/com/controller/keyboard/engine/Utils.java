/*
 * Builds the key rows of the keyboard. mkEntitiesOf turns a string into a row with one key per
 * character through mkEntry, and append joins rows into a fresh row. mkEntry maps reserved marker
 * characters to function key types and display labels. equals and hash are null-tolerant helpers.
 */
package com.controller.keyboard.engine;

import java.util.Arrays;

class Utils {
    private Utils() {
    }

    /**
     * Adds each argument's keys to a new row in argument order; with no arguments the result is an
     * empty row.
     */
    public static RowEntity append(RowEntity... ents) {
        RowEntity entity = new RowEntity();
        for (RowEntity ent : ents) {
            entity.addAll(ent);
        }
        return entity;
    }

    /**
     * Works per UTF-16 char, so a string of length n gives n keys in order, and a character
     * outside the Basic Multilingual Plane becomes two keys.
     */
    public static RowEntity mkEntitiesOf(KeyBoardType type, String s) {
        RowEntity entity = new RowEntity();
        for (int i = 0; i < s.length(); ++i) {
            KeyEntity key = mkEntry(type, String.valueOf(s.charAt(i)));
            entity.add(key);
        }
        return entity;
    }

    /**
     * Text that matches no case keeps type GENERAL and its text as given. Arrow markers get empty
     * text because KeyView draws an icon for them, and the placeholder gets a single space.
     */
    public static KeyEntity mkEntry(KeyBoardType type, String text) {
        KeyType keyType = KeyType.GENERAL;
        switch (text) {
            case "\u03b4"://下箭头
                keyType = KeyType.FUNC_DOWN_ARROW;
                text = "";
                break;
            case "\u03b5"://上箭头
                keyType = KeyType.FUNC_UP_ARROW;
                text = "";
                break;
            case "\u03c1"://中/英
                keyType = KeyType.FUNC_EN;
                text = "中/英";
                break;
            // Same label as FUNC_EN; only the key type tells the two apart.
            case "\u03c4"://中/英
                keyType = KeyType.FUNC_CN;
                text = "中/英";
                break;
            case "\u03c6"://右箭头
                keyType = KeyType.FUNC_RIGHT_ARROW;
                text = "";
                break;
            case "\u03c9"://左箭头
                keyType = KeyType.FUNC_LEFT_ARROW;
                text = "";
                break;
            case "\u2160"://删除
                keyType = KeyType.FUNC_DELETE;
                text = "删除";
                break;
            case "\u2161"://返回
                keyType = KeyType.FUNC_BACK;
                text = "返回";
                break;
            case "\u2162"://确定
                keyType = KeyType.FUNC_OK;
                text = "确定";
                break;
            case "\u2163"://123
                keyType = KeyType.FUNC_NUMBER;
                text = "123";
                break;
            case "\u2164"://空格
                keyType = KeyType.FUNC_SPACE;
                text = "空格";
                break;
            case "\u2165"://符号
                keyType = KeyType.FUNC_SYMBOL;
                text = "符号";
                break;
            case "\u2168"://换行
                keyType = KeyType.FUNC_NEXT_LINE;
                text = "换行";
                break;
            case "\u2169"://占位
                keyType = KeyType.FUNC_NULL_KEY;
                text = " ";
                break;
            case "\u216a"://大写
                keyType = KeyType.FUNC_CAPITAL;
                text = "大写";
                break;
            case "\u216b"://小写
                keyType = KeyType.FUNC_LETTER;
                text = "小写";
                break;
        }
        return new KeyEntity(text, keyType, type, true);
    }

    /**
     * True for the same reference, including both null; otherwise the result is a.equals(b), and a
     * null a with a non-null b gives false.
     */
    public static boolean equals(Object a, Object b) {
        return (a == b) || (a != null && a.equals(b));
    }

    /**
     * The order of the arguments changes the result, as Arrays.hashCode folds the elements in
     * sequence.
     */
    public static int hash(Object... objs) {
        return Arrays.hashCode(objs);
    }
}
