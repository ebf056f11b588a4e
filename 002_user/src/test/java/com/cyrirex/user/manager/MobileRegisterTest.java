/*
 * Registering by mobile must create a user with nick "<mobile>@tf8", a mobile register and a user
 * mobile, and registering the same mobile again must return the same user. Binding a mobile that
 * another user registered moves its register to the binder and freezes both earlier registers,
 * which then appear as unusable. Unbinding sets the user's mobile to "", and binding or changing
 * it keeps UserMobile and User in step.
 */
package com.cyrirex.user.manager;

import com.cyrirex.user.UserCenterContext;
import com.cyrirex.user.domain.User;
import com.cyrirex.user.domain.UserMobile;
import com.cyrirex.user.domain.register.MobileRegister;
import com.cyrirex.user.query.MmsChangeAlipay;

import java.util.Date;

import org.junit.Test;

import static org.junit.Assert.*;

public class MobileRegisterTest {

    private final UCUserManager users = UserCenterContext.bean(UCUserManager.class);
    private final UCUserMobileManager mobiles = UserCenterContext.bean(UCUserMobileManager.class);
    private final UCMobileRegisterManager registers = UserCenterContext.bean(UCMobileRegisterManager.class);

    @Test
    public void mobileRegistration() throws Exception {
        String m = "1" + System.nanoTime();
        long id = users.saveUserForMobileRegister(m, "ref");
        User u = users.getUserById(id);
        assertEquals(m + "@tf8", u.getNick());
        assertEquals(m + "@tf8", u.getTaobaoNick());
        assertEquals(m, u.getMobile());
        assertEquals("ref", u.getRefer());
        MobileRegister r = registers.getMobileRegisterByMobile(m);
        assertEquals(id, r.getUserId());
        // The page starts after the given id, so start r.getId() - 1 with size 1 returns r.
        assertEquals(r.getId(), registers.getMobileRegisterByPageStartId(r.getId() - 1, 1).get(0).getId());
        assertEquals(m, mobiles.getUserMobileByUserId(id).getMobile());
        assertEquals(id, users.saveUserForMobileRegister(m, null));
        try {
            // A blank mobile must throw.
            users.saveUserForMobileRegister(" ", null);
            fail();
        } catch (Exception expected) {
        }
        // Waits over a second so that the new last-login time is strictly after the stored one.
        Thread.sleep(1100);
        registers.updateLastLoginTimeByUserId(id);
        assertTrue(registers.getMobileRegisterByUserId(id).getLastLoginTime().after(r.getLastLoginTime()));
    }

    @Test
    public void bindingAnotherUsersMobileFreezesRegisters() throws Exception {
        // Set two seconds back so the registers made below fall after start.
        Date start = new Date(System.currentTimeMillis() - 2000);
        String ma = "1" + System.nanoTime(), mb = "1" + System.nanoTime();
        long a = users.saveUserForMobileRegister(ma, null), b = users.saveUserForMobileRegister(mb, null);
        long ra = registers.getMobileRegisterByMobile(ma).getId(), rb = registers.getMobileRegisterByMobile(mb).getId();
        assertTrue(mobiles.addOrUpdateUserMobile(a, mb));
        assertEquals(a, registers.getMobileRegisterByMobile(mb).getUserId());
        // Both the taken register rb and a's own register ra are frozen, and ma has no live
        // register left.
        assertEquals(rb, registers.getFreezeMobileRegisterByMobile(mb).get(0).getId());
        assertEquals(ra, registers.getFreezeMobileRegisterByMobile(ma).get(0).getId());
        assertFalse(registers.existMobileRegisterWithMobile(ma));
        assertTrue(registers.existMobileRegisterWithMobile(mb));
        // Each user's contact list still holds that user's original mobile.
        assertEquals(mb, users.getUserContactByUserId(b).get(0).getMobile());
        assertEquals(ma, users.getUserContactByUserId(a).get(0).getMobile());
        assertEquals(mb, mobiles.getUserMobileByUserId(a).getMobile());
        assertEquals(mb, users.getUserById(a).getMobile());
        String frozen = "";
        for (MobileRegister r : registers.queryLatestUnusableMobileRegister(start, 10000)) {
            // Ids are wrapped in commas on both sides so that a search for 12 cannot match 112.
            frozen += "," + r.getId() + ",";
        }
        assertTrue(frozen.contains("," + ra + ",") && frozen.contains("," + rb + ","));
        // The second argument caps the result size.
        assertEquals(1, registers.queryLatestUnusableMobileRegister(start, 1).size());
        // the own mobile again: nothing more is frozen
        assertTrue(mobiles.addOrUpdateUserMobile(a, mb));
        assertEquals(1, registers.getFreezeMobileRegisterByMobile(mb).size());
        // the freed mobile registers a new user, whose nick "<mobile>@tf8" is taken by a
        long c = users.saveUserForMobileRegister(ma, null);
        assertNotEquals(a, c);
        assertNotEquals(ma + "@tf8", users.getUserById(c).getNick());
    }

    @Test
    public void unbindAndBindMobile() throws Exception {
        String m = "1" + System.nanoTime(), m2 = m + "2", m3 = m + "3";
        long id = users.saveUserForMobileRegister(m, null);
        mobiles.deleteMobileByUserId(id);
        assertNull(mobiles.getUserMobileByUserId(id));
        // Deleting sets the user's mobile to "", not null.
        assertEquals("", users.getUserById(id).getMobile());
        mobiles.addUserMobile(change(id, m2, "app"));
        UserMobile um = mobiles.getUserMobileByUserId(id);
        assertEquals(m2, um.getMobile());
        assertEquals("app", um.getFirstFrom());
        assertEquals(m2, users.getUserById(id).getMobile());
        mobiles.updateMobile(change(id, m3, null));
        assertEquals(m3, mobiles.getUserMobileByUserId(id).getMobile());
        assertEquals(m3, users.getUserById(id).getMobile());
        // When a user id is given, the count leaves that user out: m3 counts 1 overall and 0
        // without its own user.
        assertEquals(1, mobiles.countMobileUserByMobile(null, m3));
        assertEquals(0, mobiles.countMobileUserByMobile(id, m3));
        assertEquals(id, mobiles.getUserMobileListByMobile(m3).get(0).getUserId());
        // Refused: user id 0, a blank mobile, and Long.MAX_VALUE as a user id no test creates.
        for (MmsChangeAlipay bad : new MmsChangeAlipay[] {change(0, m, null), change(id, " ", null),
                change(Long.MAX_VALUE, m, null)}) {
            try {
                mobiles.addUserMobile(bad);
                fail();
            } catch (Exception expected) {
            }
        }
        try {
            mobiles.updateMobile(change(id, "", null));
            fail();
        } catch (Exception expected) {
        }
    }

    private static MmsChangeAlipay change(long userId, String mobile, String firstFrom) {
        MmsChangeAlipay mca = new MmsChangeAlipay();
        mca.setUserId(userId);
        mca.setMobile(mobile);
        mca.setFirstFrom(firstFrom);
        return mca;
    }
}
