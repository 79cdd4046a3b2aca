/*
 * Builds, for one keyboard type, a row of key entries with one entry per character of the LETTERS
 * marker string. The row is cached under "@" plus the enum name. available returns that row for
 * the same type and a new empty row for any other type.
 */
package com.controller.keyboard.engine;

import static com.controller.keyboard.engine.NumberChars.LETTERS;

import java.util.HashMap;
import java.util.Map;

/**
 * Caches one row of keys built from the LETTERS marker, stored under "@" plus the type name.
 */
public class KeyRegistry {
    private final Map<String, RowEntity> mCache = new HashMap<>();

    public KeyRegistry(KeyBoardType keyBoardType) {
        mCache.put(mkKey(keyBoardType), getKeyList(keyBoardType, LETTERS));
    }

    private static String mkKey(KeyBoardType keyBoardType) {
        return "@" + keyBoardType.name();
    }


    /**
     * Uses Utils.mkEntry to make one KeyEntity per character of chars, in order.
     */
    private RowEntity getKeyList(KeyBoardType keyBoardType, String chars) {
        RowEntity ary = new RowEntity();
        for (int i = 0; i < chars.length(); i++) {
            String tag = String.valueOf(chars.charAt(i));
            KeyEntity entry = Utils.mkEntry(keyBoardType, tag);
            ary.add(entry);
        }
        return ary;
    }

    /**
     * Returns the cached row itself, not a copy, so changes a caller makes to it persist in the
     * cache.
     */
    public RowEntity available(KeyBoardType keyBoardType) {
        RowEntity entities = mCache.get(mkKey(keyBoardType));
        if (entities != null) {
            return entities;
        } else {
            return new RowEntity(0);
        }
    }
}
