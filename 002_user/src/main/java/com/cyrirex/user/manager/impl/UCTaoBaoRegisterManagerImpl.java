/*
 * Wraps the Taobao register DAO so callers read and write register records through one manager,
 * and each method passes its arguments straight to the matching DAO call. Three lookups carry the
 * CacheData annotation, so a repeated call with the same argument may be answered from a cache.
 * The other methods go to the DAO on every call.
 */
package com.cyrirex.user.manager.impl;

import com.cyrirex.annotation.CacheData;
import com.cyrirex.user.dao.UCTaoBaoRegisterDAO;
import com.cyrirex.user.domain.register.TaoBaoRegister;
import com.cyrirex.user.manager.UCTaoBaoRegisterManager;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;

public class UCTaoBaoRegisterManagerImpl implements UCTaoBaoRegisterManager {
	@Autowired
	public UCTaoBaoRegisterDAO uCTaoBaoRegisterDAO;

	/**
	 * The same CacheData interval is used on all three cached lookups, so they are held for
	 * equally long.
	 */
	@CacheData(interval = 259200)
	public TaoBaoRegister getTaoBaoRegisterByTbUserId(long tbUserId) {
		return uCTaoBaoRegisterDAO.getTaoBaoRegisterByTbUserId(tbUserId);
	}

	@CacheData(interval = 259200)
	public TaoBaoRegister getTaoBaoRegisterByTbOpenId(String tbUserOpenId) {
		return uCTaoBaoRegisterDAO.getTaoBaoRegisterByTbOpenId(tbUserOpenId);
	}

	@CacheData(interval = 259200)
	public TaoBaoRegister queryTaoBaoRegisterByUserId(long userId) {
		return uCTaoBaoRegisterDAO.queryTaoBaoRegisterByUserId(userId);
	}

	/**
	 * Runs the same DAO query as queryTaoBaoRegisterByUserId but without the cache annotation, so
	 * it reflects rows written after a cached copy was stored.
	 */
	public TaoBaoRegister queryTaoBaoRegisterByUserIdNoCache(long userId) {
		return uCTaoBaoRegisterDAO.queryTaoBaoRegisterByUserId(userId);
	}

	public void addTaoBaoRegister(TaoBaoRegister taoBaoRegister) {
		uCTaoBaoRegisterDAO.addTaoBaoRegister(taoBaoRegister);
	}

	public TaoBaoRegister getTaoBaoRegisterByTbNick(String tbNick) {
		return uCTaoBaoRegisterDAO.getTaoBaoRegisterByTbNick(tbNick);
	}

	public List<TaoBaoRegister> queryTaoBaoRegisterLimited(long startId) {
		return uCTaoBaoRegisterDAO.queryTaoBaoRegisterLimited(startId);
	}

	public void updateMixedNickAndMixedIdByUserId(String tbNickCode, String tbUserOpenId, long userId) {
		uCTaoBaoRegisterDAO.updateMixedNickAndMixedIdByUserId(tbNickCode, tbUserOpenId, userId);
	}

	public void updateTaobaoRegisterByUserId(TaoBaoRegister taoBaoRegister) {
		// The update is skipped without notice when the record is null or its user id is zero or
		// negative, because the DAO update is keyed by that id.
		if (null != taoBaoRegister && taoBaoRegister.getUserId() > 0) {
			uCTaoBaoRegisterDAO.updateTaobaoRegisterByUserId(taoBaoRegister);
		}
	}
}
