/*
 * Writes mobile visit log rows and reads user ids and the last visit back from the visit log DAO.
 * A per-instance in-memory filter keyed by each log's hashKey stops a log whose key was already
 * seen from being written again. The read methods catch any exception, log it and return null.
 */
package com.cyrirex.user.manager.impl;

import com.cyrirex.common.filter.DailyRollingBloomFilter;
import com.cyrirex.common.utils.Tf8StringUtils;
import com.cyrirex.user.dao.UCMobileVisitLogDAO;
import com.cyrirex.user.domain.mobile.MobileVisitLog;
import com.cyrirex.user.manager.UCMobileVisitLogManager;

import java.util.List;

import javax.annotation.Resource;

import org.apache.log4j.Logger;

/**
 * Desp 无线流水数据管理实现
 */
public class UCMobileVisitLogManagerImpl implements UCMobileVisitLogManager {

	private static final Logger logger = Logger.getLogger(UCMobileVisitLogManagerImpl.class);

	private final DailyRollingBloomFilter bloomFilter = new DailyRollingBloomFilter(8000000);

	@Resource
	private UCMobileVisitLogDAO uCMobileVisitLogDAO;

	@Override
	public void saveVisitLog(MobileVisitLog log) {
		if (log == null) {
			logger.error("无法保存MobileVisitLog日志，log为空。");
			return;
		}

		if (log.getCookie() == null) {
			logger.error("无法保存MobileVisitLog日志，cookie为空。");
			return;
		}

		// A filter hit returns silently, with no log.
		if (bloomFilter.contains(log.hashKey())) {
			return;
		}
		
		// A non-blank ext1 only triggers an error-level log of the whole record; the save goes on.
		if(!Tf8StringUtils.isBlank(log.getExt1())){
			logger.error("saveVisitLog :" + log);
		}
		
		// The key is put before saveLog, so if saveLog throws, the key stays in the filter and the
		// same log is skipped on a later call.
		bloomFilter.put(log.hashKey());

		uCMobileVisitLogDAO.saveLog(log);
	}

	@Override
	public List<String> getUserIdsByCookie(String cookie, String tableId) {
		try {
			return uCMobileVisitLogDAO.getUserIdsByCookie(cookie, tableId);
		} catch (Exception e) {
			logger.error("[getUserIdsByCookie] error, cookie:" + cookie + ", tableId:" + tableId, e);
			return null;
		}
	}

	/**
	 * 保存无线访问日志，不写入布隆过滤器
	 * @param log
	 */
	public void saveVisitLogSkipBoolmFilter(MobileVisitLog log){
			// Reads the filter but never adds to it, so repeated calls with the same log each
			// reach saveLog unless saveVisitLog has put its key.
			if (log == null) {
				logger.error("无法保存MobileVisitLog日志，log为空。");
				return;
			}

			if (log.getCookie() == null) {
				logger.error("无法保存MobileVisitLog日志，cookie为空。");
				return;
			}

			if (bloomFilter.contains(log.hashKey())) {
				return;
			}

			uCMobileVisitLogDAO.saveLog(log);
	}

	@Override
	public Long getListUserIdByCookie(String cookie, String tableId) {
		try {
			return uCMobileVisitLogDAO.getListUserIdByCookie(cookie, tableId);
		} catch (Exception e) {
			logger.error("[getListUserIdByCookie] error, cookie:" + cookie + ", tableId:" + tableId, e);
			return null;
		}
	}

	@Override
	public MobileVisitLog getLastMobileVisitLogByUserId(long userId, String tableId) {
		try {
			return uCMobileVisitLogDAO.getLastMobileVisitLogByUserId(userId, tableId);
		} catch (Exception e) {
			logger.error("[getLastMobileVisitLogByUserId] error, userId:" + userId + ", tableId:" + tableId, e);
			return null;
		}
	}
}
