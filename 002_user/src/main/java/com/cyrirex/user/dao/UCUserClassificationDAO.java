package com.cyrirex.user.dao;

import com.cyrirex.user.domain.UserClassification;

import java.util.List;

/**
 * User Classification
 *
 */
public interface UCUserClassificationDAO {

    public UserClassification queryUserClassificationByUserId(long userId);

    /**
     * Add and update take lists, so a single call writes a batch.
     */
    public void addUserClassification(List<UserClassification> userClassifications);

    public void updateUserClassification(List<UserClassification> userClassifications);

    /**
     * Moves up to size records from oldResetFlag to newResetFlag.
     */
    int updateResetFlag(int oldResetFlag, int newResetFlag, int size);


}
