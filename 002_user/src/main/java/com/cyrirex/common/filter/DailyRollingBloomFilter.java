package com.cyrirex.common.filter;

import com.cyrirex.common.utils.Tf8DateUtils;
import com.google.common.base.Charsets;
import com.google.common.hash.BloomFilter;
import com.google.common.hash.Funnels;

/**
 * A Bloom filter of strings that starts afresh each day. It may report a key it never saw, but
 * never misses one put in the same day.
 */
public class DailyRollingBloomFilter {

    private final int expectedInsertions;

    private BloomFilter<CharSequence> filter;

    /**
     * The start of the next day, in milliseconds, when the filter starts afresh.
     */
    private long nextDayStart;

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
        if (System.currentTimeMillis() >= nextDayStart) {
            filter = BloomFilter.create(Funnels.stringFunnel(Charsets.UTF_8), expectedInsertions);
            nextDayStart = Tf8DateUtils.getDayStartTimeWithDayCalcuAmount(1).getTime();
        }
        return filter;
    }
}
