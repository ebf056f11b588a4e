/*
 * Records and reads which notices a user has deleted, through named statements on GenericDAO.
 */
package com.cyrirex.user.dao.impl;

import com.cyrirex.dao.GenericDAO;
import com.cyrirex.user.dao.UCUserNoticeDeleteInfoDAO;
import com.cyrirex.user.domain.message.UserNoticeDeleteInfo;

import java.util.List;

public class UCUserNoticeDeleteInfoDAOImpl extends GenericDAO<UserNoticeDeleteInfo> implements
        UCUserNoticeDeleteInfoDAO {
    @Override
    public void addUserNoticeDeleteInfo(UserNoticeDeleteInfo userNoticeDeleteInfo) {
        insert("addUserNoticeDeleteInfo", userNoticeDeleteInfo);
    }

    @SuppressWarnings("unchecked")
    @Override
    public List<Long> getDeletedUserNoticeInfoIdList(Long userId) {
        // Calls the SQL map template directly with the full statement id from getWholeSqlId;
        // queryForList returns a raw List, hence the unchecked suppression when it is returned as
        // List<Long>.
        return getSqlMapClientTemplate().queryForList(getWholeSqlId("getUserNoticeDeleteInfoByUserId"), userId);
    }
}
