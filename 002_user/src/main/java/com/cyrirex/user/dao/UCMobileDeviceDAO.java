/*
 * Declares storage operations for MobileDevice records: adding, lookups by id, cookie, mobile id,
 * ifa or mac, and single-field updates. Cookie and mobile-id lookups return one device, while ifa
 * and mac lookups return lists, so one value may match several devices.
 */
package com.cyrirex.user.dao;

import com.cyrirex.user.domain.mobile.MobileDevice;

import java.util.Date;
import java.util.List;

public interface UCMobileDeviceDAO {

    public void addMobileDevice(MobileDevice device);

    public void updateMobileDeviceByIdForVisitLog(MobileDevice device);

    public MobileDevice getMobileDeviceById(long mobileDeviceId);

    public MobileDevice getMobileDeviceByCookie(String cookie);

    public MobileDevice getMobileDeviceByMobileId(String mobileId);

    public List<MobileDevice> getMobileDevicesByIfa(String ifa);

    public List<MobileDevice> getMobileDevicesByMac(String mac);

    void updateMobileDeviceReferById(long mobileDeviceId, String refer);

    List<MobileDevice> findMobileDevicesWithTimeLimitAndIfaIsNotNull(
            int afterMinute);

    boolean existsMobileDeviceWithMacOrIfa(String macOrIfa);

    /**
     * One timestamp is applied to the whole list of ids in a single call.
     */
    void batchUpdateMobileDeviceLastVisitTime(Date lastVisitTime,
            List<Long> mobileDeviceIds);

    boolean existsMobileDeviceWithIfa(String ifa);

    MobileDevice getLastestMobileDeviceByMac(String mac);

    MobileDevice getLastestMobileDeviceByIfa(String ifa);

    List<String> getExistIdfaByBatch(String[] idfaList);

    void updateMobileDeviceFirstVisitTime2Now(Long mobileDeviceId);

    boolean existMobileDeviceByCookie(String cookie);

}
