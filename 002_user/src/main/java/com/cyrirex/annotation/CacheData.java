package com.cyrirex.annotation;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 缓存方法结果: the result is kept per method and arguments for interval seconds. The flags of
 * CacheContext force a refresh or a cache-only read. Takes effect only on calls through the Spring
 * proxy.
 */
@Documented
@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
public @interface CacheData {

    /**
     * Seconds a result stays cached.
     */
    int interval() default 60 * 60;
}
