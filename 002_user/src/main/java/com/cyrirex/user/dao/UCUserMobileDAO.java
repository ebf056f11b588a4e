/*
 * Declares storage operations for UserMobile records: counting by user id and mobile, adding, and
 * reading, updating or deleting by user id.
 */
package com.cyrirex.user.dao;

import com.cyrirex.user.domain.UserMobile;

import java.util.List;

/**
 * UserMobile dao
 */
public interface UCUserMobileDAO {

    public int countMobileUserByMobile(Long userId, String mobile);

    /**
     * 根据用户id查询用户手机信息
     * @param userId
     * @return
     */
    public UserMobile getUserMobileByUserId(long userId);

    /**
     * 添加用户手机号
     * @param userMobile
     */
    public void addUserMobile(UserMobile userMobile);

    public void updateMobileByUserId(long userId,String mobile);

    public void deleteMobileByUserId(long userId);

    /**
     * Returns a list, so callers must allow for several records with one mobile.
     */
    List<UserMobile> getUserMobileListByMobile(String targetMobile);
}
