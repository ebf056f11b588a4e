/*
 * Persists UserTfbLevel rows and reads them singly by user id or in batches filtered by tf8Level
 * or by nextCalcDate. Batch queries take a startId and a size instead of an offset, and the date
 * filter is sent as a formatted string.
 */
package com.cyrirex.user.dao.impl;

import com.cyrirex.common.utils.Tf8DateUtils;
import com.cyrirex.dao.GenericDAO;
import com.cyrirex.user.dao.UCUserTfbLevelDAO;
import com.cyrirex.user.domain.UserTfbLevel;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UCUserTfbLevelDAOImpl extends GenericDAO<UserTfbLevel> implements UCUserTfbLevelDAO {
    @Override
    public void saveUserTfbLevel(UserTfbLevel userTfbLevel) {
        insert("saveUserTfbLevel", userTfbLevel);
    }

    @Override
    public UserTfbLevel getUserTfbLevelByUserId(long userId) {
        return selectOne("getUserTfbLevelByUserId", userId);
    }

    @Override
    public List<UserTfbLevel> getUserTfbLevelListByTF8LevelAndStartId(int tf8Level, long startId, int size) {
        // Capacity 8 holds the three entries without a resize, since the threshold is 6 at the
        // default load factor.
        Map<String, Object> params = new HashMap<String, Object>(8);
        params.put("tf8Level", tf8Level);
        params.put("startId", startId);
        params.put("size", size);

        return selectList("getUserTfbLevelListByTF8LevelAndStartId", params);
    }

    @Override
    public List<UserTfbLevel> getUserTfbLevelListByNextCalcDateAndStartId(Date nextCalcDate, long startId, int size) {
        Map<String, Object> params = new HashMap<String, Object>(8);
        // The date is bound as the string from Tf8DateUtils.getFormatForDay, not as a Date, so the
        // statement compares only what that format keeps.
        params.put("nextCalcDate", Tf8DateUtils.getFormatForDay(nextCalcDate));
        params.put("startId", startId);
        params.put("size", size);

        return selectList("getUserTfbLevelListByNextCalcDateAndStartId", params);
    }

    @Override
    public void updateUserTfbLevel(UserTfbLevel userTfbLevel) {
        update("updateUserTfbLevel", userTfbLevel);
    }

    @Override
    public List<UserTfbLevel> getUserTfbLevelListWithNextCalcDateBeforeYesterday() {
        // No parameter is passed, so the cutoff relative to yesterday is computed inside the
        // statement, not in Java.
        return selectList("getUserTfbLevelListWithNextCalcDateBeforeYesterday");
    }
}
