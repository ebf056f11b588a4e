package com.cyrirex.utils;

public class ConcurrentUtils {

    /**
     * size lock objects, for locking by key hash.
     */
    public static Object[] createArray(int size) {
        Object[] locks = new Object[size];
        for (int i = 0; i < size; i++) {
            locks[i] = new Object();
        }
        return locks;
    }

    /**
     * The lock for key: equal keys always share one lock. A null key takes the first.
     */
    public static Object getKeyHashLock(String key, Object[] locks) {
        if (key == null) {
            return locks[0];
        }
        return locks[Math.abs(key.hashCode() % locks.length)];
    }
}
