/*
 * Forwards user classification reads and batch writes to the classification DAO. The same user
 * lookup is offered twice, plain and with the CacheData annotation, so callers choose between a
 * fresh result and a possibly cached one. Each list is passed to the DAO whole, in one call per
 * batch.
 */
package com.cyrirex.user.manager.impl;

import com.cyrirex.annotation.CacheData;
import com.cyrirex.user.dao.UCUserClassificationDAO;
import com.cyrirex.user.domain.UserClassification;
import com.cyrirex.user.manager.UCUserClassificationManager;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;

public class UCUserClassificationManagerImpl implements UCUserClassificationManager {
	@Autowired
	private UCUserClassificationDAO uCUserClassificationDAO;

	public UserClassification queryUserClassificationByUserId(long userId) {
		return uCUserClassificationDAO.queryUserClassificationByUserId(userId);
	}

	/**
	 * Same DAO query as queryUserClassificationByUserId, so a change written through the update
	 * methods may not show here until the cached entry expires.
	 */
	@CacheData(interval = 86400 * 7)
	public UserClassification queryUserClassificationByUserIdFromCache(long userId) {
		return uCUserClassificationDAO.queryUserClassificationByUserId(userId);
	}

	public void addUserClassification(List<UserClassification> userClassificationList) {
		uCUserClassificationDAO.addUserClassification(userClassificationList);

	}

	public void updateUserClassification(List<UserClassification> userClassificationList) {
		uCUserClassificationDAO.updateUserClassification(userClassificationList);

	}

	/**
	 * Hands the DAO RESET_FLAG_NONE, then RESET_FLAG_ALREADY, then the batch size, and returns the
	 * int count the DAO reports.
	 */
	public int batchInitAllRecord(int size) {
		return uCUserClassificationDAO.updateResetFlag(UserClassification.RESET_FLAG_NONE, UserClassification.RESET_FLAG_ALREADY, size);
	}

}
