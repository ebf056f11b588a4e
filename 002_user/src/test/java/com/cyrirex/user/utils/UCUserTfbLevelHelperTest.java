/*
 * Tests the static helper for the TFB level: the next calculation date, the start of the previous
 * calculation period, and the trades still needed for the next level. Each input is built with
 * level(), which splits a trade total between ordinary and mall trades.
 */
package com.cyrirex.user.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.cyrirex.common.utils.Tf8DateUtils;
import com.cyrirex.user.domain.UserTfbLevel;

import java.util.Date;

import org.apache.commons.lang.time.DateUtils;
import org.junit.Test;

public class UCUserTfbLevelHelperTest {

    @Test
    public void nextCalcDateKeepsAFutureDateElseThreeMonthsOn() {
        Date now = new Date();
        String inThreeMonths = Tf8DateUtils.getFormatForDay(DateUtils.addMonths(now, 3));
        // A null level or a next date in the past gives today plus three months, formatted as a
        // day.
        assertEquals(inThreeMonths, UCUserTfbLevelHelper.getNextCalcDate(null));
        assertEquals(inThreeMonths, UCUserTfbLevelHelper.getNextCalcDate(level(DateUtils.addDays(now, -1), null, 0, 0)));
        Date future = DateUtils.addDays(now, 10);
        assertEquals(Tf8DateUtils.getFormatForDay(future), UCUserTfbLevelHelper.getNextCalcDate(level(future, null, 0, 0)));
    }

    @Test
    public void preCalcStartIsFifteenMonthsBeforeTheNextDateButNotBeforeFirstLogin() {
        Date now = new Date();
        Date next = DateUtils.addDays(now, 10);
        Date firstLogin = DateUtils.addYears(now, -3);
        // The start is expected fifteen months before the next date, or the first login when that
        // is later. A first login two months back, or a next date already past, gives null.
        assertEquals(DateUtils.addMonths(next, -15), UCUserTfbLevelHelper.getPreCalcDateStart(level(next, firstLogin, 0, 0)));
        Date recentLogin = DateUtils.addMonths(now, -4);
        assertEquals(recentLogin, UCUserTfbLevelHelper.getPreCalcDateStart(level(next, recentLogin, 0, 0)));
        assertNull(UCUserTfbLevelHelper.getPreCalcDateStart(level(next, DateUtils.addMonths(now, -2), 0, 0)));
        assertNull(UCUserTfbLevelHelper.getPreCalcDateStart(level(DateUtils.addDays(now, -1), firstLogin, 0, 0)));
    }

    @Test
    public void nextLevelTradeCountCountsBothKindsOfTrade() {
        // Worked examples: level 1 with 4 trades (2 ordinary, 2 mall) still needs 6, and with 12
        // it needs 0. Level 0 with -5 (-3 and -2) needs 3, the same as a null level. Level 4 gives
        // -1.
        assertEquals(3, UCUserTfbLevelHelper.getNextLevelTradeCount(null));
        assertEquals(6, UCUserTfbLevelHelper.getNextLevelTradeCount(level(null, null, 1, 4)));
        assertEquals(0, UCUserTfbLevelHelper.getNextLevelTradeCount(level(null, null, 1, 12)));
        assertEquals(3, UCUserTfbLevelHelper.getNextLevelTradeCount(level(null, null, 0, -5)));
        assertEquals(-1, UCUserTfbLevelHelper.getNextLevelTradeCount(level(null, null, 4, 500)));
    }

    private static UserTfbLevel level(Date nextCalcDate, Date firstLoginTime, int tf8Level, int trades) {
        UserTfbLevel level = new UserTfbLevel();
        level.setNextCalcDate(nextCalcDate);
        level.setFirstLoginTime(firstLoginTime);
        level.setTf8Level(tf8Level);
        // Integer division truncates toward zero, so 5 splits into 3 and 2, and -5 into -3 and -2.
        level.setTradeCnt(trades - trades / 2);
        level.setTradeCntMall(trades / 2);
        return level;
    }
}
