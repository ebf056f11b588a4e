/*
 * Wraps calls to @CacheData methods. It builds a key from the resolved method and its arguments
 * and reads the thread's CacheContext flags. It then either answers from the map or runs the
 * method and stores the result with an expiry taken from the annotation.
 */
package com.cyrirex.cache;

import com.cyrirex.annotation.CacheData;

import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.aopalliance.intercept.MethodInterceptor;
import org.aopalliance.intercept.MethodInvocation;
import org.springframework.aop.support.AopUtils;
import org.springframework.core.annotation.AnnotationUtils;

/**
 * Gives @CacheData its effect: an in-memory cache of each annotated method's result, keyed by
 * method and arguments. A null result is not kept.
 */
public class CacheDataInterceptor implements MethodInterceptor {

    private final Map<List<Object>, CachedValue> cache = new ConcurrentHashMap<List<Object>, CachedValue>();

    @Override
    public Object invoke(MethodInvocation invocation) throws Throwable {
        Method method = invocation.getMethod();
        if (invocation.getThis() != null) {
            // Resolves the call to the target class's own method, so an annotation placed on the
            // implementation is found.
            method = AopUtils.getMostSpecificMethod(method, invocation.getThis().getClass());
        }
        // Lists compare element by element, so calls with equal arguments share one entry; the
        // arguments need equals and hashCode for that to hold.
        List<Object> key = Arrays.<Object>asList(method, Arrays.asList(invocation.getArguments()));

        if (!CacheContext.refreshFlag.get()) {
            CachedValue cached = cache.get(key);
            // Expired entries are not removed here; they stay until they are overwritten or
            // removed.
            if (cached != null && cached.expireTime > System.currentTimeMillis()) {
                return cached.value;
            }
            if (CacheContext.onlyReadCache.get()) {
                return null;
            }
        }

        Object value = invocation.proceed();
        if (value == null) {
            cache.remove(key);
        } else {
            CacheData cacheData = AnnotationUtils.findAnnotation(method, CacheData.class);
            // The product is taken as a long, so large intervals do not overflow int. With no
            // annotation, the entry expires at once and is never served.
            long interval = cacheData == null ? 0 : cacheData.interval() * 1000L;
            cache.put(key, new CachedValue(value, System.currentTimeMillis() + interval));
        }
        return value;
    }

    private static class CachedValue {
        private final Object value;
        private final long expireTime;

        CachedValue(Object value, long expireTime) {
            this.value = value;
            this.expireTime = expireTime;
        }
    }
}
