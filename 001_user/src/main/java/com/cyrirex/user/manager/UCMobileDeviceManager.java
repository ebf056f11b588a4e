package com.cyrirex.user.manager;

import com.cyrirex.user.domain.mobile.MobileDevice;
import com.cyrirex.user.exception.MobileDeviceException;

import java.util.List;
import java.util.Map;

public interface UCMobileDeviceManager {

    /**
     * May throw the RepeatDeviceException subclass, which carries the cookie and match type found.
     */
    String saveMobileDevice(MobileDevice mobileDevice, String client) throws MobileDeviceException;

    void updateMobileDeviceReferById(long id, String refer);

    MobileDevice getMobileDeviceByCookie(String cookie);

    MobileDevice getMobileDeviceByMobileId(String mobileId);

    MobileDevice getMobileDeviceByClient(String client);

    /**
     * Takes one value named ifa although the name covers mac as well.
     */
    boolean existsMobileDeviceWithMacOrIfa(String ifa);

    MobileDevice getMobileDeviceByIfa(String ifa);

    boolean existsMobileDeviceWithIfa(String ifa);

    MobileDevice getMobileDeviceByMac(String mac);

    List<MobileDevice> findMobileDevicesWithTimeLimitAndIfaIsNotNull(int daysAgo);

    MobileDevice getMobileDeviceById(long firstDeviceId);

    /**
     * Compares a whole array in one call and returns the results as a string map.
     */
    Map<String, String> getComparedIdfaResultMapByBatch(String[] hashIdfaList);

    boolean existMobileDeviceByCookie(String cookie);

    /**
     * Takes a boxed id, unlike updateMobileDeviceReferById.
     */
    void updateMobileDeviceFirstVisitTime2Now(Long id);
}
