/*
 * Contract for notices: per user they come back as UserMessageInfo objects, elsewhere as
 * UserNoticeInfo, with add, update, delete by id with a status, per-user delete by notice id, and
 * an unread count measured from a starting notice id.
 */
package com.cyrirex.user.manager;

import com.cyrirex.user.domain.message.UserMessageInfo;
import com.cyrirex.user.domain.message.UserNoticeInfo;

import java.util.List;

public interface UCUserNoticeInfoManager {

    List<UserMessageInfo> getAllUserNoticeListByUserId(long userId);

    List<UserNoticeInfo> getUserNoticeInfoList();

    void addUserNoticeInfo(UserNoticeInfo userNoticeInfo) throws Exception;

    void updateUserNoticeInfo(UserNoticeInfo userNoticeInfo) throws Exception;

    int getUnReadNoticeCount(long fromNoticeId);

    void deleteUserNoticeInfo(long id, int status);

    List<UserNoticeInfo> getAllUserNoticeInfoList();

    UserNoticeInfo getLatestUserNoticeInfoByUserId(long userId);

    void deleteUserNoticeByUserId(long userId,  long noticeId);
}
