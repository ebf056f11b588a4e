/*
 * Tests the notice manager and the message summary manager together against the shared store,
 * using beans taken from UserCenterContext. Each test adds notices and then reads them back
 * through the global list, the full list and each user's own list, checking the order, the unread
 * counts and the deletions. User ids and titles come from System.nanoTime, so a run starts with
 * users that hold no per-user deletions or summaries. The newer notice is always expected first in
 * every list.
 */
package com.cyrirex.user.manager;

import com.cyrirex.user.UserCenterContext;
import com.cyrirex.user.domain.message.UserMessageInfo;
import com.cyrirex.user.domain.message.UserNoticeInfo;

import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.stream.Collectors;

import org.apache.commons.lang.time.DateUtils;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class UserNoticeTest {

    private final UCUserNoticeInfoManager nm = UserCenterContext.bean(UCUserNoticeInfoManager.class);
    private final UCUserMessageSummaryManager sm = UserCenterContext.bean(UCUserMessageSummaryManager.class);

    /**
     * Creates and stores one notice with a null or given creation date. Callers read getId() from
     * the returned object, so they rely on addUserNoticeInfo filling the id in.
     */
    private UserNoticeInfo add(String title, Date created) throws Exception {
        UserNoticeInfo n = new UserNoticeInfo();
        n.setTitle(title);
        n.setNoticeContent("content " + title);
        n.setCreated(created);
        nm.addUserNoticeInfo(n);
        return n;
    }

    private static List<Long> ids(List<UserNoticeInfo> list) {
        return list.stream().map(UserNoticeInfo::getId).collect(Collectors.toList());
    }

    /**
     * Reads a user's own notice list and returns the id of its head, checking that the head has
     * show type 3.
     */
    private long firstId(long userId) {
        List<UserMessageInfo> list = nm.getAllUserNoticeListByUserId(userId);
        assertEquals(Integer.valueOf(3), list.get(0).getShowType());
        return list.get(0).getId();
    }

    @Test
    public void addedNoticeIsListedFirstAndDeleted() throws Exception {
        UserNoticeInfo n = add("notice" + System.nanoTime(), null);
        assertEquals(n.getId(), nm.getUserNoticeInfoList().get(0).getId());
        // A fresh nanoTime user id has no deletions of its own, so that user's list must start
        // with the notice just added.
        assertEquals(n.getId(), firstId(System.nanoTime()));
        nm.deleteUserNoticeInfo(n.getId(), 1);
        assertFalse(ids(nm.getUserNoticeInfoList()).contains(n.getId()));
    }

    @Test
    public void listsPerUserDeletionAndUnreadCount() throws Exception {
        long a = System.nanoTime();
        // Two neighbouring ids stand for two users, so a deletion for one can be checked against
        // the other.
        long b = a + 1;
        // Sizes are checked against this baseline because the store is shared with other tests and
        // runs.
        int before = nm.getUserNoticeInfoList().size();
        // Dated four months back, this notice is expected only in getAllUserNoticeInfoList. Three
        // notices are added, but the plain list grows by two.
        UserNoticeInfo old = add("old" + a, DateUtils.addMonths(new Date(), -4));
        UserNoticeInfo n1 = add("n1" + a, null);
        assertEquals(n1.getId(), firstId(b));
        // Reading user b's list is expected to point b's summary at n1.
        assertEquals(n1.getId(), (long) sm.getMessageSummaryByUserId(b).getFromNoticeId());
        UserNoticeInfo n2 = add("n2" + a, new Date());
        List<UserNoticeInfo> list = nm.getUserNoticeInfoList();
        assertEquals(before + 2, list.size());
        assertEquals(ids(list.subList(0, 2)), ids(Arrays.asList(n2, n1)));
        assertTrue(ids(nm.getAllUserNoticeInfoList()).contains(old.getId()));
        // Unread counts go by newer notices: n1 has one newer notice (n2), and n2 has none. Once
        // n2 is deleted, n1 drops to 0.
        assertEquals(1, nm.getUnReadNoticeCount(n1.getId()));
        assertEquals(0, nm.getUnReadNoticeCount(n2.getId()));

        n2.setTitle("changed" + a);
        nm.updateUserNoticeInfo(n2);
        assertEquals("changed" + a, nm.getUserNoticeInfoList().get(0).getTitle());

        // Deletes n2 for user a only. Afterwards a's list and summary fall back to n1, while b
        // still sees n2.
        nm.deleteUserNoticeByUserId(a, n2.getId());
        assertEquals(n1.getId(), firstId(a));
        assertEquals(n2.getId(), firstId(b));
        assertEquals(n1.getId(), nm.getLatestUserNoticeInfoByUserId(a).getId());
        assertEquals(n2.getId(), nm.getLatestUserNoticeInfoByUserId(b).getId());
        assertEquals(n1.getId(), (long) sm.getMessageSummaryByUserId(a).getFromNoticeId());
        assertEquals(n2.getId(), (long) sm.getMessageSummaryByUserId(b).getFromNoticeId());
        assertEquals(0, sm.getMessageCount(b, 9.5));

        // Deleting with the notice id removes n2 for everyone, even from the full list.
        nm.deleteUserNoticeInfo(n2.getId(), 1);
        assertEquals(n1.getId(), nm.getUserNoticeInfoList().get(0).getId());
        assertFalse(ids(nm.getAllUserNoticeInfoList()).contains(n2.getId()));
        assertEquals(0, nm.getUnReadNoticeCount(n1.getId()));
    }
}
