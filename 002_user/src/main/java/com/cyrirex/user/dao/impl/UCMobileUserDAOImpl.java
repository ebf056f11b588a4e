/*
 * Stores and reads per-user mobile data through GenericDAO statements. Inserts, visit-log updates
 * and refer updates each return without writing when key fields are missing. Lookups go by user
 * id, first device id, or last device id with a size limit.
 */
package com.cyrirex.user.dao.impl;

import com.cyrirex.common.utils.Tf8StringUtils;
import com.cyrirex.dao.GenericDAO;
import com.cyrirex.user.dao.UCMobileUserDAO;
import com.cyrirex.user.domain.mobile.MobileUser;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UCMobileUserDAOImpl extends GenericDAO<MobileUser> implements UCMobileUserDAO {

	@Override
	public void addMobileUser(MobileUser mobileUser) {
		if (mobileUser == null) {
			return;
		}
		super.insert("addMobileUser", mobileUser);
	}

	@Override
	public void updateMobileUserByUserIdForVisitLog(MobileUser mobileUser) {
		// Only a user with a positive id and a set last visit time is written, so a call missing
		// either does nothing.
		if (mobileUser != null && mobileUser.getUserId() > 0 && mobileUser.getLastVisitTime() != null) {
			super.update("updateMobileUserByUserIdForVisitLog", mobileUser);
		}
	}

	@Override
	public void updateMobileUserReferByUserId(long userId, String refer) {
		// A non-positive user id or a blank refer both end the call before any object is built or
		// written.
		if(userId<=0){
			return;
		}
		if (Tf8StringUtils.isBlank(refer)) {
			return;
		}
		MobileUser mobileUser = new MobileUser();
		mobileUser.setUserId(userId);
		mobileUser.setRefer(refer);
		super.update("updateMobileUserReferByUserId", mobileUser);
	}

	@Override
	public MobileUser getMobileUserByUserId(long userId) {
		// Non-positive ids short-circuit to null without touching the database.
		if(userId<=0){
			return null;
		}
		return super.selectOne("getMobileUserByUserId",userId);
	}

	@SuppressWarnings("unchecked")
	@Override
	public List<MobileUser> selectMobileUserByFirstDeviceId(long firstDeviceId) {
		return super.selectList("selectMobileUserByFirstDeviceId", firstDeviceId);
	}

	@SuppressWarnings("unchecked")
	@Override
	public List<MobileUser> getMobileUserByLastDeviceId(long lastDeviceId, int size) {
		// The last device id and the size limit are packed into one map for the single statement
		// parameter.
		Map<String, Object> params = new HashMap<String, Object>(4, 1);
		params.put("lastDeviceId", lastDeviceId);
		params.put("size", size);
		return super.selectList("getMobileUserByLastDeviceId", params);
	}
	
	
	
}
