package com.cyrirex.user.dao;

import com.cyrirex.user.domain.UserTfbLevel;

import java.util.Date;
import java.util.List;

/**
 * fanbei level dao
 *
 */
public interface UCUserTfbLevelDAO {

    /**
     * Save and update are separate calls, and there is no upsert.
     */
    public void saveUserTfbLevel(UserTfbLevel userTfbLevel);

    public UserTfbLevel getUserTfbLevelByUserId(long userId);

    /**
     * Pages by level: pass the last id seen and the page size.
     */
    public List<UserTfbLevel> getUserTfbLevelListByTF8LevelAndStartId(int tf8Level,
            long lastId, int pageSize);

    /**
     * Pages by both date and id, so rows that share a next calc date are still split across pages.
     */
    public List<UserTfbLevel> getUserTfbLevelListByNextCalcDateAndStartId(Date nextCalcDate, long lastId,
            int normalPagSize);

    public void updateUserTfbLevel(UserTfbLevel userTfbLevel);

    /**
     *
     * @return list user level xs and whos next calc_dat was before yesterday
     */
    List<UserTfbLevel> getUserTfbLevelListWithNextCalcDateBeforeYesterday();

}
