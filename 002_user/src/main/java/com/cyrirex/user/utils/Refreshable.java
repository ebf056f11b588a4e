package com.cyrirex.user.utils;

/**
 * Refresh to cache
 *
 *
 */
public interface Refreshable {

    /**
     * Runs inside CacheDateRefresh with the refresh flag set; anything thrown is logged there and
     * goes no further.
     */
    void refresh();
}
