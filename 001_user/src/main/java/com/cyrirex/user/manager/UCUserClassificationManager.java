/*
 * Contract for user classifications: reads by user id, plain or from cache, list-based add and
 * update, and batchInitAllRecord, which takes a limit and returns an int.
 */
package com.cyrirex.user.manager;

import com.cyrirex.user.domain.UserClassification;

import java.util.List;

public interface UCUserClassificationManager {
	
	UserClassification queryUserClassificationByUserId(long userId);
	
	UserClassification queryUserClassificationByUserIdFromCache(long userId);
	
	void addUserClassification(List<UserClassification> userClassList);
	
	void updateUserClassification(List<UserClassification> userClassList);

	int batchInitAllRecord(int limit);
}
