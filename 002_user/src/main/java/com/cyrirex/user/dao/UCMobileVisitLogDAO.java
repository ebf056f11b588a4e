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
    public int getMaxId(String cookie);

    public int getMinId(String cookie);

    /**
     * The ids from getMinId and getMaxId fit here as the bounds of a cookie's log range.
     */
    public List<MobileVisitLog> getListByIdInterval(int begin, int max,
            String cookie);

    /**
     * User ids come back as strings here, though other methods take long.
     */
    public List<String> getUserIdsByCookie(String cookie, String deviceType);

    public MobileVisitLog getLastMobileVisitLogByUserId(long userId,
            String deviceType);

    /**
     * Returns a boxed Long, so check for null before unboxing.
     */
    public Long getListUserIdByCookie(String cookie, String deviceType);

}
