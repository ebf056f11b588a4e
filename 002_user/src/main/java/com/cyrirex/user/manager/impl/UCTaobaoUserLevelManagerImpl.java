/*
 * Passes Taobao user level reads, inserts and updates straight to the injected level DAO. Nothing
 * is checked or cached here, so null or duplicate input reaches the DAO unchanged.
 */
package com.cyrirex.user.manager.impl;

import com.cyrirex.user.dao.UCTaobaoUserLevelDAO;
import com.cyrirex.user.domain.TaobaoUserLevel;
import com.cyrirex.user.manager.UCTaobaoUserLevelManager;

import org.springframework.beans.factory.annotation.Autowired;

public class UCTaobaoUserLevelManagerImpl implements UCTaobaoUserLevelManager {

	@Autowired
	private UCTaobaoUserLevelDAO uCTaobaoUserLevelDAO;

	public TaobaoUserLevel getTaobaoUserLevelByTbUserId(long tbUserId) {
		return uCTaobaoUserLevelDAO.getTaobaoUserLevelByTbUserId(tbUserId);
	}

	public void addTaobaoUserLevel(TaobaoUserLevel level) {
		uCTaobaoUserLevelDAO.addTaobaoUserLevel(level);
	}

	public void updateTaobaoUserLevel(TaobaoUserLevel level) {
		uCTaobaoUserLevelDAO.updateTaobaoUserLevel(level);
	}

}
