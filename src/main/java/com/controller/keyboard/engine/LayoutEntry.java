/*
 * A keyboard layout stored as a list of rows.
 */
package com.controller.keyboard.engine;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.Collection;

public final class LayoutEntry extends ArrayList<RowEntity> {
    public LayoutEntry() {
    }

    public LayoutEntry(int initialCapacity) {
        super(initialCapacity);
    }

    public LayoutEntry(@NonNull Collection<? extends RowEntity> c) {
        super(c);
    }

    /**
     * Makes a new RowEntity for each row, so rows can be edited without touching the source
     * layout. The KeyEntity objects inside are still shared, because the ArrayList copy
     * constructor copies references.
     */
    public LayoutEntry newCopy() {
        LayoutEntry entry = new LayoutEntry(size());
        for (final RowEntity row : this) {
            entry.add(new RowEntity(row));
        }
        return entry;
    }
}
