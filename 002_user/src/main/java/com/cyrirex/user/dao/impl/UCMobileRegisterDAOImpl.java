/*
 * Reads and writes mobile-number registration records through named statements of GenericDAO, with
 * multi-value parameters packed into small maps. Both lookups by mobile use one statement and
 * differ only in the status they put in the map and in how they read it. The frozen status is read
 * as a list and the usable status as a single record. Paging queries pass a start id or a start
 * time together with a size.
 */
package com.cyrirex.user.dao.impl;

import com.cyrirex.dao.GenericDAO;
import com.cyrirex.user.dao.UCMobileRegisterDAO;
import com.cyrirex.user.domain.register.MobileRegister;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UCMobileRegisterDAOImpl extends GenericDAO<MobileRegister> implements UCMobileRegisterDAO {

	@SuppressWarnings("unchecked")
	@Override
	public List<MobileRegister> getFreezeMobileRegisterByMobile(String mobile) {
		// With capacity 4 and load factor 1, the resize threshold is 4, so the two entries never
		// trigger a rehash.
		Map<String, Object> parameter = new HashMap<String, Object>(4, 1);
		parameter.put("mobile", mobile);
		parameter.put("status", MobileRegister.STATUS_FREEZE);
		return  super.selectList("getMobileRegisterByMobileAndStatus", parameter);
	}

	@Override
	public MobileRegister getMobileRegisterByMobile(String mobile) {
		Map<String, Object> parameter = new HashMap<String, Object>(4, 1);
		parameter.put("mobile", mobile);
		parameter.put("status", MobileRegister.STATUS_USABLE);
		// Same statement as the frozen lookup, but with the usable status and read through
		// selectOne instead of selectList.
		return super.selectOne("getMobileRegisterByMobileAndStatus", parameter);
	}

	@Override
	public MobileRegister getMobileRegisterByUserId(long userId) {
		Map<String, Object> parameter = new HashMap<String, Object>(4, 1);
		parameter.put("userId", userId);
		parameter.put("status", MobileRegister.STATUS_USABLE);
		// The user-id lookup has its own statement but the same status filter, so frozen records
		// are not returned here.
		return super.selectOne("getMobileRegisterByUserIdAndStatus", parameter);
	}

	@Override
	public void addMobileRegister(MobileRegister mobileRegister) {
		super.insert("addMobileRegister", mobileRegister);		
	}

	@Override
	public void freezeMobileRegisterById(long id) {
		super.update("freezeMobileRegisterById", id);	
	}

	@Override
	public void updateLastLoginTimeByUserId(long userId) {
		super.update("updateLastLoginTimeByUserId", userId);	
	}

	@SuppressWarnings("unchecked")
	@Override
	public List<MobileRegister> queryLatestUnusableMobileRegister(Date startTime, int size) {
		Map<String, Object> parameter = new HashMap<String, Object>(4, 1);
		parameter.put("startTime", startTime);
		parameter.put("size", size);
		// The start time and size travel in one map, because the statement takes a single
		// parameter object.
		return super.selectList("queryLatestUnusableMobileRegister", parameter);
	}

	@SuppressWarnings("unchecked")
	@Override
	public List<MobileRegister> getMobileRegisterByPageStartId(long startId, int size) {
		// Paging is keyed by a start id plus a page size, e.g. startId 1000 and size 50.
		Map<String, Object> parameter = new HashMap<String, Object>(4, 1);
		parameter.put("startId", startId);
		parameter.put("size", size);
		return super.selectList("getMobileRegisterByPageStartId", parameter);
	}

	@Override
	public boolean existMobileRegisterWithMobile(String mobile) {
		return super.exists("existMobileRegisterWithMobile", mobile);
	}
}
