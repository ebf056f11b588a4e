/*
 * Tests the level and classification managers: the credit level mapping of a stored tb level, the
 * cached UserTfbLevel with its paged queries, and batch add, update and reset of
 * UserClassification rows. Row ids are offsets from base, and JUnit builds a new instance for each
 * test method, so rows from different tests and runs do not collide. tfbLevel saves a row and
 * returns it with its id filled, and ids lists those ids in result order.
 */
package com.cyrirex.user.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.cyrirex.cache.CacheContext;
import com.cyrirex.user.UserCenterContext;
import com.cyrirex.user.constant.UserTbCreditLevel;
import com.cyrirex.user.constant.UserTfbLevelType;
import com.cyrirex.user.domain.TaobaoUserLevel;
import com.cyrirex.user.domain.UserClassification;
import com.cyrirex.user.domain.UserTfbLevel;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.apache.commons.lang.time.DateUtils;
import org.junit.Test;

public class UserLevelTest {

    /**
     * Offsets of up to 12 are added to base within one test.
     */
    private final long base = System.nanoTime() / 1000;

    @Test
    public void storedTaobaoLevelGivesItsCreditLevel() {
        UCTaobaoUserLevelManager manager = UserCenterContext.bean(UCTaobaoUserLevelManager.class);
        TaobaoUserLevel level = new TaobaoUserLevel();
        level.setTbUserId(base);
        level.setCreditLevel(4);
        manager.addTaobaoUserLevel(level);
        // A credit level of 4 maps to LEVEL_1, and 10000001 maps to LEVEL_20.
        assertEquals(UserTbCreditLevel.LEVEL_1, UserTbCreditLevel.getLevel(manager.getTaobaoUserLevelByTbUserId(base)));
        level.setCreditLevel(10000001);
        manager.updateTaobaoUserLevel(level);
        assertEquals(UserTbCreditLevel.LEVEL_20, UserTbCreditLevel.getLevel(manager.getTaobaoUserLevelByTbUserId(base)));
    }

    @Test
    public void siteLevelSavedCachedAndUpdated() {
        UCUserTfbLevelManager manager = UserCenterContext.bean(UCUserTfbLevelManager.class);
        UserTfbLevel level = tfbLevel(base, 1, new Date());
        // This read fills the cache, so after the update the same object comes back until
        // CacheContext.refreshFlag forces a reload.
        UserTfbLevel cached = manager.getUserTfbLevelByUserId(base);
        assertEquals(level.getId(), cached.getId());
        assertEquals(1, cached.getTf8Level());
        level.setTf8Level(2);
        level.setTradeCnt(12);
        manager.updateUserTfbLevel(level);
        assertSame(cached, manager.getUserTfbLevelByUserId(base));
        CacheContext.refreshFlag.set(true);
        try {
            UserTfbLevel fresh = manager.getUserTfbLevelByUserId(base);
            assertEquals(2, fresh.getTf8Level());
            assertEquals(12, fresh.getTradeCnt());
        } finally {
            // Cleared in finally, so later reads go through the cache again even when an assertion
            // fails.
            CacheContext.refreshFlag.set(false);
        }
    }

    @Test
    public void siteLevelsPagedByLevelAndByNextCalcDate() {
        UCUserTfbLevelManager manager = UserCenterContext.bean(UCUserTfbLevelManager.class);
        // a far day that no other row has
        Date day = DateUtils.addDays(DateUtils.truncate(new Date(), Calendar.DATE), 20000 + (int) (base % 10000));
        long a = tfbLevel(base + 1, 3, day).getId();
        long b = tfbLevel(base + 2, 2, day).getId();
        long c = tfbLevel(base + 3, 3, DateUtils.addDays(day, 1)).getId();
        long d = tfbLevel(base + 4, 3, day).getId();
        // Results come in id order after the start id, which is excluded: from a - 1 with page 2
        // the level-3 rows are a and c (b is level 2), and from c only d is left.
        assertEquals(Arrays.asList(a, c), ids(manager.getUserTfbLevelListByTF8LevelAndStartId(UserTfbLevelType.level3, a - 1, 2)));
        assertEquals(Arrays.asList(d), ids(manager.getUserTfbLevelListByTF8LevelAndStartId(UserTfbLevelType.level3, c, 10)));
        // Rows whose next calc date equals day are a, b and d (c is a day later), and starting
        // after a with page 1 gives just b.
        assertEquals(Arrays.asList(a, b, d), ids(manager.getUserTfbLevelListByNextCalcDateAndStartId(day, a - 1, 10)));
        assertEquals(Arrays.asList(b), ids(manager.getUserTfbLevelListByNextCalcDateAndStartId(day, a, 1)));

        Date today = new Date();
        long due = tfbLevel(base + 5, 0, DateUtils.addDays(today, -2)).getId();
        long yesterday = tfbLevel(base + 6, 0, DateUtils.addDays(today, -1)).getId();
        // A date two days back is due, while yesterday and the far day are not.
        List<Long> dueIds = ids(manager.getUserTfbLevelListWithNextCalcDateBeforeYesterday());
        assertTrue(dueIds.contains(due));
        assertTrue(!dueIds.contains(yesterday) && !dueIds.contains(a));
    }

    @Test
    public void classificationsAddedInABatch() {
        UCUserClassificationManager manager = UserCenterContext.bean(UCUserClassificationManager.class);
        // With these arguments, 20 and 2000 classify as GAOFAN, and 11 and 319 as POTENTIAL.
        manager.addUserClassification(Arrays.asList(UserClassification.createUserClassification(base, 20, 2000),
                UserClassification.createUserClassification(base + 1, 11, 319)));
        assertEquals(UserClassification.USER_CATEGORY_GAOFAN, manager.queryUserClassificationByUserId(base).getUserCategory().intValue());
        assertEquals(UserClassification.USER_CATEGORY_POTENTIAL, manager.queryUserClassificationByUserId(base + 1).getUserCategory().intValue());
    }

    @Test
    public void classificationsUpdatedInABatchCachedAndReset() {
        UCUserClassificationManager manager = UserCenterContext.bean(UCUserClassificationManager.class);
        long[] users = {base + 10, base + 11, base + 12};
        List<UserClassification> list = new ArrayList<UserClassification>();
        for (long user : users) {
            list.add(UserClassification.createUserClassification(user, 11, 330));
        }
        manager.addUserClassification(list);
        // Caches users[0] while it is TRANSITION (11 and 330), before the updates below.
        UserClassification cached = manager.queryUserClassificationByUserIdFromCache(users[0]);
        assertEquals(UserClassification.USER_CATEGORY_TRANSITION, cached.getUserCategory().intValue());

        // A limit of 2 resets exactly two rows, and the unlimited call then resets at least the
        // third; afterwards every row carries RESET_FLAG_ALREADY.
        assertEquals(2, manager.batchInitAllRecord(2));
        assertTrue(manager.batchInitAllRecord(Integer.MAX_VALUE) >= 1);
        list.clear();
        for (long user : users) {
            UserClassification stored = manager.queryUserClassificationByUserId(user);
            assertEquals(UserClassification.RESET_FLAG_ALREADY, stored.getResetFlag().intValue());
            // The update sets GAOFAN and orderNum 20, and sets the reset flag back to
            // RESET_FLAG_NONE.
            UserClassification.updateUserClassification(stored, 20, 2000);
            list.add(stored);
        }
        manager.updateUserClassification(list);
        for (long user : users) {
            UserClassification stored = manager.queryUserClassificationByUserId(user);
            assertEquals(UserClassification.USER_CATEGORY_GAOFAN, stored.getUserCategory().intValue());
            assertEquals(20, stored.getOrderNum().intValue());
            assertEquals(UserClassification.RESET_FLAG_NONE, stored.getResetFlag().intValue());
        }
        // The entry cached for users[0] is not replaced by the batch update, while users[1], never
        // cached before, loads with its new category.
        assertSame(cached, manager.queryUserClassificationByUserIdFromCache(users[0]));
        assertEquals(UserClassification.USER_CATEGORY_GAOFAN,
                manager.queryUserClassificationByUserIdFromCache(users[1]).getUserCategory().intValue());
    }

    private static UserTfbLevel tfbLevel(long userId, int tf8Level, Date nextCalcDate) {
        UserTfbLevel level = new UserTfbLevel();
        level.setUserId(userId);
        level.setTf8Level(tf8Level);
        level.setNextCalcDate(nextCalcDate);
        level.setFirstLoginTime(new Date());
        UserCenterContext.bean(UCUserTfbLevelManager.class).saveUserTfbLevel(level);
        return level;
    }

    private static List<Long> ids(List<UserTfbLevel> levels) {
        List<Long> ids = new ArrayList<Long>();
        for (UserTfbLevel level : levels) {
            ids.add(level.getId());
        }
        return ids;
    }
}
