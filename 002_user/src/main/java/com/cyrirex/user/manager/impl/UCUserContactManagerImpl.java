/*
 * Exposes two user contact queries by delegating to the contact DAO. One returns contacts selected
 * by update time, limited by size. The other checks an Alipay account against user ids other than
 * the one given.
 */
package com.cyrirex.user.manager.impl;

import com.cyrirex.user.dao.UCUserContactDAO;
import com.cyrirex.user.domain.UserContact;
import com.cyrirex.user.manager.UCUserContactManager;

import java.util.Date;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;

public class UCUserContactManagerImpl implements UCUserContactManager {
	@Autowired
	private UCUserContactDAO uCUserContactDAO;

	public List<UserContact> getUserContactByUpdateTime(Date updateTime, int size) {
		return uCUserContactDAO.getUserContactByUpdateTime(updateTime, size);
	}

	@Override
	public boolean existUserContactByAlipayNotUserId(long userId, String alipay) {
		return uCUserContactDAO.existUserContactByAlipayNotUserId(userId, alipay);
	}

}
