/*
 * Contract for mobile visit logs in which every lookup is scoped by a tableId string; saving has a
 * normal form and one named to skip the Boolm filter.
 */
package com.cyrirex.user.manager;

import com.cyrirex.user.domain.mobile.MobileVisitLog;

import java.util.List;

public interface UCMobileVisitLogManager {


    void saveVisitLog(MobileVisitLog visitLog);

    void saveVisitLogSkipBoolmFilter(MobileVisitLog visitLog);

    List<String> getUserIdsByCookie(String cookie, String tableId);

    Long getListUserIdByCookie(String cookie, String tableId);

    MobileVisitLog getLastMobileVisitLogByUserId(long userId, String tableId);

}
