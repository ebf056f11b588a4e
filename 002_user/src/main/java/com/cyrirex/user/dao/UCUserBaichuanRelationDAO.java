/*
 * Declares adding a UserBaichuanRelation and an existence check on open id, cookie and user id
 * together.
 */
package com.cyrirex.user.dao;

import com.cyrirex.user.domain.UserBaichuanRelation;

public interface UCUserBaichuanRelationDAO {

    public void addUserBaichuanRelation(UserBaichuanRelation userBaichuanRelation);

    boolean existWithOpenIdAndCookieAndUserId(String openId, String cookie, Long userId);

}
