/*
 * Persists and looks up Zmxy records by user id or by id card number, and pages through authorized
 * ones. The update and disable methods return the int from GenericDAO.update unchanged, where the
 * insert returns nothing.
 */
package com.cyrirex.user.dao.impl;

import com.cyrirex.dao.GenericDAO;
import com.cyrirex.user.dao.UCUserZmxyDAO;
import com.cyrirex.user.domain.zmxy.UserZmxy;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UCUserZmxyDAOImpl extends GenericDAO<UserZmxy> implements UCUserZmxyDAO {

    @Override
    public void saveUserZmxy(UserZmxy userZmxy) {
        insert("saveUserZmxy", userZmxy);
    }

    @Override
    public int updateUserZmxy(UserZmxy userZmxy) {
        return update("updateUserZmxy", userZmxy);
    }

    @Override
    public int disableUserZmxyById(long id) {
        // Disables by primary id through an update rather than a delete, so the record stays
        // readable by id.
        return update("disableUserZmxyById", id);
    }

    @Override
    public UserZmxy getUserZmxyByUserId(long userId) {
        return selectOne("getUserZmxyByUserId", userId);
    }

    @Override
    public UserZmxy getUserZmxyByIdCardNo(String idCardNo) {
        return selectOne("getUserZmxyByIdCardNo", idCardNo);
    }

    /**
     * 检查身份证号是否已被其他用户使用
     *
     * @param idCardNo 身份证号
     * @param userId   用户id
     */
    @Override
    public boolean usedIdCardNoByOthers(String idCardNo, long userId) {
        // Both keys travel in one map, so the statement can match the card number while leaving
        // out the given user's own record.
        Map<String, Object> map = new HashMap<String, Object>(4);
        map.put("idCardNo", idCardNo);
        map.put("userId", userId);

        return exists("usedIdCardNoByOthers", map);
    }

    @Override
    public List<UserZmxy> findAuthorizedUserZmxyWithPage(long start, int pageSize) {
        // start is a long and pageSize an int; the page bounds themselves are applied in the
        // statement.
        Map<String, Object> map = new HashMap<String, Object>(4);
        map.put("start", start);
        map.put("pageSize", pageSize);
        return selectList("findAuthorizedUserZmxyWithPage", map);
    }
}
