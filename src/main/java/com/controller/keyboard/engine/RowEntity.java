/*
 * One keyboard row as a list of KeyEntity. Its copy constructor copies references, not the keys
 * themselves.
 */
package com.controller.keyboard.engine;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.Collection;

public class RowEntity extends ArrayList<KeyEntity> {
    public RowEntity() {
    }

    public RowEntity(int initialCapacity) {
        super(initialCapacity);
    }

    public RowEntity(@NonNull Collection<? extends KeyEntity> c) {
        super(c);
    }
}
