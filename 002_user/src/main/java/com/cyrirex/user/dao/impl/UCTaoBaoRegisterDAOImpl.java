/*
 * Stores and reads third-party account registration records through GenericDAO statements. Records
 * are looked up by external user id, open id, nickname or local user id. Updates either change
 * fields keyed by user id, packed into maps, or rewrite a record as a whole. Only the open-id
 * lookup checks its argument before querying.
 */
package com.cyrirex.user.dao.impl;

import com.cyrirex.common.utils.Tf8StringUtils;
import com.cyrirex.dao.GenericDAO;
import com.cyrirex.user.dao.UCTaoBaoRegisterDAO;
import com.cyrirex.user.domain.register.TaoBaoRegister;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UCTaoBaoRegisterDAOImpl extends GenericDAO<TaoBaoRegister> implements UCTaoBaoRegisterDAO{

	@Override
	public TaoBaoRegister getTaoBaoRegisterByTbUserId(long tbUserId) {
		return super.selectOne("getTaoBaoRegisterByTbUserId", tbUserId);
	}
	
	@Override
	public TaoBaoRegister getTaoBaoRegisterByTbOpenId(String tbUserOpenId) {
		// A blank open id returns null without a query.
		if (Tf8StringUtils.isBlank(tbUserOpenId)) {
			return null;
		}
		return super.selectOne("getTaoBaoRegisterByTbOpenId", tbUserOpenId);
	}

	@Override
	public void addTaoBaoRegister(TaoBaoRegister taoBaoRegister){
		super.insert("addTaoBaoRegister", taoBaoRegister);
	}

	@Override
	public TaoBaoRegister queryTaoBaoRegisterByUserId(long userId) {
		return super.selectOne("queryTaoBaoRegisterByUserId", userId);
	}

	@Override
	public TaoBaoRegister getTaoBaoRegisterByTbNick(String tbNick) {
		return super.selectOne("getTaoBaoRegisterByTbNick", tbNick);
	}
	
	@Override
	public void updateTbNickByUserId(String tbNick, long userId){
		// The nickname and user id go into one map, since the update statement takes a single
		// parameter.
		Map<String, Object> param = new HashMap<String, Object>(4, 1);
		param.put("tbNick", tbNick);
		param.put("userId", userId);
		super.update("updateTbNickByUserId", param);
	}

	@SuppressWarnings("unchecked")
	@Override
	public List<TaoBaoRegister> queryTaoBaoRegisterLimited(long startId) {
		// Only a start id is passed, so any limit on the result size comes from the statement
		// itself.
		return super.selectList("queryTaoBaoRegisterLimited", startId);
	}

	@Override
	public void updateMixedNickAndMixedIdByUserId(String tbNickCode, String tbUserOpenId , long userId){
		// The three values share one map, whose capacity of 4 and load factor of 1 hold them
		// without a rehash.
		Map<String, Object> param = new HashMap<String, Object>(4, 1);
		param.put("tbNickCode", tbNickCode);
		param.put("tbUserOpenId",tbUserOpenId);
		param.put("userId", userId);
		super.update("updateMixedNickAndMixedIdByUserId", param);
	}
	
	@Override
	public void updateTaobaoRegisterByUserId(TaoBaoRegister tbRegister){
		super.update("updateTaobaoRegisterByUserId", tbRegister);
	}
}
