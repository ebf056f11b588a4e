/*
 * Declares UserZmxy storage: save, int-returning update and disable, lookups by user id or id card
 * number, and a check for an id card held by another user.
 */
package com.cyrirex.user.dao;

import com.cyrirex.user.domain.zmxy.UserZmxy;

import java.util.List;

/**
 * user zm_xy dao
 */
public interface UCUserZmxyDAO {

    public void saveUserZmxy(UserZmxy zmxy);

    int updateUserZmxy(UserZmxy userZmxy);

    public int disableUserZmxyById(long id);

    public UserZmxy getUserZmxyByUserId(long userId);

    public UserZmxy getUserZmxyByIdCardNo(String idcard);

    public boolean usedIdCardNoByOthers(String idcard, long userId);

    public List<UserZmxy> findAuthorizedUserZmxyWithPage(long lastId, int normalPagSize);


}
