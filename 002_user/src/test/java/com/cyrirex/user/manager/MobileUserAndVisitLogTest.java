/*
 * Covers two managers. In UCMobileUserManager, the first save for a user stores the device as both
 * first and last device, and later saves return false. In UCMobileVisitLogManager, saveVisitLog
 * drops a log it has already taken and a log without a cookie. rows counts a table's logs over the
 * range from its minimum to its maximum id.
 */
package com.cyrirex.user.manager;

import com.cyrirex.user.UserCenterContext;
import com.cyrirex.user.dao.UCMobileUserDAO;
import com.cyrirex.user.dao.UCMobileVisitLogDAO;
import com.cyrirex.user.domain.mobile.MobileDevice;
import com.cyrirex.user.domain.mobile.MobileUser;
import com.cyrirex.user.domain.mobile.MobileVisitLog;
import com.cyrirex.user.exception.MobileUserException;

import java.util.Arrays;
import java.util.Date;

import org.junit.Test;

import static org.junit.Assert.*;

public class MobileUserAndVisitLogTest {

    private static MobileUser user(long userId) {
        MobileUser u = new MobileUser();
        u.setUserId(userId);
        return u;
    }

    private static void assertRefused(UCMobileUserManager manager, MobileUser u, MobileDevice d) {
        try {
            manager.saveMobileUser(u, d);
            fail("refusal expected");
        } catch (MobileUserException expected) {
        }
    }

    @Test
    public void saveMobileUserAndLookups() throws Exception {
        UCMobileUserManager manager = UserCenterContext.bean(UCMobileUserManager.class);
        long userId = System.nanoTime();
        MobileDevice device = new MobileDevice();
        // The device id is set by hand, and saveMobileUser succeeds without any stored device row.
        device.setId(userId + 1);
        assertTrue(manager.saveMobileUser(user(userId), device));
        MobileUser stored = manager.getMobileUserByUserId(userId);
        assertEquals(userId + 1, stored.getFirstDeviceId());
        assertEquals(userId + 1, stored.getLastDeviceId());
        // Saving again for the same user returns false.
        assertFalse(manager.saveMobileUser(user(userId), device));
        assertFalse(manager.saveMobileUser(user(userId), device));
        assertEquals(stored.getId(), manager.getMobileUserByUserIdFromCache(userId).getId());
        assertEquals(userId, manager.getMobileUserByFirstDeviceId(userId + 1).get(0).getUserId());
        assertEquals(userId, manager.getMobileUserByLastDeviceId(userId + 1, 5).get(0).getUserId());

        manager.updateMobileUserReferByUserId(userId, "r" + userId);
        assertEquals("r" + userId, manager.getMobileUserByUserId(userId).getRefer());

        MobileUser visit = user(userId);
        visit.setLastDeviceId(userId + 2);
        visit.setLastVisitTime(new Date());
        // The visit-log DAO update moves the last device id.
        UserCenterContext.bean(UCMobileUserDAO.class).updateMobileUserByUserIdForVisitLog(visit);
        assertEquals(userId + 2, manager.getMobileUserByUserId(userId).getLastDeviceId());

        // Refused: user id 0, a null user and a null device.
        assertRefused(manager, user(0), device);
        assertRefused(manager, null, device);
        assertRefused(manager, user(userId + 3), null);
    }

    private static MobileVisitLog log(String table, String cookie, long userId) {
        MobileVisitLog log = new MobileVisitLog();
        log.setTableId(table);
        log.setCookie(cookie);
        log.setUserId(userId);
        return log;
    }

    private static int rows(String table) {
        UCMobileVisitLogDAO dao = UserCenterContext.bean(UCMobileVisitLogDAO.class);
        return dao.getListByIdInterval(dao.getMinId(table), dao.getMaxId(table), table).size();
    }

    @Test
    public void visitLogsAndTheFilter() {
        UCMobileVisitLogManager manager = UserCenterContext.bean(UCMobileVisitLogManager.class);
        long n = System.nanoTime();
        String table = "t" + n;
        String cookie = "c" + n;
        manager.saveVisitLog(log(table, cookie, n));
        manager.saveVisitLog(log(table, cookie, n));
        assertEquals(1, rows(table));

        // The filter-skipping save writes this new log without adding it to the filter, so the
        // normal save after it still writes one, giving 3 rows. The next skipping save then writes
        // nothing because the filter now holds that log, and the log with a null cookie is not
        // written either.
        manager.saveVisitLogSkipBoolmFilter(log(table, cookie, n + 1));
        manager.saveVisitLog(log(table, cookie, n + 1));
        assertEquals(3, rows(table));
        manager.saveVisitLogSkipBoolmFilter(log(table, cookie, n + 1));
        manager.saveVisitLog(log(table, null, n + 2));
        assertEquals(3, rows(table));

        // User ids come back as strings, newest first, each only once even though n + 1 has two
        // rows.
        assertEquals(Arrays.asList(String.valueOf(n + 1), String.valueOf(n)), manager.getUserIdsByCookie(cookie, table));
        assertEquals(Long.valueOf(n + 1), manager.getListUserIdByCookie(cookie, table));
        MobileVisitLog last = manager.getLastMobileVisitLogByUserId(n, table);
        assertEquals(cookie, last.getCookie());
        assertEquals(table, last.getTableId());
        // n + 2 has no row because its null-cookie log was dropped.
        assertNull(manager.getLastMobileVisitLogByUserId(n + 2, table));
    }
}
