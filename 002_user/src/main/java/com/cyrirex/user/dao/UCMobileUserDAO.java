/*
 * Declares storage operations for MobileUser rows: adding, lookup by user id, field updates keyed
 * by user id, and lists by first or last device id.
 */
package com.cyrirex.user.dao;

import com.cyrirex.user.domain.mobile.MobileUser;

import java.util.List;

/**
 * tf8_mobile_user operation
 *
 */
public interface UCMobileUserDAO {

    public void addMobileUser(MobileUser mobileUser);

    void updateMobileUserByUserIdForVisitLog(MobileUser mobileUser);

    void updateMobileUserReferByUserId(long userId, String refer);

    public MobileUser getMobileUserByUserId(long userId);

    List<MobileUser> selectMobileUserByFirstDeviceId(long firstId);

    List<MobileUser> getMobileUserByLastDeviceId(long lastId, int limit);
}
