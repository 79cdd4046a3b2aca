/*
 * Runtime-retained method annotation describing a request by strategy, HTTP method, URL and expire
 * value; strategy defaults to "none", method and URL to empty strings, expire to zero.
 */
package com.quavino.gaming.hex;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 接口请求描述注解。
 */
@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
@Documented
public @interface ApiRequest2 {
    String strategy() default "none";
    String method() default "";
    String url() default "";
    int expire() default 0;
}
