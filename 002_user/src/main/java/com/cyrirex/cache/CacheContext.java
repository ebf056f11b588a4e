package com.cyrirex.cache;

/**
 * Per-thread flags read by CacheDataInterceptor. Both start false.
 */
public class CacheContext {

    /**
     * True: call the method and store its result, whatever is cached.
     */
    public static final ThreadLocal<Boolean> refreshFlag = new FalseThreadLocal();

    /**
     * True: give only what is cached, or null, and never call the method.
     */
    public static final ThreadLocal<Boolean> onlyReadCache = new FalseThreadLocal();

    private static class FalseThreadLocal extends ThreadLocal<Boolean> {
        @Override
        protected Boolean initialValue() {
            return Boolean.FALSE;
        }
    }
}
