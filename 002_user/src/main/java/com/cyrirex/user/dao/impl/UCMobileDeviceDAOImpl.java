/*
 * Maps mobile-device persistence calls onto named statements of the inherited GenericDAO helpers,
 * passing one value, a partly filled MobileDevice or a small map as each statement's parameter.
 * Lookups by id, cookie, mobile id, ifa or mac return null for a non-positive or blank key without
 * querying. Writes skip input that lacks the fields their statement needs. The class keeps no
 * state of its own.
 */
package com.cyrirex.user.dao.impl;

import com.cyrirex.common.utils.Tf8StringUtils;
import com.cyrirex.dao.GenericDAO;
import com.cyrirex.user.dao.UCMobileDeviceDAO;
import com.cyrirex.user.domain.mobile.MobileDevice;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;
import org.springframework.util.CollectionUtils;

public class UCMobileDeviceDAOImpl extends GenericDAO<MobileDevice> implements UCMobileDeviceDAO {

	@Override
	public void addMobileDevice(MobileDevice mobileDevice) {
		if (mobileDevice == null) {
			return;
		}
		super.insert("addMobileDevice", mobileDevice);
	}

	@Override
	public void updateMobileDeviceByIdForVisitLog(MobileDevice mobileDevice) {
		// A device without a positive id (for example, one not yet inserted) or without a last
		// visit time is dropped silently, not updated.
		if (mobileDevice != null && mobileDevice.getId() > 0 && mobileDevice.getLastVisitTime() != null) {
			super.update("updateMobileDeviceByIdForVisitLog", mobileDevice);
		}
	}

	@Override
	public MobileDevice getMobileDeviceById(long id) {
		// Ids start above zero, so 0 or a negative id returns null rather than issuing a query.
		if(id<=0){
			return null;
		}
		return super.selectOne("getMobileDeviceById", id);
	}

	@Override
	public MobileDevice getMobileDeviceByCookie(String cookie) {
		if(Tf8StringUtils.isEmpty(cookie)){
			return null;
		}
		return super.selectOne("getMobileDeviceByCookie", cookie);
	}

	@Override
	public MobileDevice getMobileDeviceByMobileId(String mobileId) {
		if (Tf8StringUtils.isBlank(mobileId)) {
			return null;
		}
		return super.selectOne("getMobileDeviceByMobileId", mobileId);
	}

	@Override
	public List<MobileDevice> getMobileDevicesByIfa(String ifa) {
		if (Tf8StringUtils.isBlank(ifa)) {
			return null;
		}
		return super.selectList("getMobileDevicesByIfa", ifa);
	}

	@Override
	public List<MobileDevice> getMobileDevicesByMac(String mac) {
		if (Tf8StringUtils.isBlank(mac)) {
			return null;
		}
		return super.selectList("getMobileDevicesByMac", mac);
	}
	
	@Override
	public void updateMobileDeviceReferById(long deviceId, String refer) {
		// A temporary MobileDevice carries only the id and refer fields as the statement
		// parameter.
		MobileDevice mobileDevice = new MobileDevice();
		mobileDevice.setId(deviceId);
		mobileDevice.setRefer(refer);
		super.update("updateMobileDeviceReferById", mobileDevice);
	}

	@Override
	public List<MobileDevice> findMobileDevicesWithTimeLimitAndIfaIsNotNull(int minutes) {
		return super.selectList("findMobileDevicesWithTimeLimitAndIfaIsNotNull", minutes);
	}

	@Override
	public boolean existsMobileDeviceWithMacOrIfa(String macOrIfa) {
		return super.exists("existsMobileDeviceWithMacOrIfa", macOrIfa);
	}

	@Override
	public void batchUpdateMobileDeviceLastVisitTime(Date lastVisitTime, List<Long> ids) {
		// The early return also protects the substring below: on an empty list the buffer length
		// minus one would be -1 and throw.
		if (lastVisitTime == null || CollectionUtils.isEmpty(ids)) {
			return;
		}
		// Joins the ids with commas and cuts the trailing one, so [7, 12, 30] becomes "7,12," then
		// "7,12,30," and finally idStr "7,12,30".
		StringBuffer sb = new StringBuffer();
		for (long id : ids) {
			sb.append(id).append(",");
		}
		String idStr = sb.substring(0, sb.length() - 1);
		Map<String, Object> params = new HashMap<>(4);
		params.put("lastVisitTime", lastVisitTime);
		params.put("idStr", idStr);
		super.update("batchUpdateMobileDeviceLastVisitTime", params);
	}
	
	@Override
	public boolean existsMobileDeviceWithIfa(String ifa) {
		return super.exists("existsMobileDeviceWithIfa", ifa);
	}

	@Override
	public MobileDevice getLastestMobileDeviceByMac(String mac) {
		return super.selectOne("getLastestMobileDeviceByMac", mac);
	}

	@Override
	public MobileDevice getLastestMobileDeviceByIfa(String ifa) {
		return super.selectOne("getLastestMobileDeviceByIfa", ifa);
	}

	@SuppressWarnings("unchecked")
	@Override
	public List<String> getExistIdfaByBatch(String[] idfas) {
		// Calls the template directly with the id from getWholeSqlId and passes the whole array as
		// the single parameter.
		return getSqlMapClientTemplate().queryForList(getWholeSqlId("getExistIdfaByBatch"), idfas);
	}

	@Override
	public void updateMobileDeviceFirstVisitTime2Now(Long id) {
		super.update("updateMobileDeviceFirstVisitTime2Now", id);
	}

	@Override
	public boolean existMobileDeviceByCookie(String cookie) {
		// Commons-lang isBlank treats null, empty and whitespace-only text as blank, and this
		// returns false without a query.
		if (StringUtils.isBlank(cookie)) {
			return false;
		}
		return super.exists("existMobileDeviceByCookie", cookie);
	}
	
}
