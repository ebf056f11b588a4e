package com.cyrirex.user.dao;

import com.cyrirex.user.domain.mobile.MobileVisitLog;

import java.util.List;

/*
 * mobile visit log
 */
public interface UCMobileVisitLogDAO {

    public void saveLog(MobileVisitLog log);

    /**
     * Returns a primitive int, so the result can never be null.
     */
    public int getMaxId(String tableId);

    public int getMinId(String tableId);

    /**
     * The ids from getMinId and getMaxId fit here as the bounds of a table's log range.
     */
    public List<MobileVisitLog> getListByIdInterval(int startId, int endId,
            String tableId);

    /**
     * User ids come back as strings here, though other methods take long.
     */
    public List<String> getUserIdsByCookie(String cookie, String tableId);

    public MobileVisitLog getLastMobileVisitLogByUserId(long userId,
            String tableId);

    /**
     * Returns a boxed Long, so check for null before unboxing.
     */
    public Long getListUserIdByCookie(String cookie, String tableId);

}
