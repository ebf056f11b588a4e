/*
 * Inserts user relation records and checks for an existing one that matches an open id, a cookie
 * and a user id together. Callers can use the check to avoid inserting duplicates.
 */
package com.cyrirex.user.dao.impl;

import com.cyrirex.dao.GenericDAO;
import com.cyrirex.user.dao.UCUserBaichuanRelationDAO;
import com.cyrirex.user.domain.UserBaichuanRelation;

import java.util.HashMap;
import java.util.Map;

public class UCUserBaichuanRelationDAOImpl extends GenericDAO<UserBaichuanRelation> implements UCUserBaichuanRelationDAO {

	@Override
	public void addUserBaichuanRelation(UserBaichuanRelation ubr) {
		super.insert("addUserBaichuanRelation", ubr);
	}

	@Override
	public boolean existWithOpenIdAndCookieAndUserId(String openId, String cookie, Long userId) {
		// All three values travel in one map to the exists statement, so a match depends on the
		// whole triple.
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("openId", openId);
		params.put("cookie", cookie);
		params.put("userId", userId);
		return super.exists("existWithOpenIdAndCookieAndUserId", params);
	}
	
}
