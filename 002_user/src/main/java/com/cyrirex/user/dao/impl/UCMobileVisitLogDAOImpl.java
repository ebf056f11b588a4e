/*
 * Persists and reads mobile visit logs that are split across tables. A tableId is passed with each
 * read so the statement can pick the table. The min and max id reads are paired with
 * getListByIdInterval, so callers can find an id range and then fetch it. Some reads use the
 * template directly instead of the typed helpers, because they return raw ids or user ids rather
 * than MobileVisitLog objects.
 */
package com.cyrirex.user.dao.impl;

import com.cyrirex.dao.GenericDAO;
import com.cyrirex.user.dao.UCMobileVisitLogDAO;
import com.cyrirex.user.domain.mobile.MobileVisitLog;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UCMobileVisitLogDAOImpl extends GenericDAO<MobileVisitLog> implements UCMobileVisitLogDAO {
	
	/**
	 * These constants hold the statement ids, so each name is written in one place.
	 */
	private static final String SQL_GET_LIST_BY_ID_INTERVAL = "getListByIdInterval";
	private static final String SQL_GET_MAX_ID = "getMaxId";
	private static final String SQL_GET_MIN_ID = "getMinId";
	private static final String SQL_SAVE_MOBILE_VISIT_LOG = "saveMobileVisitLog";
	private static final String SQL_GET_LIST_BY_COOKIE = "getListByCookie";
	private static final String SQL_GET_LIST_USER_ID_BY_COOKIE = "getListUserIdByCookie";
	
	@Override
	public void saveLog(MobileVisitLog log) {
		super.insert(SQL_SAVE_MOBILE_VISIT_LOG, log);
	}

	@Override
	public int getMaxId(String tableId) {
		// A null tableId and an empty result both give 0, so callers cannot tell an empty table
		// from a missing argument.
		if(tableId == null){
			return 0;
		}
		Object maxId = getSqlMapClientTemplate().queryForObject(getWholeSqlId(SQL_GET_MAX_ID), tableId);
		if(maxId == null){
			return 0;
		}
		// The result is parsed from its text, e.g. a Long 1500 gives "1500" and then 1500; text
		// outside the int range or not an integer throws NumberFormatException.
		return Integer.parseInt(maxId.toString());
	}

	@Override
	public int getMinId(String tableId) {
		if(tableId == null){
			return 0;
		}
		Object minId = getSqlMapClientTemplate().queryForObject(getWholeSqlId(SQL_GET_MIN_ID), tableId);
		if(minId == null){
			return 0;
		}
		return Integer.parseInt(minId.toString());
	}

	@Override
	@SuppressWarnings("unchecked")
	public List<MobileVisitLog> getListByIdInterval(int startId, int endId, String tableId) {
		// Negative bounds or a null table give null rather than an empty list.
		if(startId < 0 || endId < 0 || tableId == null){
			return null;
		}
		Map<String, Object> params = new HashMap<String, Object>(4, 1);
		params.put("startId", startId);
		params.put("endId", endId);
		params.put("tableId", tableId);
		return super.selectList(SQL_GET_LIST_BY_ID_INTERVAL, params);
	}

	@Override
	@SuppressWarnings("unchecked")
	public List<String> getUserIdsByCookie(String cookie, String tableId) {
		Map<String, Object> params = new HashMap<String, Object>(4, 1);
		params.put("cookie", cookie);
		params.put("tableId", tableId);
		// Despite the method name, this runs the getListByCookie statement and returns its rows as
		// a list of strings.
		return getSqlMapClientTemplate().queryForList(getWholeSqlId(SQL_GET_LIST_BY_COOKIE), params);
	}

	@Override
	public Long getListUserIdByCookie(String cookie, String tableId) {
		Map<String, Object> params = new HashMap<String, Object>(4, 1);
		params.put("cookie", cookie);
		params.put("tableId", tableId);
		// The single result is cast to Long; no row gives null, and any other result type throws
		// ClassCastException.
		return (Long) getSqlMapClientTemplate().queryForObject(getWholeSqlId(SQL_GET_LIST_USER_ID_BY_COOKIE), params);
	}

	@Override
	public MobileVisitLog getLastMobileVisitLogByUserId(long userId, String tableId) {
		Map<String, Object> params = new HashMap<String, Object>(4);
		params.put("userId", userId);
		params.put("tableId", tableId);
		return super.selectOne("getLastMobileVisitLogByUserId", params);
	}

	

}
