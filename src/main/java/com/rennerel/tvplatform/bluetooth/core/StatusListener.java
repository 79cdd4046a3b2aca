package com.rennerel.tvplatform.bluetooth.core;

import com.rennerel.base.LogG;

import java.lang.reflect.Method;

/**
 * IStatusListener that calls a method found by reflection (set with setMethod) on its object, with
 * the event's values; the status number says which connection event it stands for (1 service
 * ready, 2 incoming connection, 3 max connections, 4 message, 5 connection lost).
 */
public class StatusListener implements IStatusListener {
    private int status;
    private Method method;
    private Object target;

    public StatusListener(int status) {
        this.status = status;
    }

    @Override
    public void statusEventHandler(Object... data) {
        if (method == null) return;
        try {
            method.invoke(target, data);
        } catch (ReflectiveOperationException | IllegalArgumentException e) {
            LogG.e("StatusListener", "status " + status + " handler failed: " + e);
        }
    }

    @Override
    public void setCurrentStatus(int status) {
        this.status = status;
    }

    @Override
    public int getCurrentStatus() {
        return status;
    }

    @Override
    public void setMethod(Method eventMethod, Object target) {
        method = eventMethod;
        this.target = target;
    }
}
