/*
 * Runs a Refreshable callback with CacheContext.refreshFlag set to true, and logs any exception
 * from it rather than rethrowing it.
 */
package com.cyrirex.user.utils;

import com.cyrirex.cache.CacheContext;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * 缓存数据刷新
 *
 *
 */
public class CacheDateRefresh {

    private Log log = LogFactory.getLog(CacheDateRefresh.class);

    public void refreshCacheDate(Refreshable refreshable){

        //是否已标示缓存数据刷新中
        boolean refreshFlag = null == CacheContext.refreshFlag ? false:CacheContext.refreshFlag.get();
        try{
            CacheContext.refreshFlag.set(true);

            refreshable.refresh();//刷新缓存数据

        }catch(Exception ex){
            log.error("",ex);
        }finally {
            // Puts back the value read before the call, not false, so a nested refresh leaves the
            // outer one still flagged.
            CacheContext.refreshFlag.set(refreshFlag);
        }
    }
}
