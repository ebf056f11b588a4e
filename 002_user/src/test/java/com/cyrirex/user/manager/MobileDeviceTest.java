/*
 * Drives UCMobileDeviceManager.saveMobileDevice through issued cookies, refusals and repeat
 * detection. A new device that matches a stored one by mobile id, mac or ifa for the given client
 * raises RepeatDeviceException, carrying the stored cookie and a "<field>-<client>" match type.
 * Other tests cover the lookups by cookie, id, mac and ifa, the IDFA batch check, the first-visit
 * time window, and last-visit updates through the DAO. Ids and macs come from nanoTime so each
 * device is new to the shared database.
 */
package com.cyrirex.user.manager;

import com.cyrirex.user.UserCenterContext;
import com.cyrirex.user.dao.UCMobileDeviceDAO;
import com.cyrirex.user.domain.mobile.MobileDevice;
import com.cyrirex.user.exception.MobileDeviceException;
import com.cyrirex.user.exception.RepeatDeviceException;

import java.util.Arrays;
import java.util.Date;
import java.util.Map;
import java.util.UUID;

import org.junit.Test;

import static org.junit.Assert.*;

public class MobileDeviceTest {

    /**
     * The first bean call in a run builds the context and the database.
     */
    private final UCMobileDeviceManager manager = UserCenterContext.bean(UCMobileDeviceManager.class);

    private static MobileDevice device(String mobileId, String mac, String ifa) {
        MobileDevice d = new MobileDevice();
        d.setMobileId(mobileId);
        d.setMac(mac);
        d.setIfa(ifa);
        return d;
    }

    private static String id() {
        return "m" + System.nanoTime();
    }

    private static String mac() {
        // Takes the low 48 bits as 12 hex digits and puts a colon after each pair except the last,
        // so 0x0123456789ab becomes "01:23:45:67:89:ab".
        return String.format("%012x", System.nanoTime() & 0xffffffffffffL).replaceAll("(..)(?!$)", "$1:");
    }

    /**
     * Passes only if the save raises a repeat with the expected cookie and match type.
     */
    private void assertRepeat(MobileDevice d, String client, String cookie, String matchType) throws Exception {
        try {
            manager.saveMobileDevice(d, client);
            fail("repeat expected: " + matchType);
        } catch (RepeatDeviceException e) {
            assertEquals(cookie, e.getCookie());
            assertEquals(matchType, e.getMatchType());
        }
    }

    /**
     * A refusal must be a MobileDeviceException that is not a repeat.
     */
    private void assertRefused(MobileDevice d, String client) {
        try {
            manager.saveMobileDevice(d, client);
            fail("refusal expected");
        } catch (MobileDeviceException e) {
            assertFalse(e instanceof RepeatDeviceException);
        }
    }

    @Test
    public void saveMobileDeviceGivesAndChecksCookies() throws Exception {
        String mobileId = id();
        String cookie = manager.saveMobileDevice(device(mobileId, mac(), null), "android");
        assertEquals(mobileId, manager.getMobileDeviceByCookie(cookie).getMobileId());
        MobileDevice again = new MobileDevice();
        again.setCookie(cookie);
        // A device sent with only its cookie gets that same cookie back.
        assertEquals(cookie, manager.saveMobileDevice(again, "android"));

        // A stored cookie that the filter has not seen yet is checked in the database.
        MobileDevice stored = device(id(), null, null);
        // This device is written through the DAO, not the manager, so its id and cookie have to be
        // set here.
        stored.setId(System.nanoTime());
        stored.setCookie("c" + System.nanoTime());
        UserCenterContext.bean(UCMobileDeviceDAO.class).addMobileDevice(stored);
        MobileDevice known = new MobileDevice();
        known.setCookie(stored.getCookie());
        assertEquals(stored.getCookie(), manager.saveMobileDevice(known, "android"));

        // Refused in turn: an unknown cookie, a null device, a null client, and a device with a
        // mac but no mobile id.
        MobileDevice unknown = device(id(), null, null);
        unknown.setCookie("unknown" + System.nanoTime());
        assertRefused(unknown, "android");
        assertRefused(null, "android");
        assertRefused(device(id(), null, null), null);
        assertRefused(device(null, mac(), null), "android");
    }

    @Test
    public void repeatsByMobileIdMacAndIfa() throws Exception {
        String mobileId = id();
        String mac = mac();
        String cookie = manager.saveMobileDevice(device(mobileId, mac, null), "android");
        assertRepeat(device(mobileId, null, null), "android", cookie, "mobileId-android");
        assertRepeat(device(id(), mac, null), "android", cookie, "mac-android");

        String ifa = UUID.randomUUID().toString();
        String iosCookie = manager.saveMobileDevice(device(id(), null, ifa), "iPhone");
        // The ifa saved on "iPhone" matches on "iPad", and the match type names the new client.
        // The same ifa on "android" gets a new cookie.
        assertRepeat(device(id(), null, ifa), "iPad", iosCookie, "ifa-iPad");
        String other = manager.saveMobileDevice(device(id(), null, ifa), "android");
        assertNotEquals(iosCookie, other);

        // Android 6+ with placeholder ids is not checked by mobileId below version 8.2.
        String placeholderId = id();
        String first = manager.saveMobileDevice(placeholder(placeholderId, "Android_v8.1"), "android");
        String second = manager.saveMobileDevice(placeholder(placeholderId, "Android_v8.1"), "android");
        // Both 8.1 saves are accepted as separate devices despite the shared mobile id and mac. At
        // 8.3 the mobile id is checked and matches the later of the two.
        assertNotEquals(first, second);
        assertRepeat(placeholder(placeholderId, "Android_v8.3"), "android", second, "mobileId-android");
        // An OS that is a bare major version, and a device with no product version.
        String bare = id();
        MobileDevice bare1 = placeholder(bare, "Android_v8.1"), bare2 = placeholder(bare, "Android_v8.1");
        bare1.setOs("7");
        bare2.setOs("7");
        assertNotEquals(manager.saveMobileDevice(bare1, "android"), manager.saveMobileDevice(bare2, "android"));
        String noVersion = id();
        String third = manager.saveMobileDevice(placeholder(noVersion, null), "android");
        assertRepeat(placeholder(noVersion, null), "android", third, "mobileId-android");
    }

    /**
     * Builds an OS 6.0 device with a fixed mac and fixed IMEI and IMSI, which the repeat checks
     * treat differently by product version.
     */
    private static MobileDevice placeholder(String mobileId, String version) {
        MobileDevice d = device(mobileId, "02:00:00:00:00:00", null);
        d.setOs("6.0");
        d.setProductVersion(version);
        d.setImei("000000000000000");
        d.setImsi("000000000000000");
        return d;
    }

    @Test
    public void lookupsAndUpdates() throws Exception {
        String mobileId = id();
        String mac = mac();
        String ifa = UUID.randomUUID().toString();
        String cookie = manager.saveMobileDevice(device(mobileId, mac, ifa), "android");
        // The row id comes from the cookie lookup so that the other lookups can be compared by id.
        long id = manager.getMobileDeviceByCookie(cookie).getId();
        assertEquals(cookie, manager.getMobileDeviceByMobileId(mobileId).getCookie());
        // getMobileDeviceByClient finds the device by either its mac or its ifa.
        assertEquals(id, manager.getMobileDeviceByClient(mac).getId());
        assertEquals(id, manager.getMobileDeviceByClient(ifa).getId());
        assertEquals(id, manager.getMobileDeviceByIfa(ifa).getId());
        assertEquals(id, manager.getMobileDeviceByMac(mac).getId());
        assertEquals(mobileId, manager.getMobileDeviceById(id).getMobileId());
        assertTrue(manager.existsMobileDeviceWithMacOrIfa(mac));
        assertTrue(manager.existsMobileDeviceWithMacOrIfa(ifa));
        assertFalse(manager.existsMobileDeviceWithMacOrIfa(id()));
        assertTrue(manager.existsMobileDeviceWithIfa(ifa));
        // existsMobileDeviceWithIfa does not match a mac.
        assertFalse(manager.existsMobileDeviceWithIfa(mac));
        assertTrue(manager.existMobileDeviceByCookie(cookie));
        assertFalse(manager.existMobileDeviceByCookie(id()));

        String absent = UUID.randomUUID().toString();
        // Each IDFA maps to "1" if stored and "0" otherwise. An empty array gives an empty map.
        Map<String, String> map = manager.getComparedIdfaResultMapByBatch(new String[] {ifa, absent});
        assertEquals(2, map.size());
        assertEquals("1", map.get(ifa));
        assertEquals("0", map.get(absent));
        assertTrue(manager.getComparedIdfaResultMapByBatch(new String[0]).isEmpty());

        manager.updateMobileDeviceReferById(id, "refer" + id);
        assertEquals("refer" + id, manager.getMobileDeviceById(id).getRefer());

        assertTrue(recent(id));
        // Moving first_visit_time far back takes the device out of the time-limited list, so that
        // list filters on first visit time. Updating the time to now brings the device back.
        UserCenterContext.execute("UPDATE uc_mobile_device SET first_visit_time = '2000-01-01' WHERE id = " + id);
        assertFalse(recent(id));
        manager.updateMobileDeviceFirstVisitTime2Now(id);
        assertTrue(recent(id));
    }

    private boolean recent(long id) {
        // A device counts only if the list returns it, and the list also requires a non-null ifa.
        for (MobileDevice d : manager.findMobileDevicesWithTimeLimitAndIfaIsNotNull(10)) {
            if (d.getId() == id) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void batchUpdateLastVisitTime() throws Exception {
        long[] ids = new long[3];
        for (int i = 0; i < 3; i++) {
            String cookie = manager.saveMobileDevice(device(id(), null, null), "android");
            ids[i] = manager.getMobileDeviceByCookie(cookie).getId();
        }
        Date time = new Date(1500000000000L);
        UCMobileDeviceDAO dao = UserCenterContext.bean(UCMobileDeviceDAO.class);
        // Only the listed ids change. The device between them keeps a null last visit time until
        // the visit-log update sets it.
        dao.batchUpdateMobileDeviceLastVisitTime(time, Arrays.asList(ids[0], ids[2]));
        assertEquals(time, manager.getMobileDeviceById(ids[0]).getLastVisitTime());
        assertNull(manager.getMobileDeviceById(ids[1]).getLastVisitTime());
        assertEquals(time, manager.getMobileDeviceById(ids[2]).getLastVisitTime());
        MobileDevice visit = manager.getMobileDeviceById(ids[1]);
        visit.setLastVisitTime(time);
        dao.updateMobileDeviceByIdForVisitLog(visit);
        assertEquals(time, manager.getMobileDeviceById(ids[1]).getLastVisitTime());
    }
}
