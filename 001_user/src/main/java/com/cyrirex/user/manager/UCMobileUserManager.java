/*
 * Contract linking mobile users to devices: saveMobileUser takes both a user and a device, reports
 * a boolean and may throw MobileUserException. Lookups go by user id, plain or from cache, or by
 * first device id, or by last device id with a user count.
 */
package com.cyrirex.user.manager;

import com.cyrirex.user.domain.mobile.MobileDevice;
import com.cyrirex.user.domain.mobile.MobileUser;
import com.cyrirex.user.exception.MobileUserException;

import java.util.List;

public interface UCMobileUserManager {

    boolean saveMobileUser(MobileUser mobileUser, MobileDevice mobileDevice) throws MobileUserException;

    void updateMobileUserReferByUserId(long userId, String refer);

    MobileUser getMobileUserByUserId(long userId);

    MobileUser getMobileUserByUserIdFromCache(long userId);

    List<MobileUser> getMobileUserByFirstDeviceId(long mobileDeviceId);

    List<MobileUser> getMobileUserByLastDeviceId(long lastDeviceId, int lastLoginUserCount);

}
