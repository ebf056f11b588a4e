/*
 * Contract for user Tfb levels: save, read and update per user, and page by startId and limit
 * either by UserTfbLevelType or by next calc date, plus a list of levels whose next calc date is
 * before yesterday.
 */
package com.cyrirex.user.manager;

import com.cyrirex.user.constant.UserTfbLevelType;
import com.cyrirex.user.domain.UserTfbLevel;

import java.util.Date;
import java.util.List;

public interface UCUserTfbLevelManager {

    void saveUserTfbLevel(UserTfbLevel userTfbLevel);

    UserTfbLevel getUserTfbLevelByUserId(long userId);

    List<UserTfbLevel> getUserTfbLevelListByTF8LevelAndStartId(UserTfbLevelType level, long startId, int limit);

    List<UserTfbLevel> getUserTfbLevelListByNextCalcDateAndStartId(Date nextCalcDate, long startId, int limit);

    void updateUserTfbLevel(UserTfbLevel userTfbLevel);

    List<UserTfbLevel> getUserTfbLevelListWithNextCalcDateBeforeYesterday();
}
