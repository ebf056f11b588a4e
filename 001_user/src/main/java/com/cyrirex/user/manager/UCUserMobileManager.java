/*
 * Contract for user mobile numbers: count and read by user id or mobile, add and update from an
 * MmsChangeAlipay (both may throw), delete by user id, and an add-or-update returning a boolean.
 */
package com.cyrirex.user.manager;

import com.cyrirex.user.domain.UserMobile;
import com.cyrirex.user.query.MmsChangeAlipay;

import java.util.List;

public interface UCUserMobileManager {

    int countMobileUserByMobile(Long userId, String mobile);

    UserMobile getUserMobileByUserId(long userId);

    void addUserMobile(MmsChangeAlipay alipay) throws Exception;

    void updateMobile(MmsChangeAlipay alipay) throws Exception;

    void deleteMobileByUserId(long userId);

    List<UserMobile> getUserMobileListByMobile(String mobile);

    boolean addOrUpdateUserMobile(long userId, String mobile);

}
