/*
 * Gives each string type its own slot index from 0 to capacity-1, keeping a type-to-slot HashMap
 * and a boolean array of taken slots in step. allocate claims the lowest free slot, free and
 * freeAll give slots back, and indexOf and pick only look up. When NApi's IS_DEV is set, each
 * change is logged.
 */
package com.quavino.gaming.hex;

import android.text.TextUtils;

import com.quavino.gaming.api.NApi;

import java.util.ArrayList;
import java.util.HashMap;

public class KeyMap {
    public int capacity = 10;
    private final HashMap<String, Integer> slotByType = new HashMap<>();
    private final boolean[] slotUsed = new boolean[capacity];

    /**
     * Returns the slot a type already holds, -1 once every slot is taken, and otherwise the lowest
     * free index; with 0 and 1 taken and 0 then freed, the next call gets 0.
     */
    public int allocate(String type) {
        int i = indexOf(type);
        if (i >= 0) {
            Logger.error("allocator", "allocate twice ?!!!", type);
            return i;
        }
        int size = slotByType.size();
        if (size >= capacity) {
            Logger.errorTagged("allocator", "allocate fail: type:" + type + ",size:" + size);
            return -1;
        }
        int acquired = -1;
        for (int j = 0; j < capacity; j++) {
            if (!slotUsed[j]) {
                slotUsed[j] = true;
                slotByType.put(type, j);
                acquired = j;
                break;
            }
        }
        if (NApi.getIns().IS_DEV) {
            Logger.infoTagged("allocator", "allocate: type:" + type + ", index:" + acquired);
        }
        return acquired;
    }

    /**
     * Returns the freed indices in ascending order and empties the map.
     */
    public ArrayList<Integer> freeAll() {
        ArrayList<Integer> freed = new ArrayList<>();
        for (int i = 0; i < capacity; i++) {
            if (slotUsed[i]) {
                slotUsed[i] = false;
                freed.add(i);
            }
        }
        slotByType.clear();
        if (NApi.getIns().IS_DEV) {
            Logger.infoTagged("allocator", "freeAll, size:" + TextUtils.join(",", freed));
        }
        return freed;
    }

    public int indexOf(String type) {
        Integer index = slotByType.get(type);
        if (index == null) {
            return -1;
        }
        return index;
    }

    /**
     * Returns -1 and changes nothing for a type that holds no slot.
     */
    public int free(String type) {
        int slot = indexOf(type);
        if (slot >= 0 && slot < capacity) {
            slotByType.remove(type);
            slotUsed[slot] = false;
        }
        if (NApi.getIns().IS_DEV) {
            Logger.infoTagged("allocator", "free: type:" + type + ", index:" + slot);
        }
        return slot;
    }

    public int pick(String type) {
        int slot = indexOf(type);
        if (NApi.getIns().IS_DEV) {
            Logger.infoTagged("allocator", "pick: type:" + type + ", index:" + slot);
        }
        return slot;
    }
}
