package com.rennerel.mobileplatform.utils;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

/**
 * Gives every public static, non-final String field of a key class (MessageDefine,
 * BundleParameterDefine) its own value, "ClassName.fieldName", interned, so that keys compared
 * with == match only themselves.
 */
public class MessageDefineUtils {
    public static void DefineMessage(Class<?> cls) {
        for (Field f : cls.getDeclaredFields()) {
            int mod = f.getModifiers();
            if (f.getType() != String.class || !Modifier.isStatic(mod) || !Modifier.isPublic(mod) || Modifier.isFinal(mod)) {
                continue;
            }
            try {
                f.set(null, (cls.getSimpleName() + "." + f.getName()).intern());
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
    }
}
