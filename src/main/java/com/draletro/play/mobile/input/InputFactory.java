package com.draletro.play.mobile.input;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** Creates the input handles the app asks for, one per class for the whole process. */
public class InputFactory {
    private static final Map<Class<?>, Object> INSTANCES = new ConcurrentHashMap<>();

    /** The one instance of type, created with its no-argument constructor on first use. */
    public static <T> T create(Class<T> type) {
        return type.cast(INSTANCES.computeIfAbsent(type, t -> {
            try {
                return t.getDeclaredConstructor().newInstance();
            } catch (ReflectiveOperationException e) {
                throw new IllegalArgumentException("cannot create input " + t.getName(), e);
            }
        }));
    }
}
