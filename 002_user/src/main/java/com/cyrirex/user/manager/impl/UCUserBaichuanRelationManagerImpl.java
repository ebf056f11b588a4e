/*
 * Delegates Baichuan relation storage to its DAO. One method adds a relation, and the other asks
 * the DAO whether a record exists for the given open id, cookie and user id.
 */
package com.cyrirex.user.manager.impl;

import com.cyrirex.user.dao.UCUserBaichuanRelationDAO;
import com.cyrirex.user.domain.UserBaichuanRelation;
import com.cyrirex.user.manager.UCUserBaichuanRelationManager;

import org.springframework.beans.factory.annotation.Autowired;

public class UCUserBaichuanRelationManagerImpl implements UCUserBaichuanRelationManager {
	@Autowired
	private UCUserBaichuanRelationDAO uCUserBaichuanRelationDAO;

	public void addUserBaichuanRelation(UserBaichuanRelation ubr) {
		uCUserBaichuanRelationDAO.addUserBaichuanRelation(ubr);
	}

	/**
	 * userId is a boxed Long and is handed on as is, null included.
	 */
	public boolean existWithOpenIdAndCookieAndUserId(String openId, String cookie, Long userId) {
		return uCUserBaichuanRelationDAO.existWithOpenIdAndCookieAndUserId(openId, cookie, userId);
	}

}
