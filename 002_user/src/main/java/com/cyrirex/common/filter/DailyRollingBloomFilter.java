package com.cyrirex.common.filter;

import com.google.common.base.Charsets;
import com.google.common.hash.BloomFilter;
import com.google.common.hash.Funnels;

import org.apache.commons.lang.time.DateUtils;

import java.util.Date;

/**
 * A Bloom filter of strings that starts afresh each day. It may report a key it never saw, but
 * never misses one put in the same day.
 */
public class DailyRollingBloomFilter {

    private final int expectedInsertions;

    private BloomFilter<CharSequence> filter;

    private Date day;

    public DailyRollingBloomFilter(int expectedInsertions) {
        this.expectedInsertions = expectedInsertions;
    }

    public synchronized boolean contains(String key) {
        return key != null && currentFilter().mightContain(key);
    }

    public synchronized void put(String key) {
        if (key != null) {
            currentFilter().put(key);
        }
    }

    private BloomFilter<CharSequence> currentFilter() {
        Date now = new Date();
        if (filter == null || !DateUtils.isSameDay(day, now)) {
            filter = BloomFilter.create(Funnels.stringFunnel(Charsets.UTF_8), expectedInsertions);
            day = now;
        }
        return filter;
    }
}
