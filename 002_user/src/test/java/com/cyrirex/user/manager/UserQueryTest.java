/*
 * Tests the user manager's counts, pages and lookups, and its update and cache behaviour, against
 * the shared store. The first test takes baseline counts, registers three mobile users, and then
 * expects each count to rise by exactly three. That only holds if nothing else adds users in the
 * same window. The second test follows one user through an update, a cached read, a refresh and a
 * deletion.
 */
package com.cyrirex.user.manager;

import com.cyrirex.user.UserCenterContext;
import com.cyrirex.user.domain.User;
import com.cyrirex.user.domain.register.TaoBaoRegister;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import org.junit.Test;

import static org.junit.Assert.*;

public class UserQueryTest {

    private final UCUserManager users = UserCenterContext.bean(UCUserManager.class);

    @Test
    public void queriesAndCounts() throws Exception {
        // The window starts two seconds back and ends an hour ahead, so users registered below
        // fall inside it.
        Date from = new Date(System.currentTimeMillis() - 2000), to = new Date(from.getTime() + 3600000);
        int first = users.countByFirstLoginTime(from, to), last = users.countByLastLoginTime(from, to);
        int since = users.getUserCountByFirstLoginTime(from), all = users.countMMsUsers();
        int wrong = users.getUserCountByWrongTBNick();
        // A nanoTime suffix makes the mobile numbers new to the store on each run.
        String m = "1" + System.nanoTime();
        long id = users.saveUserForMobileRegister(m, null);
        long id2 = users.saveUserForMobileRegister(m + "2", null);
        users.saveUserForMobileRegister(m + "3", null);
        // This expects mobile registration to set both the first and the last login time to now.
        assertEquals(first + 3, users.countByFirstLoginTime(from, to));
        assertEquals(last + 3, users.countByLastLoginTime(from, to));
        // A reversed range or a null start is expected to count nothing.
        assertEquals(0, users.countByFirstLoginTime(to, from));
        assertEquals(0, users.countByLastLoginTime(null, to));
        assertEquals(since + 3, users.getUserCountByFirstLoginTime(from));
        assertEquals(all + 3, users.countMMsUsers());
        // Checks paging by offset: entries 1 and 2 of a page of three starting at offset 0 must
        // equal a page of two starting at offset 1.
        assertEquals(ids(users.getMMsUsersList(3, 0)).subList(1, 3), ids(users.getMMsUsersList(2, 1)));
        // Users registered by mobile are expected to be counted by the wrong Taobao nick query.
        assertEquals(wrong + 3, users.getUserCountByWrongTBNick());
        assertTrue(ids(users.getUserByWrongTBNick(wrong + 3, 0)).contains(id));
        assertEquals(ids(users.getUserByWrongTBNick(3, 0)).subList(1, 3), ids(users.getUserByWrongTBNick(2, 1)));
        // Starting at id - 1 with a page of one is expected to yield just this user, so the start
        // id is excluded and the results follow id order.
        assertEquals(Arrays.asList(id), ids(users.getUserByPageStartId(id - 1, 1)));
        assertEquals(Arrays.asList(id), ids(users.getUserListByFirstLoginDate(new Date(), id - 1, 1)));
        // The ids are asked for in reverse order but come back in ascending order.
        assertEquals(Arrays.asList(id, id2), ids(users.getUserByIds(Arrays.asList(id2, id))));
        assertEquals(Arrays.asList(id), ids(users.getUserByMobile(m)));
        // The nick of a mobile-registered user is expected to be the mobile number followed by
        // "@tf8".
        assertEquals(Long.valueOf(id), users.getUserIdByUserNick(m + "@tf8"));
        assertNull(users.getUserIdByUserNick(" "));
        assertEquals(Long.valueOf(id), users.getUserByTbNick(m + "@tf8").getId());
        // a nick that no user holds is found through the open id of a Taobao register
        String nick = "tb" + System.nanoTime();
        UCBaichuanUserInfoConverManager conv = UserCenterContext.bean(UCBaichuanUserInfoConverManager.class);
        TaoBaoRegister r = new TaoBaoRegister();
        r.setUserId(id2);
        // Builds the open id from the nick through the converter's two steps, then stores it in a
        // register for id2.
        r.setTbUserOpenId(conv.getMixedOpenIdByMixedUserNick(conv.getMixedNickByUserNick(nick)));
        UserCenterContext.bean(UCTaoBaoRegisterManager.class).addTaoBaoRegister(r);
        assertEquals(Long.valueOf(id2), users.getUserByTbNick(nick).getId());
    }

    @Test
    public void upkeep() throws Exception {
        long id = users.saveUserForMobileRegister("1" + System.nanoTime(), "r1");
        users.updateMmsUsersReferByUserId(id, "r2");
        User change = new User();
        change.setId(id);
        change.setLevel(3);
        // A fixed past instant, which the login refresh below must exceed.
        change.setLastLoginTime(new Date(946684800000L));
        users.updateUser(change);
        User u = users.getUserById(id);
        assertEquals(3, u.getLevel());
        assertEquals("r2", u.getRefer());
        assertNotNull(u.getNick());
        assertEquals(946684800000L, u.getLastLoginTime().getTime());
        // Reading here fills the cache, so the direct update of the refer below is not seen by the
        // next cached read.
        users.getUserByIdFromCache(id);
        users.updateMmsUsersReferByUserId(id, "r3");
        assertEquals("r2", users.getUserByIdFromCache(id).getRefer());
        // Refreshing the login time is expected to return the stored row and also refresh the
        // cache, as the next assertion checks.
        User fresh = users.updateUserForLastLoginTime(id);
        assertEquals("r3", fresh.getRefer());
        assertTrue(fresh.getLastLoginTime().getTime() > 946684800000L);
        assertEquals("r3", users.getUserByIdFromCache(id).getRefer());
        users.deleteUserByUserId(id);
        assertNull(users.getUserById(id));
    }

    /**
     * Maps users to their ids, keeping the order of the list.
     */
    private static List<Long> ids(List<User> list) {
        List<Long> ids = new ArrayList<Long>();
        for (User u : list) {
            ids.add(u.getId());
        }
        return ids;
    }
}
