/*
 * Manages user classification records on top of GenericBatchDAO. Lists are saved and updated
 * through its batchSave and batchUpdate, while single reads and the reset-flag change use named
 * statements. The two protected hooks return null and false for any input.
 */
package com.cyrirex.user.dao.impl;

import com.cyrirex.dao.GenericBatchDAO;
import com.cyrirex.user.dao.UCUserClassificationDAO;
import com.cyrirex.user.domain.UserClassification;

import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UCUserClassificationDAOImpl extends GenericBatchDAO<UserClassification> implements UCUserClassificationDAO {

    @Override
    public UserClassification queryUserClassificationByUserId(long userId) {
        return selectOne("queryUserClassificationByUserId", userId);
    }

    @Override
    public void addUserClassification(List<UserClassification> userClassificationList) {
        // The whole list goes to batchSave along with the statement id, so rows are written in one
        // batch call rather than one by one.
        super.batchSave(userClassificationList, "addUserClassification");
    }

    @Override
    public void updateUserClassification(List<UserClassification> userClassificationList) {
        super.batchUpdate(userClassificationList, "updateUserClassification");
    }

    @Override
    public int updateResetFlag(int oldResetFlag, int newResetFlag, int size) {
        // Moves rows from the old reset flag to the new one, with the size passed along to the
        // statement. It returns the int that the inherited update gives back.
        Map<String, Object> param = new HashMap<String, Object>(4);
        param.put("oldResetFlag", oldResetFlag);
        param.put("newResetFlag", newResetFlag);
        param.put("size", size);
        return super.update("updateResetFlag", param);
    }

    protected List<UserClassification> queryRecentRecordsFromDB(Collection<UserClassification> records) {
        return null;
    }

    @Override
    protected boolean shouldUpdate(UserClassification recentRecord, UserClassification recordFromCache) {
        return false;
    }
}
