/*
 * Tests the message info, message summary and notice managers together. It covers adding fanli and
 * personal messages, paging personal messages by last id across the current and the previous
 * month's table, merging notices into the user's message list, and the unread counts that
 * summaries keep and reading clears. User ids come from the static counter ID, seeded with
 * nanoTime and incremented by each test, so every test owns fresh rows. my builds a personal
 * message backdated by ago milliseconds; fanli builds a fanli message.
 */
package com.cyrirex.user.manager;

import com.cyrirex.common.utils.Tf8DateUtils;
import com.cyrirex.user.UserCenterContext;
import com.cyrirex.user.domain.message.UserMessageInfo;
import com.cyrirex.user.domain.message.UserMessageSummary;
import com.cyrirex.user.domain.message.UserNoticeInfo;
import com.cyrirex.user.utils.UCUserMessageUtil;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.concurrent.atomic.AtomicLong;
import java.util.stream.Collectors;

import org.apache.commons.lang.time.DateUtils;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

public class UserMessageTest {

    /**
     * Static, so every test instance draws from one counter and no two tests get the same user id.
     */
    private static final AtomicLong ID = new AtomicLong(System.nanoTime());

    private final UCUserMessageInfoManager msg = UserCenterContext.bean(UCUserMessageInfoManager.class);
    private final UCUserMessageSummaryManager sm = UserCenterContext.bean(UCUserMessageSummaryManager.class);
    private final UCUserNoticeInfoManager nm = UserCenterContext.bean(UCUserNoticeInfoManager.class);

    private static UserMessageInfo my(long u, String text, long ago) {
        // my passes 100 and fanli passes 102 as the second argument, and each add method refuses a
        // message built the other way.
        UserMessageInfo m = UserMessageInfo.createMyMessageInfo(u, 100, text, null, null);
        m.setCreateTime(new Date(System.currentTimeMillis() - ago));
        return m;
    }

    private static UserMessageInfo fanli(long u) {
        return UserMessageInfo.createFanliMessageInfo(u, 102, "fanli" + u, null, null, 1L);
    }

    private static List<Long> ids(List<UserMessageInfo> list) {
        return list.stream().map(UserMessageInfo::getId).collect(Collectors.toList());
    }

    private static List<Long> ids(UserMessageInfo... list) {
        return ids(Arrays.asList(list));
    }

    /**
     * Unread counts in the order messages, fanli messages, comments.
     */
    private List<Integer> counts(long u) {
        UserMessageSummary s = sm.getMessageSummaryByUserId(u);
        return Arrays.asList(s.getMessageCount(), s.getFanliMessageCount(), s.getCommentCount());
    }

    @Test
    public void addedMessagesAreLatestListedAndDeleted() throws Exception {
        long u = ID.incrementAndGet();
        UserMessageInfo f = fanli(u);
        UserMessageInfo m = my(u, "m", 0);
        msg.addFanliMessageInfo(f);
        msg.addMyMessageInfo(m);
        assertEquals(f.getId(), msg.getLatestFanliMessageByUserId(u).getId());
        assertEquals(m.getId(), msg.getLatestMyMessageByUserId(u).getId());
        assertEquals(ids(m), ids(msg.getMyMessageInfos(u, null, 10)));
        msg.deleteUserMessageInfoById(m.getId());
        assertNull(msg.getLatestMyMessageByUserId(u));
    }

    @Test
    public void messageCountAddsUnreadNotices() throws Exception {
        long u = ID.incrementAndGet();
        msg.addMyMessageInfo(my(u, "m", 0));
        // The count without the flag is the user's one unread message plus the unread notice count
        // for 0.
        assertEquals(1 + nm.getUnReadNoticeCount(0), (int) sm.getMessageCount(u, false));
    }

    @Test
    public void wrongShowTypeRefused() {
        long u = ID.incrementAndGet();
        try {
            msg.addFanliMessageInfo(my(u, "m", 0));
            fail();
        } catch (Exception expected) {
        }
        try {
            msg.addMyMessageInfo(fanli(u));
            fail();
        } catch (Exception expected) {
        }
        // The refused adds leave no summary and no messages behind.
        assertNull(sm.getMessageSummaryByUserId(u));
        assertNull(msg.getLatestFanliMessageByUserId(u));
        assertNull(msg.getLatestMyMessageByUserId(u));
    }

    @Test
    public void mergedListOfNoticesAndMyMessagesNewestFirst() throws Exception {
        long u = ID.incrementAndGet();
        String k = "k" + u;
        UserNoticeInfo n = new UserNoticeInfo();
        n.setNoticeContent("notice" + k);
        // The notice, an hour old, falls between old (two hours) and new (now); filtering on the
        // suffix k drops other tests' notices and the fanli message.
        n.setCreated(new Date(System.currentTimeMillis() - 3600000));
        nm.addUserNoticeInfo(n);
        msg.addMyMessageInfo(my(u, "old" + k, 7200000));
        msg.addMyMessageInfo(my(u, "new" + k, 0));
        msg.addFanliMessageInfo(fanli(u));
        List<UserMessageInfo> all = msg.getUserMessage(u);
        assertEquals(Arrays.asList("new" + k, "notice" + k, "old" + k), all.stream()
                .map(UserMessageInfo::getMessageContent).filter(c -> c != null && c.endsWith(k))
                .collect(Collectors.toList()));
        // The whole merged list must never go forward in create time.
        for (int i = 1; i < all.size(); i++) {
            assertTrue(!all.get(i).getCreateTime().after(all.get(i - 1).getCreateTime()));
        }
    }

    @Test
    public void pagesByLastIdWithPreviousMonthAndDelete() throws Exception {
        long u = ID.incrementAndGet();
        UserMessageInfo[] m = new UserMessageInfo[5];
        for (int i = 0; i < 5; i++) {
            msg.addMyMessageInfo(m[i] = my(u, "m" + i, 0));
        }
        msg.addFanliMessageInfo(fanli(u));
        // Rows 0-2 go to an older month: row 0 before the 30-day window, rows 1 and 2 inside it.
        Date start = Tf8DateUtils.getDayStartTimeWithDayCalcuAmount(-30);
        // fb is true when the day 30 days back lies in an earlier month table than today;
        // otherwise the rows are moved to the month before that day, wholly outside the window.
        String before = UCUserMessageUtil.getTableNumber(start);
        boolean fb = !before.equals(UCUserMessageUtil.getTableNumber(null));
        String table = fb ? before : UCUserMessageUtil.getTableNumber(DateUtils.addMonths(start, -1));
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        for (int i = 0; i < 3; i++) {
            // Create times are start - 1s, start and start + 1s, which puts row 0 just before the
            // window start.
            UserCenterContext.execute("UPDATE uc_user_message_info SET table_number = '" + table
                    + "', create_time = '" + format.format(DateUtils.addSeconds(start, i - 1))
                    + "' WHERE id = " + m[i].getId());
        }
        assertEquals(ids(m[4], m[3]), ids(msg.getMyMessageInfos(u, null, 2)));
        // With fb, paging from m4 carries on into the older table and yields m2 after m3; m0 never
        // appears because it lies outside the window.
        assertEquals(fb ? ids(m[3], m[2]) : ids(m[3]), ids(msg.getMyMessageInfos(u, m[4].getId(), 2)));
        assertEquals(fb ? ids(m[2], m[1]) : ids(), ids(msg.getMyMessageInfos(u, m[3].getId(), 5)));
        List<Long> all = fb ? ids(m[4], m[3], m[2], m[1]) : ids(m[4], m[3]);
        // A last id of 0 pages from the newest message, the same as null.
        assertEquals(all, ids(msg.getMyMessageInfos(u, 0L, 9)));
        assertEquals(all, ids(msg.getUserMessageInfoByUserId(u)));
        // After deleting rows 2 to 4, only m1 is left, and only when it sits in the older table
        // inside the window.
        for (int i = 2; i < 5; i++) {
            msg.deleteUserMessageInfoById(m[i].getId());
        }
        assertEquals(fb ? ids(m[1]) : ids(), ids(msg.getMyMessageInfos(u, null, 9)));
        UserMessageInfo latest = msg.getLatestMyMessageByUserId(u);
        assertEquals(fb ? m[1].getId() : null, latest == null ? null : latest.getId());
        // The fanli message is listed separately and is unaffected.
        assertEquals(1, msg.getFanliMessageInfos(u, null, 9).size());
    }

    @Test
    public void unreadCountsClearedWhenReadAndCountByVersion() throws Exception {
        long u = ID.incrementAndGet();
        msg.addFanliMessageInfo(fanli(u));
        assertEquals(Arrays.asList(0, 1, 0), counts(u));
        msg.addMyMessageInfo(my(u, "m", 0));
        // Raises the unread comment count by 3.
        sm.incCommentCount(u, 3);
        assertEquals(Arrays.asList(1, 1, 3), counts(u));
        int n = nm.getUnReadNoticeCount(0);
        // messages 1, rebate 1, comments 3: below 7.8 messages only, from 7.8 with rebates, from 9.5 with comments
        assertEquals(1 + n, sm.getMessageCount(u, 7.7));
        assertEquals(2 + n, sm.getMessageCount(u, 7.8));
        assertEquals(5 + n, sm.getMessageCount(u, 9.5));
        // The true flag gives messages plus fanli messages, without comments.
        assertEquals(2 + n, (int) sm.getMessageCount(u, true));
        sm.desCommentCount(u, 1);
        assertEquals(Arrays.asList(1, 1, 2), counts(u));
        sm.clearCommentMessageCount(u);
        // Reading the fanli list clears the fanli count, and reading the personal list clears the
        // message count.
        msg.getFanliMessageInfos(u, null, 9);
        assertEquals(Arrays.asList(1, 0, 0), counts(u));
        msg.getMyMessageInfos(u, null, 9);
        assertEquals(Arrays.asList(0, 0, 0), counts(u));
        msg.addMyMessageInfo(my(u, "m2", 0));
        assertEquals(Arrays.asList(1, 0, 0), counts(u));
        // Reading all messages also clears the message count raised by m2.
        msg.getUserMessageInfoByUserId(u);
        assertEquals(Arrays.asList(0, 0, 0), counts(u));
    }
}
