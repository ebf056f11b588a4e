/*
 * Stores and looks up user-to-mobile bindings through named statements of GenericDAO. Lookups by
 * user id return one row, while lookups by mobile return a list or a count.
 */
package com.cyrirex.user.dao.impl;

import com.cyrirex.dao.GenericDAO;
import com.cyrirex.user.dao.UCUserMobileDAO;
import com.cyrirex.user.domain.UserMobile;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UCUserMobileDAOImpl extends GenericDAO<UserMobile> implements UCUserMobileDAO {

    @Override
    public int countMobileUserByMobile(Long userId, String mobile) {
        // Capacity 4 with load factor 1.0 fits both entries without a rehash.
        Map<String, Object> param = new HashMap<String, Object>(4, 1.0F);
        param.put("mobile", mobile);
        // When userId is null the key is left out, so the statement sees no userId parameter at
        // all rather than a null value.
        if (userId != null)
            param.put("userId", userId);
        return count("countMobileUserByMobile", param);
    }

    @Override
    public UserMobile getUserMobileByUserId(long userId) {
        return selectOne("getUserMobileByUserId", userId);
    }

    @Override
    public void addUserMobile(UserMobile userMobile) {
        insert("insertUserMobile", userMobile);
    }

    /**
     * Updates by user id, not by row id, so the user's existing row is changed in place.
     */
    @Override
    public void updateMobileByUserId(long userId, String newMobile) {
        Map<String, Object> param = new HashMap<String, Object>(4, 1.0F);
        param.put("userId", userId);
        param.put("mobile", newMobile);
        update("updateMobileByUserId", param);
    }

    @Override
    public void deleteMobileByUserId(long userId) {
        delete("deleteMobileByUserId", userId);
    }

    @Override
    public List<UserMobile> getUserMobileListByMobile(String mobile) {
        return selectList("getUserMobileListByMobile", mobile);
    }
}
