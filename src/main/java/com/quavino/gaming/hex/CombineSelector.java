package com.quavino.gaming.hex;

import java.util.ArrayList;
import java.util.List;

/**
 * The keys of a layout that a combination key may be made of (all but combination keys
 * themselves), offered under the label of the selector button.
 */
final class CombineSelector {
    private final String label;
    private final List<KeyConfig> keys = new ArrayList<>();

    CombineSelector(String label) {
        this.label = label;
    }

    String getLabel() {
        return label;
    }

    void setKeys(List<KeyConfig> all) {
        keys.clear();
        for (KeyConfig k : all) {
            add(k);
        }
    }

    void add(KeyConfig key) {
        if (key != null && !key.isCombine() && !keys.contains(key)) {
            keys.add(key);
        }
    }

    void remove(KeyConfig key) {
        keys.remove(key);
    }

    List<KeyConfig> getKeys() {
        return keys;
    }
}
