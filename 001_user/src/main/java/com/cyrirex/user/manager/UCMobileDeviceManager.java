/*
 * Contract for storing mobile devices and finding them by cookie, mobile id, client, ifa, mac or
 * database id, with refer and first-visit-time updates. saveMobileDevice takes a product id,
 * returns a String and may throw MobileDeviceException, including its subclass
 * RepeatDeviceException carrying a cookie and match type. Existence checks return booleans, and
 * getComparedIdfaResultMapByBatch takes an array of hashed idfa values and returns a string map.
 */
package com.cyrirex.user.manager;

import com.cyrirex.user.domain.mobile.MobileDevice;
import com.cyrirex.user.exception.MobileDeviceException;

import java.util.List;
import java.util.Map;

public interface UCMobileDeviceManager {

    String saveMobileDevice(MobileDevice mobileDevice, String productId) throws MobileDeviceException;

    void updateMobileDeviceReferById(long id, String refer);

    MobileDevice getMobileDeviceByCookie(String cookie);

    MobileDevice getMobileDeviceByMobileId(String mobileId);

    MobileDevice getMobileDeviceByClient(String client);

    boolean existsMobileDeviceWithMacOrIfa(String macOrIfa);

    MobileDevice getMobileDeviceByIfa(String ifa);

    boolean existsMobileDeviceWithIfa(String ifa);

    MobileDevice getMobileDeviceByMac(String mac);

    List<MobileDevice> findMobileDevicesWithTimeLimitAndIfaIsNotNull(int minutes);

    MobileDevice getMobileDeviceById(long id);

    Map<String, String> getComparedIdfaResultMapByBatch(String[] hashIdfaList);

    boolean existMobileDeviceByCookie(String cookie);

    void updateMobileDeviceFirstVisitTime2Now(Long id);
}
