package com.draletro.adapter.xrtc.base.stat;

import java.util.ArrayList;
import java.util.ArrayDeque;
import java.util.List;

/** The last capacity items added, oldest first. */
public class SlidingWindow<T> {
    private final int capacity;
    private final ArrayDeque<T> items = new ArrayDeque<>();

    public SlidingWindow(int capacity) {
        this.capacity = capacity;
    }

    public synchronized void add(T item) {
        if (items.size() == capacity) {
            items.removeFirst();
        }
        items.addLast(item);
    }

    public synchronized List<T> getItems() {
        return new ArrayList<>(items);
    }

    public synchronized void clear() {
        items.clear();
    }
}
