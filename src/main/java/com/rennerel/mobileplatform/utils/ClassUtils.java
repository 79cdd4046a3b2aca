package com.rennerel.mobileplatform.utils;

/**
 * Makes objects of classes named in tables (packet handlers, fragments) through their no-argument
 * constructor; null when that fails.
 */
public class ClassUtils {
    public static Object CreateInstance(Class<?> cls) {
        try {
            java.lang.reflect.Constructor<?> ctor = cls.getDeclaredConstructor();
            ctor.setAccessible(true);
            return ctor.newInstance();
        } catch (ReflectiveOperationException e) {
            e.printStackTrace();
            return null;
        }
    }
}
