/*
 * Registers mobile devices, hands back a cookie that identifies each one, and wraps the device DAO
 * for lookups by cookie, mobile id, MAC, IFA and id. saveMobileDevice returns at once for a cookie
 * the in-memory filter already holds. It checks any other cookie against the database. For a
 * device without a cookie it looks for a stored row by mobileId when the version rule allows, then
 * by MAC, and on iPhone or iPad products also by IFA. A match is reported by throwing
 * RepeatDeviceException with the stored cookie; only when nothing matches is a new row inserted
 * with a fresh cookie. The paths that confirm, match or insert a device add its hashKey to the
 * filter.
 */
package com.cyrirex.user.manager.impl;

import com.cyrirex.annotation.CacheData;
import com.cyrirex.common.filter.DailyRollingBloomFilter;
import com.cyrirex.common.utils.Tf8StringUtils;
import com.cyrirex.common.utils.codec.Md5Encrypt;
import com.cyrirex.dao.BasicSequenceDAO;
import com.cyrirex.user.dao.UCMobileDeviceDAO;
import com.cyrirex.user.domain.mobile.MobileDevice;
import com.cyrirex.user.exception.MobileDeviceException;
import com.cyrirex.user.exception.RepeatDeviceException;
import com.cyrirex.user.manager.UCMobileDeviceManager;

import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import javax.annotation.Resource;

import org.apache.commons.collections.CollectionUtils;
import org.apache.log4j.Logger;

/**
 * Desp 无线设备数据管理实现
 */
public class UCMobileDeviceManagerImpl implements UCMobileDeviceManager {

	private static final Logger logger = Logger.getLogger(UCMobileDeviceManagerImpl.class);

	@Resource
	private UCMobileDeviceDAO uCMobileDeviceDAO;

	/**
	 * Source of ids for new device rows, drawn from the "mobile_device" sequence in addDevice.
	 */
	@Resource
	private BasicSequenceDAO basicSequenceDAO;

	/**
	 * The filter lives in this instance's memory, so a hit on one instance says nothing
	 * about another instance.
	 */
	private final DailyRollingBloomFilter bloomFilter = new DailyRollingBloomFilter(10000000);

	/**
	 * Returns the device's cookie: the client's own when it is known, or a newly made one. A null
	 * device or productId is rejected before any lookup. A cookie the database does not know, a
	 * missing mobileId and a failed insert also end in MobileDeviceException.
	 */
	@Override
	public String saveMobileDevice(MobileDevice deviceFromClient, String productId) throws MobileDeviceException {
		if (deviceFromClient == null || productId == null)
			throw new MobileDeviceException("无线设备入库失败:参数错误");

		if (isCookieValid(deviceFromClient)) {
			// A filter hit returns the client's cookie with no database read.
			if (deviceFiltered(deviceFromClient)) {
				return deviceFromClient.getCookie();
			}

			// A non-empty cookie that the filter does not hold must exist in the database, or
			// processOldDevice throws.
			return processOldDevice(deviceFromClient);
		} else {
			// A null or empty cookie means the device has no identity yet, so it is matched or
			// created from its mobileId, MAC and IFA.
			return processNewDevice(deviceFromClient, productId);
		}
	}

	private boolean isCookieValid(MobileDevice mobileDevice) {
		return null != mobileDevice && !Tf8StringUtils.isEmpty(mobileDevice.getCookie());
	}

	/**
	 * Checks the cookie string itself against the filter; an empty cookie counts as not filtered.
	 */
	private boolean deviceFiltered(MobileDevice deviceFromClient) {
		if (null != deviceFromClient && !Tf8StringUtils.isEmpty(deviceFromClient.getCookie())) {
			return bloomFilter.contains(deviceFromClient.getCookie());
		}

		return false;
	}

	/**
	 * Confirms a client cookie against the stored row and records the device in the filter before
	 * returning the same cookie unchanged.
	 */
	private String processOldDevice(MobileDevice deviceFromClient) throws MobileDeviceException {
		MobileDevice deviceFromDb = uCMobileDeviceDAO.getMobileDeviceByCookie(deviceFromClient.getCookie());

		if (deviceFromDb == null) {
			throw new MobileDeviceException(String.format("当前设备的cookie[%s]无效.", deviceFromClient.getCookie()));
		}

		addToFilter(deviceFromClient);

		return deviceFromClient.getCookie();
	}

	/**
	 * A null hashKey is skipped rather than put into the filter.
	 */
	private void addToFilter(MobileDevice device) {
		if (null == device.hashKey())
			return;

		bloomFilter.put(device.hashKey());
	}

	/**
	 * Matches a cookie-less device to a stored row or inserts it. Each match adds the device to
	 * the filter and throws RepeatDeviceException with the stored cookie and a tag made of the
	 * matching field and productId, such as "mac-" followed by productId. Without a match the
	 * device is inserted and its new cookie is returned.
	 */
	private String processNewDevice(MobileDevice deviceFromClient, String productId) throws MobileDeviceException {
		if (!isMobileIdValid(deviceFromClient)) {
			throw new MobileDeviceException("无线设备新增失败:mobileId is valid");
		}

		String productVersion = deviceFromClient.getProductVersion();
		String os = deviceFromClient.getOs();

		/**
		 * 安卓6.0及以上、mac/imei/imsi均为默认值的设备，在8.2以下版本不按mobileId查重
		 */
		if (isHigherVersion(productVersion, 8.2f)                     // 8.2及以上的版本

				// 安卓6.0及以上且设备标识为默认值
				|| !(null != os && null != productVersion && productVersion.indexOf("Android") > -1 && Integer.valueOf(os.split("\\.")[0]) >= 6.0
				&& ("02:00:00:00:00:00".equals(deviceFromClient.getMac()) || "00:00:00:00:00:00".equals(deviceFromClient.getMac()))
				&& "000000000000000".equals(deviceFromClient.getImei()) && "000000000000000".equals(deviceFromClient.getImsi()))) {

			// Reached when isHigherVersion(productVersion, 8.2f) holds, or when the device fails
			// any of these tests: productVersion contains "Android", the os major is 6 or more,
			// and MAC, IMEI and IMSI all equal the default strings. An Android 7 device on 8.1
			// with those defaults therefore skips this lookup, while the same device on 8.3 does
			// not.
			MobileDevice deviceFromDb = uCMobileDeviceDAO.getMobileDeviceByMobileId(deviceFromClient.getMobileId());

			if (null != deviceFromDb) {
				addToFilter(deviceFromClient);
				throw new RepeatDeviceException(deviceFromDb.getCookie(), "mobileId" + "-" + productId);
			}

		}

		// iPhone and iPad products try MAC first and then IFA; other products try only MAC. A MAC
		// or IFA lookup counts as a match only when it finds exactly one row.
		if (isIos(productId)) {
			if (isMacValid(deviceFromClient)) {
				String cookie = processOldDeviceByMac(deviceFromClient);
				if (cookie != null) {
					addToFilter(deviceFromClient);
					throw new RepeatDeviceException(cookie, "mac" + "-" + productId);
				}
			}

			if (isIfaValid(deviceFromClient)) {
				String cookie = processOldDeviceByIfa(deviceFromClient);
				if (cookie != null) {
					addToFilter(deviceFromClient);
					throw new RepeatDeviceException(cookie, "ifa" + "-" + productId);
				}
			}
		} else {
			if (isMacValid(deviceFromClient)) {
				String cookie = processOldDeviceByMac(deviceFromClient);
				if (cookie != null) {
					addToFilter(deviceFromClient);
					throw new RepeatDeviceException(cookie, "mac" + "-" + productId);
				}
			}
		}

		// Reached only when no lookup found a unique match.
		return insertNewMobileDevice(deviceFromClient);
	}

	private boolean isMobileIdValid(MobileDevice mobileDevice) {
		return null != mobileDevice && !Tf8StringUtils.isEmpty(mobileDevice.getMobileId());
	}

	/**
	 * Reads the part after the first underscore with its first character dropped, so
	 * "Android_v8.3" gives 8 and 3. Compared with "8.2" from String.valueOf(8.2f), the majors tie
	 * and 3 >= 2, so the result is true. A missing minor counts as 0, and a null, empty or
	 * unparsable string gives false.
	 */
	private static boolean isHigherVersion(String productVersion, float compareVersion) {
		if (null == productVersion || 0 == productVersion.length()) {
			return false;
		}

		try {
			// Major and minor are compared as whole numbers, so 8.10 is above 8.2.
			String[] version = productVersion.split("_")[1].substring(1).split("\\.");
			String[] compare = String.valueOf(compareVersion).split("\\.");
			int major = Integer.parseInt(version[0]) - Integer.parseInt(compare[0]);

			if (major > 0 || major == 0 && Integer.parseInt(version.length > 1 ? version[1] : "0") >= Integer.parseInt(compare[1])) {
				return true;
			}

		} catch (Exception ex) {
			return false;
		}

		return false;
	}

	/**
	 * Case-insensitive match on productId; saveMobileDevice has already rejected a null productId
	 * before this is reached.
	 */
	private boolean isIos(String productId) {
		productId = productId.toLowerCase();
		return productId.contains("iphone") || productId.contains("ipad");
	}

	/**
	 * A valid MAC is a 17-character string other than the two all-default values that
	 * processNewDevice also tests.
	 */
	private boolean isMacValid(MobileDevice mobileDevice) {
		if (null == mobileDevice || Tf8StringUtils.isEmpty(mobileDevice.getMac())) {
			return false;
		}

		String mac = mobileDevice.getMac();
		return mac.length() == 17 && !"00:00:00:00:00:00".equals(mac) && !"02:00:00:00:00:00".equals(mac);
	}

	private boolean isIfaValid(MobileDevice mobileDevice) {
		return null != mobileDevice && !Tf8StringUtils.isEmpty(mobileDevice.getIfa());
	}

	/**
	 * Returns the stored cookie only when the MAC matches exactly one row. No rows or several rows
	 * give null, so this check then treats the device as new.
	 */
	private String processOldDeviceByMac(MobileDevice deviceFromClient) {
		List<MobileDevice> devices = uCMobileDeviceDAO.getMobileDevicesByMac(deviceFromClient.getMac());

		if (devices != null && devices.size() == 1)
			return devices.get(0).getCookie();

		if (logger.isDebugEnabled()) {
			logger.debug(String.format("[Device]根据MAC【%s】无法获取唯一记录.", deviceFromClient.getMac()));
		}
		return null;
	}

	/**
	 * Same rule as processOldDeviceByMac, keyed by IFA.
	 */
	private String processOldDeviceByIfa(MobileDevice deviceFromClient) {
		List<MobileDevice> devices = uCMobileDeviceDAO.getMobileDevicesByIfa(deviceFromClient.getIfa());

		if (devices != null && devices.size() == 1)
			return devices.get(0).getCookie();

		if (logger.isDebugEnabled()) {
			logger.debug(String.format("[Device]根据IFA【%s】无法获取唯一记录.", deviceFromClient.getIfa()));
		}

		return null;
	}

	/**
	 * The cookie is the MD5 of the MAC followed by a random UUID; a null MAC enters the hash as
	 * the text "null".
	 */
	private String insertNewMobileDevice(MobileDevice device) throws MobileDeviceException {
		String uuid = UUID.randomUUID().toString();
		String cookie = Md5Encrypt.md5(device.getMac() + uuid , "utf-8");

		device.setUuid(uuid);
		device.setCookie(cookie);
		device.setFirstVisitTime(new Date());
		device.setIsUpdated(1); //默认新加入的设备需要更新
		// An insert failure throws, so no cookie is returned for a row that was not stored.
		addDevice(device);

		// Recorded only after addDevice has returned, so a failed insert leaves the filter
		// untouched.
		addToFilter(device);

		return cookie;
	}

	/**
	 * Takes an id from the sequence before the insert and wraps any DAO exception, with its cause,
	 * in MobileDeviceException.
	 */
	private void addDevice(MobileDevice device) throws MobileDeviceException {
		long deviceId = basicSequenceDAO.next("mobile_device");
		device.setId(deviceId);

		try {
			uCMobileDeviceDAO.addMobileDevice(device);
		} catch (Exception e) {
			logger.error("addDevice到mobile失败: " + e.getMessage());
			throw new MobileDeviceException("无线设备新增失败", e);
		}
	}

	@Override
	public void updateMobileDeviceReferById(long deviceId, String refer) {
		uCMobileDeviceDAO.updateMobileDeviceReferById(deviceId, refer);
	}

	@Override
	@CacheData(interval = 60 * 60 * 24 * 5)
	public MobileDevice getMobileDeviceByCookie(String cookie) {
		if (Tf8StringUtils.isBlank(cookie)) {
			return null;
		}

		return uCMobileDeviceDAO.getMobileDeviceByCookie(cookie);
	}

	/**
	 * Same blank check and cache interval as getMobileDeviceByCookie, keyed by mobileId.
	 */
	@Override
	@CacheData(interval = 60 * 60 * 24 * 5)
	public MobileDevice getMobileDeviceByMobileId(String mobileId) {
		if (Tf8StringUtils.isBlank(mobileId)) {
			return null;
		}

		return uCMobileDeviceDAO.getMobileDeviceByMobileId(mobileId);
	}

	/**
	 * Values longer than 17 characters go to the DAO's IFA query and others to its MAC query; a
	 * blank client gives null.
	 */
	@Override
	public MobileDevice getMobileDeviceByClient(String client) {
		MobileDevice device = null;
		if (!Tf8StringUtils.isBlank(client)) {
			if (client.length() > 17) {
				device = uCMobileDeviceDAO.getLastestMobileDeviceByIfa(client);
			} else {
				device = uCMobileDeviceDAO.getLastestMobileDeviceByMac(client);
			}
		}
		return device;
	}

	@Override
	public boolean existsMobileDeviceWithMacOrIfa(String client) {
		return uCMobileDeviceDAO.existsMobileDeviceWithMacOrIfa(client);
	}

	@Override
	public MobileDevice getMobileDeviceByIfa(String ifa) {
		if (Tf8StringUtils.isBlank(ifa)) {
			return null;
		}

		return uCMobileDeviceDAO.getLastestMobileDeviceByIfa(ifa);
	}

	@Override
	public boolean existsMobileDeviceWithIfa(String ifa) {
		return uCMobileDeviceDAO.existsMobileDeviceWithIfa(ifa);
	}

	@Override
	public MobileDevice getMobileDeviceByMac(String mac) {
		if (Tf8StringUtils.isBlank(mac)) {
			return null;
		}

		return uCMobileDeviceDAO.getLastestMobileDeviceByMac(mac);
	}

	@Override
	public List<MobileDevice> findMobileDevicesWithTimeLimitAndIfaIsNotNull(int minutes) {
		return uCMobileDeviceDAO.findMobileDevicesWithTimeLimitAndIfaIsNotNull(minutes);
	}

	@Override
	public MobileDevice getMobileDeviceById(long id) {
		return uCMobileDeviceDAO.getMobileDeviceById(id);
	}

	/**
	 * Marks each given IDFA "1" if the batch query returned it, else "0". For example, ["a","b"]
	 * with only "b" found gives {a=0, b=1}. A null or empty array returns an empty map without a
	 * query, and a repeated IDFA keeps one key.
	 */
	@Override
	public Map<String, String> getComparedIdfaResultMapByBatch(String[] idfas) {
		Map<String, String> map = new HashMap<String, String>();
		if (null == idfas || 0 == idfas.length)
			return map;

		List<String> list = uCMobileDeviceDAO.getExistIdfaByBatch(idfas);
		if (!CollectionUtils.isEmpty(list)) {
			Set<String> set = new HashSet<String>(list);
			for (String idfa : idfas) {
				map.put(idfa, set.contains(idfa) ? "1" : "0");
			}
		} else {
			for (String idfa : idfas) {
				map.put(idfa, "0");
			}
		}
		return map;
	}

	@Override
	public void updateMobileDeviceFirstVisitTime2Now(Long id) {
		uCMobileDeviceDAO.updateMobileDeviceFirstVisitTime2Now(id);
	}

	@Override
	public boolean existMobileDeviceByCookie(String cookie) {
		return uCMobileDeviceDAO.existMobileDeviceByCookie(cookie);
	}

}
