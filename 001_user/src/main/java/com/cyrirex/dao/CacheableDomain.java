package com.cyrirex.dao;

import com.cyrirex.user.common.BloomFilterable;

/**
 * A record that can be held in a cache. Records with equal compareKey stand for the same row.
 */
public interface CacheableDomain extends BloomFilterable {

    String compareKey();
}
