/*
 * Stores a mobile user the first time its userId is seen, linking it to the device it came with,
 * and otherwise passes user reads and refer updates to the DAO. An in-memory filter of hashKeys
 * records users found already stored, so saveMobileUser can skip the database lookup for them.
 */
package com.cyrirex.user.manager.impl;

import com.cyrirex.annotation.CacheData;
import com.cyrirex.common.filter.DailyRollingBloomFilter;
import com.cyrirex.user.dao.UCMobileUserDAO;
import com.cyrirex.user.dao.UCMobileVisitLogDAO;
import com.cyrirex.user.domain.mobile.MobileDevice;
import com.cyrirex.user.domain.mobile.MobileUser;
import com.cyrirex.user.exception.MobileUserException;
import com.cyrirex.user.manager.UCMobileUserManager;

import java.util.List;

import javax.annotation.Resource;

import org.apache.log4j.Logger;

/**
 * Desp 无线用户数据管理
 */
public class UCMobileUserManagerImpl implements UCMobileUserManager {

	private static final Logger logger = Logger.getLogger(UCMobileUserManagerImpl.class);

	/**
	 * The filter remembers users already known to exist. It is held per instance and in
	 * memory only.
	 */
	private final DailyRollingBloomFilter bloomFilter = new DailyRollingBloomFilter(10000000);

	@Resource
	private UCMobileUserDAO uCMobileUserDAO;

	@Resource
	private UCMobileVisitLogDAO uCMobileVisitLogDAO;

	/**
	 * Returns true only when a new row was inserted. Null arguments or a userId of 0 or less throw
	 * MobileUserException. A filter hit, a row already present and an insert failure all return
	 * false. Only the insert failure is logged as an error, and only an already present row is
	 * added to the filter, so a user inserted here is looked up once more on its next save.
	 */
	@Override
	public boolean saveMobileUser(MobileUser mobileUser, MobileDevice mobileDevice) throws MobileUserException {
		if (mobileUser == null || mobileDevice == null)
			throw new MobileUserException("无线用户入库失败:参数错误.");

		if (mobileUser.getUserId() <= 0)
			throw new MobileUserException(String.format("无线用户入库失败:用户ID[%d]参数错误.", mobileUser.getUserId()));

		if (userFiltered(mobileUser)) {
			if(logger.isInfoEnabled()){
				logger.info(String.format("[BloomFilter_MobileUser]matched: hashKey=%s",mobileUser.hashKey()));
			}
			return false;
		}

		MobileUser mobileUserFromDb = uCMobileUserDAO.getMobileUserByUserId(mobileUser.getUserId());

		if (mobileUserFromDb == null) {
			// A new user starts with the given device as both its first and its last device.
			mobileUser.setFirstDeviceId(mobileDevice.getId());
			mobileUser.setLastDeviceId(mobileDevice.getId());
			try {
				uCMobileUserDAO.addMobileUser(mobileUser);
				return true;
			} catch (Exception e) {
				logger.error(String.format("[MobileUser]保存用户%d信息失败:%s", mobileUser.getUserId(), e.getMessage()), e);
				return false;
			}
		} else {
			addToFilter(mobileUser);
		}

		return false;
	}

	private boolean userFiltered(MobileUser mobileUser) {
		if (null != mobileUser && null != mobileUser.hashKey())
			return bloomFilter.contains(mobileUser.hashKey());

		return false;
	}

	private void addToFilter(MobileUser mobileUser) {
		if (null != mobileUser && null != mobileUser.hashKey()) {
			bloomFilter.put(mobileUser.hashKey());
			return;
		}
	}

	@Override
	public void updateMobileUserReferByUserId(long userId, String refer) {
		uCMobileUserDAO.updateMobileUserReferByUserId(userId, refer);
	}

	@Override
	public MobileUser getMobileUserByUserId(long userId) {
		return uCMobileUserDAO.getMobileUserByUserId(userId);
	}

	@Override
	@CacheData
	public MobileUser getMobileUserByUserIdFromCache(long userId) {
		return uCMobileUserDAO.getMobileUserByUserId(userId);
	}

	@Override
	public List<MobileUser> getMobileUserByFirstDeviceId(long firstDeviceId) {
		return uCMobileUserDAO.selectMobileUserByFirstDeviceId(firstDeviceId);
	}

	@Override
	public List<MobileUser> getMobileUserByLastDeviceId(long lastDeviceId, int size) {
		return uCMobileUserDAO.getMobileUserByLastDeviceId(lastDeviceId, size);
	}
}
