/*
 * Writes and queries notice rows. Deletion is soft: deleteUserNoticeInfo sets an isDeleted flag
 * through an update, and the date query passes isDeleted 0 next to the creation time.
 */
package com.cyrirex.user.dao.impl;

import com.cyrirex.dao.GenericDAO;
import com.cyrirex.user.dao.UCUserNoticeInfoDAO;
import com.cyrirex.user.domain.message.UserNoticeInfo;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UCUserNoticeInfoDAOImpl extends GenericDAO<UserNoticeInfo> implements UCUserNoticeInfoDAO {
    @Override
    public void addUserNoticeInfo(UserNoticeInfo userNoticeInfo)
            throws Exception {
        insert("addUserNoticeInfo", userNoticeInfo);
    }

    @Override
    public void updateUserNoticeInfo(UserNoticeInfo userNoticeInfo)
            throws Exception {
        update("updateUserNoticeInfo", userNoticeInfo);
    }

    @Override
    public void deleteUserNoticeInfo(long id, int status) {
        Map<String, Object> param = new HashMap<String, Object>();
        param.put("id", id);
        // The row is kept; only its isDeleted flag is written, as the constant 1, by the
        // deleteUserNoticeInfo update.
        param.put("isDeleted", 1);
        update("deleteUserNoticeInfo", param);
    }

    @Override
    public List<UserNoticeInfo> getUserNoticeInfoListByDate(Date createTime) {
        Map<String, Object> param = new HashMap<String, Object>();
        param.put("createTime", createTime);
        // isDeleted 0 is sent with createTime so the statement can restrict the list to rows that
        // have not been soft-deleted.
        param.put("isDeleted", 0);
        return selectList("getUserNoticeInfoListByDate", param);
    }

    @Override
    public List<UserNoticeInfo> getAllUserNoticeInfoList() {
        return selectList("getAllUserNoticeInfoList", 0);
    }
}
