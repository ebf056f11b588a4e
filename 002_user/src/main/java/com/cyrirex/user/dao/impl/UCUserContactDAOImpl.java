/*
 * Stores and queries user contact records through GenericDAO statements. Lookups go by user id or
 * by update time with a size limit. An exists check combines a user id with an account value.
 */
package com.cyrirex.user.dao.impl;

import com.cyrirex.dao.GenericDAO;
import com.cyrirex.user.dao.UCUserContactDAO;
import com.cyrirex.user.domain.UserContact;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UCUserContactDAOImpl extends GenericDAO<UserContact> implements UCUserContactDAO {

	@Override
	public void addUserContact(UserContact uc) {
		super.insert("addUserContact", uc);
	}

	@Override
	public List<UserContact> getUserContactByUserId(long userId) {
		return super.selectList("getUserContactByUserId", userId);
	}

	@Override
	public List<UserContact> getUserContactByUpdateTime(Date updateTime, int size) {
		// The update time and size form one map parameter, e.g. a time plus 100 to fetch a batch
		// after that time.
		Map<String, Object> param = new HashMap<String, Object>(4);
		param.put("updateTime", updateTime);
		param.put("size", size);
		return super.selectList("getUserContactByUpdateTime", param);
	}

	@Override
	public boolean existUserContactByAlipayNotUserId(long userId, String alipay) {
		// Both the user id and the account value are passed, and the statement decides how they
		// combine into the exists result.
		Map<String, Object> param = new HashMap<String, Object>(4);
		param.put("userId", userId);
		param.put("alipay", alipay);
		return super.exists("existUserContactByAlipayNotUserId", param);
	}

}
