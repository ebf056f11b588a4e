/*
 * Declares recording a UserNoticeDeleteInfo and listing, for one user, the ids of notices recorded
 * as deleted.
 */
package com.cyrirex.user.dao;

import com.cyrirex.user.domain.message.UserNoticeDeleteInfo;

import java.util.List;

public interface UCUserNoticeDeleteInfoDAO {

    public void addUserNoticeDeleteInfo(
            UserNoticeDeleteInfo userNoticeDeleteInfo);

    public List<Long> getDeletedUserNoticeInfoIdList(Long userId);

}
