/*
 * Runtime-visible method annotation carrying a required value and an optional key that defaults to
 * "<undefine>".
 */
package com.quavino.gaming.hex;

import java.lang.annotation.ElementType;
import java.lang.annotation.Inherited;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Inherited
@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
public @interface MethodLabel {

    String value();

    String key() default "<undefine>";
}
