/*
 * Supplies the string key that a Bloom filter checks to spot duplicates.
 */
package com.cyrirex.user.common;

/**
 * 提供用于布隆过滤器判重的键
 */
public interface BloomFilterable {
    String hashKey();
}
