/*
 * Declares UserNoticeInfo storage; add and update throw checked Exception, so callers must catch
 * it, and delete takes an id plus a status value.
 */
package com.cyrirex.user.dao;

import com.cyrirex.user.domain.message.UserNoticeInfo;

import java.util.Date;
import java.util.List;

public interface UCUserNoticeInfoDAO {

    public void addUserNoticeInfo(UserNoticeInfo userNoticeInfo) throws Exception;

    public void updateUserNoticeInfo(UserNoticeInfo userNoticeInfo) throws Exception;

    public void deleteUserNoticeInfo(long id, int status);

    public List<UserNoticeInfo> getUserNoticeInfoListByDate(Date startTime);

    List<UserNoticeInfo> getAllUserNoticeInfoList();

}
