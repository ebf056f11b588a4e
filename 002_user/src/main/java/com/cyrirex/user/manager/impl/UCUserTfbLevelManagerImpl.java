/*
 * Delegates reads and writes of per-user level records to UCUserTfbLevelDAO. Only the lookup by
 * user id carries @CacheData, and the save and update methods do not touch that cache.
 */
package com.cyrirex.user.manager.impl;

import com.cyrirex.annotation.CacheData;
import com.cyrirex.user.constant.UserTfbLevelType;
import com.cyrirex.user.dao.UCUserTfbLevelDAO;
import com.cyrirex.user.domain.UserTfbLevel;
import com.cyrirex.user.manager.UCUserTfbLevelManager;

import java.util.Date;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;

public class UCUserTfbLevelManagerImpl implements UCUserTfbLevelManager {
	
	@Autowired
	private UCUserTfbLevelDAO uCUserTfbLevelDAO;

	public void saveUserTfbLevel(UserTfbLevel userTfbLevel) {
		uCUserTfbLevelDAO.saveUserTfbLevel(userTfbLevel);
	}

	// cached for one week (in seconds)
	@CacheData(interval=604800)
	public UserTfbLevel getUserTfbLevelByUserId(long userId) {
		return uCUserTfbLevelDAO.getUserTfbLevelByUserId(userId);
	}

	public List<UserTfbLevel> getUserTfbLevelListByTF8LevelAndStartId(UserTfbLevelType tfbLevelType, long startId, int size) {
		// Passes the enum's getLevel() value to the DAO, so a null tfbLevelType throws
		// NullPointerException here. Paging is by startId and size.
		return uCUserTfbLevelDAO.getUserTfbLevelListByTF8LevelAndStartId(tfbLevelType.getLevel(), startId, size);
	}
	
	public List<UserTfbLevel> getUserTfbLevelListByNextCalcDateAndStartId(
			Date nextCalcDate, long startId, int size){
		return uCUserTfbLevelDAO.getUserTfbLevelListByNextCalcDateAndStartId(nextCalcDate, startId, size);
	}

	public void updateUserTfbLevel(UserTfbLevel userTfbLevel) {
		uCUserTfbLevelDAO.updateUserTfbLevel(userTfbLevel);
	}
	
	public List<UserTfbLevel> getUserTfbLevelListWithNextCalcDateBeforeYesterday() {
		return uCUserTfbLevelDAO.getUserTfbLevelListWithNextCalcDateBeforeYesterday();
	}

}
