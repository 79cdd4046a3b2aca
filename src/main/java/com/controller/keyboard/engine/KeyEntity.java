package com.controller.keyboard.engine;

/** One key of a keyboard page: its label, its kind and the page it belongs to. */
public class KeyEntity {
    public final String text;
    public final KeyType keyType;
    public final KeyBoardType keyBoardType;
    public final boolean enabled;

    public KeyEntity(String text, KeyType keyType, KeyBoardType keyBoardType, boolean enabled) {
        this.text = text;
        this.keyType = keyType;
        this.keyBoardType = keyBoardType;
        this.enabled = enabled;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof KeyEntity)) {
            return false;
        }
        KeyEntity k = (KeyEntity) o;
        return Utils.equals(text, k.text) && keyType == k.keyType && keyBoardType == k.keyBoardType;
    }

    @Override
    public int hashCode() {
        return Utils.hash(text, keyType, keyBoardType);
    }

    @Override
    public String toString() {
        return keyType + ":" + text;
    }
}
