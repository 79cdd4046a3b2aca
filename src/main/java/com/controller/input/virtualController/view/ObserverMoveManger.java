package com.controller.input.virtualController.view;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The controls being moved in edit mode: each registers while the player may drag it, and all are
 * dropped when the layout is rebuilt.
 */
public class ObserverMoveManger {
    private static final ObserverMoveManger INSTANCE = new ObserverMoveManger();
    private final List<VirtualControllerElementNew> observers = new CopyOnWriteArrayList<>();

    public static ObserverMoveManger getInsance() {
        return INSTANCE;
    }

    public void addObserver(VirtualControllerElementNew element) {
        if (!observers.contains(element)) {
            observers.add(element);
        }
    }

    public List<VirtualControllerElementNew> getObservers() {
        return observers;
    }

    public void clearObserverAll() {
        for (VirtualControllerElementNew e : observers) {
            e.setEditing(false);
        }
        observers.clear();
    }
}
