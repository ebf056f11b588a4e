/*
 * Checks how UCUserManager stores alipay accounts on a user and on its contact rows. The first
 * accepted account sticks, later ones are ignored and invalid requests throw. An account already
 * held by five other users is kept only on the contact row. newUser registers a fresh mobile user
 * and change builds the MmsChangeAlipay request.
 */
package com.cyrirex.user.manager;

import com.cyrirex.user.UserCenterContext;
import com.cyrirex.user.domain.UserContact;
import com.cyrirex.user.query.MmsChangeAlipay;

import java.util.Date;
import java.util.List;

import org.junit.Test;

import static org.junit.Assert.*;

public class UserContactTest {

    private final UCUserManager users = UserCenterContext.bean(UCUserManager.class);
    private final UCUserContactManager contacts = UserCenterContext.bean(UCUserContactManager.class);

    @Test
    public void addAlipay() throws Exception {
        long id = newUser();
        String a = "a" + System.nanoTime();
        // Loads the user into the cache before addAlipay, so the following assertion shows that
        // the cached copy is updated as well.
        users.getUserByIdFromCache(id);
        users.addAlipay(change(id, a));
        assertEquals(a, users.getUserById(id).getAlipay());
        assertEquals(a, users.getUserByIdFromCache(id).getAlipay());
        // A second account does not replace the first: the user keeps a and only one contact row
        // exists.
        users.addAlipay(change(id, a + "x"));
        assertEquals(a, users.getUserById(id).getAlipay());
        List<UserContact> cs = users.getUserContactByUserId(id);
        assertEquals(1, cs.size());
        assertEquals(a, cs.get(0).getAlipay());
        assertFalse(contacts.existUserContactByAlipayNotUserId(id, a));
        // A blank account sent through sync leaves the stored account as it was.
        users.syncUserMobileOrAlipay(change(id, "  "));
        assertEquals(a, users.getUserById(id).getAlipay());
        // An unknown user id, user id 0 and a blank account must each throw.
        for (MmsChangeAlipay bad : new MmsChangeAlipay[] {change(Long.MAX_VALUE, a), change(0, a), change(id, " ")}) {
            try {
                users.addAlipay(bad);
                fail();
            } catch (Exception expected) {
            }
        }
    }

    @Test
    public void alipayHeldByFiveOthersIsNotWritten() throws Exception {
        // Two seconds before the test begins, so the update times of the six contact rows written
        // below fall after start.
        Date start = new Date(System.currentTimeMillis() - 2000);
        String a = "five" + System.nanoTime();
        long[] ids = new long[6];
        for (int i = 0; i < ids.length; i++) {
            ids[i] = newUser();
            users.syncUserMobileOrAlipay(change(ids[i], a));
        }
        // Users 0 to 4 get the account, but user 5, arriving when five users already hold it,
        // keeps null on the user while its contact row still records it.
        assertEquals(a, users.getUserById(ids[4]).getAlipay());
        assertNull(users.getUserById(ids[5]).getAlipay());
        assertEquals(a, users.getUserContactByUserId(ids[5]).get(0).getAlipay());
        // Counts the other users holding a: 5 for ids[5] (users 0 to 4), and 4 for ids[0] (users 1
        // to 4).
        assertEquals(5, users.getUserAlipayCount(ids[5], a));
        assertEquals(4, users.getUserAlipayCount(ids[0], a));
        assertEquals(5, users.getUsersByAlipay(a).size());
        assertEquals(users.getUserById(ids[0]).getTaobaoNick(), users.getTaobaoNicksByAlipay(a).get(0));
        assertTrue(contacts.existUserContactByAlipayNotUserId(ids[5], a));
        int found = 0;
        for (UserContact c : contacts.getUserContactByUpdateTime(start, 100000)) {
            found += a.equals(c.getAlipay()) ? 1 : 0;
        }
        assertEquals(6, found);
        // The limit caps the page, so a limit of 1 returns a single row.
        assertEquals(1, contacts.getUserContactByUpdateTime(start, 1).size());
    }

    private long newUser() throws Exception {
        return users.saveUserForMobileRegister("1" + System.nanoTime(), null);
    }

    private static MmsChangeAlipay change(long userId, String alipay) {
        MmsChangeAlipay mca = new MmsChangeAlipay();
        mca.setUserId(userId);
        mca.setAlipayAccount(alipay);
        return mca;
    }
}
