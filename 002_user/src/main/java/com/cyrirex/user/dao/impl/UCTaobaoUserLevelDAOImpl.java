/*
 * Reads, inserts and updates user-level records keyed by an external user id, delegating each call
 * to one GenericDAO statement of the same name.
 */
package com.cyrirex.user.dao.impl;

import com.cyrirex.dao.GenericDAO;
import com.cyrirex.user.dao.UCTaobaoUserLevelDAO;
import com.cyrirex.user.domain.TaobaoUserLevel;

public class UCTaobaoUserLevelDAOImpl extends GenericDAO<TaobaoUserLevel> implements UCTaobaoUserLevelDAO {

	@Override
	public TaobaoUserLevel getTaobaoUserLevelByTbUserId(long tbUserId) {
		return super.selectOne("getTaobaoUserLevelByTbUserId", tbUserId);
	}

	@Override
	public void addTaobaoUserLevel(TaobaoUserLevel taobaoUserLevel) {
		super.insert("addTaobaoUserLevel", taobaoUserLevel);
	}
	@Override
	public void updateTaobaoUserLevel(TaobaoUserLevel taobaoUserLevel) {
		super.update("updateTaobaoUserLevel", taobaoUserLevel);
	}

}
