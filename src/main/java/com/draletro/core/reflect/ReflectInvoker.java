package com.draletro.core.reflect;

import com.draletro.core.common.log.VIULogger;

import java.lang.ref.WeakReference;
import java.lang.reflect.Method;

/**
 * Calls UI methods (e.g. "rotateActivity", "showPcGameInput") on the object that hosts the play
 * screen, by name, so the SDK needs no compile-time link to it. The host registers with setTarget.
 */
public class ReflectInvoker {
    private static final ReflectInvoker INSTANCE = new ReflectInvoker();
    private WeakReference<Object> target = new WeakReference<>(null);

    /** One call: the object, the method name, its parameter types and arguments. */
    public static class MethodCall {
        final Object target;
        final String name;
        Class<?>[] paramTypes = new Class<?>[0];
        Object[] args = new Object[0];

        public MethodCall(Object target, String name) {
            this.target = target;
            this.name = name;
        }

        public MethodCall paramTypes(Class<?>[] types) {
            this.paramTypes = types;
            return this;
        }

        public MethodCall args(Object... args) {
            this.args = args;
            return this;
        }
    }

    public static ReflectInvoker getInstance() {
        return INSTANCE;
    }

    public void setTarget(Object host) {
        target = new WeakReference<>(host);
    }

    public Object getTarget() {
        return target.get();
    }

    /** The method's result, or null when the target lacks it or it throws. */
    public Object invoke(MethodCall call) {
        if (call == null || call.target == null) {
            return null;
        }
        try {
            Method m = call.target.getClass().getMethod(call.name, call.paramTypes);
            return m.invoke(call.target, call.args);
        } catch (ReflectiveOperationException | RuntimeException e) {
            VIULogger.water(5, "ReflectInvoker", "cannot call " + call.name + ": " + e);
            return null;
        }
    }
}
