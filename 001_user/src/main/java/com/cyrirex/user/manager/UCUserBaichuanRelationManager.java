/*
 * Contract to add a user Baichuan relation and to test whether one exists for an open id, cookie
 * and user id together.
 */
package com.cyrirex.user.manager;

import com.cyrirex.user.domain.UserBaichuanRelation;

public interface UCUserBaichuanRelationManager {

    void addUserBaichuanRelation(UserBaichuanRelation userBaichuanRelation);

    boolean existWithOpenIdAndCookieAndUserId(String openId, String cookie, Long userId);
}
