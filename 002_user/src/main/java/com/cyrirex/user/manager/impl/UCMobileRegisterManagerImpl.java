/*
 * Passes each mobile registration query and the last-login update straight to the registration
 * DAO, adding no checks, caching or error handling, so arguments and results go through unchanged.
 */
package com.cyrirex.user.manager.impl;

import com.cyrirex.user.dao.UCMobileRegisterDAO;
import com.cyrirex.user.domain.register.MobileRegister;
import com.cyrirex.user.manager.UCMobileRegisterManager;

import java.util.Date;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;

public class UCMobileRegisterManagerImpl implements UCMobileRegisterManager {

	@Autowired
	private UCMobileRegisterDAO uCMobileRegisterDAO;

	@Override
	public List<MobileRegister> getFreezeMobileRegisterByMobile(String mobile) {
		return uCMobileRegisterDAO.getFreezeMobileRegisterByMobile(mobile);
	}

	@Override
	public MobileRegister getMobileRegisterByMobile(String mobile) {
		return uCMobileRegisterDAO.getMobileRegisterByMobile(mobile);
	}

	@Override
	public void updateLastLoginTimeByUserId(long userId) {
		uCMobileRegisterDAO.updateLastLoginTimeByUserId(userId);
	}

	@Override
	public MobileRegister getMobileRegisterByUserId(long userId) {
		return uCMobileRegisterDAO.getMobileRegisterByUserId(userId);
	}

	/**
	 * startTime and size reach the DAO as given; how they bound the result is set by the DAO
	 * query.
	 */
	@Override
	public List<MobileRegister> queryLatestUnusableMobileRegister(Date startTime, int size) {
		return uCMobileRegisterDAO.queryLatestUnusableMobileRegister(startTime, size);
	}

	@Override
	public List<MobileRegister> getMobileRegisterByPageStartId(long startId, int size) {
		return uCMobileRegisterDAO.getMobileRegisterByPageStartId(startId, size);
	}

	@Override
	public boolean existMobileRegisterWithMobile(String mobile) {
		return uCMobileRegisterDAO.existMobileRegisterWithMobile(mobile);
	}
}
