/*
 * Works out a user's level-review schedule, and how many more trades reach the next level, from a
 * UserTfbLevel record. The schedule methods read the stored next calculation date and the first
 * login time. The trade method adds the online and mall trade counts. It then looks up the
 * threshold in the private LevelTradeCount table, using the level given by
 * UserTfbLevelType.getLevelType.
 */
package com.cyrirex.user.utils;

import com.cyrirex.common.utils.Tf8DateUtils;
import com.cyrirex.user.constant.UserTfbLevelType;
import com.cyrirex.user.domain.UserTfbLevel;

import java.util.Date;

import org.apache.commons.lang.time.DateUtils;

/**
 * 用户等级实体工具
 *
 *
 */
public class UCUserTfbLevelHelper {

    /**
     * 获取下次分析时间
     *
     * @param tf8UserLevel
     * @return
     */
    public static String getNextCalcDate(UserTfbLevel tf8UserLevel) {
        Date now = new Date();
        // A missing or past next date is replaced by now plus three months.
        Date result = tf8UserLevel != null && tf8UserLevel.getNextCalcDate() != null && !tf8UserLevel.getNextCalcDate().before(now) ?
                tf8UserLevel.getNextCalcDate() : DateUtils.addMonths(now, 3);
        return Tf8DateUtils.getFormatForDay(result);
    }

    /**
     * 获取用户统计计算开始时间
     *
     * @param tf8UserLevel
     * @return
     */
    public static Date getPreCalcDateStart(UserTfbLevel tf8UserLevel) {
        Date now = new Date();
        // A start is given only when the next date is not past and the first login is at least
        // three months old; it is then fifteen months before the next date.
        Date result = tf8UserLevel != null && tf8UserLevel.getNextCalcDate() != null && tf8UserLevel.getFirstLoginTime() != null && !tf8UserLevel.getNextCalcDate().before(now) && !now.before(DateUtils.addMonths(tf8UserLevel.getFirstLoginTime(), 3)) ?
                DateUtils.addMonths(tf8UserLevel.getNextCalcDate(), -15) : null;

        // Clamped to first login: a login four months ago with the next date two months ahead
        // gives thirteen months ago, so the first login is used instead.
        if (result != null && result.before(tf8UserLevel.getFirstLoginTime())) {
            result = tf8UserLevel.getFirstLoginTime();
        }

        return result;
    }

     /**
     * 获取升到下一个分析等级所需的有效交易量
     * @param tf8UserLevel
     * @return
     */
    public static int getNextLevelTradeCount(UserTfbLevel tf8UserLevel) {
        int tradeCount = tf8UserLevel == null ? 0 : tf8UserLevel.getTradeCnt() + tf8UserLevel.getTradeCntMall();
        return LevelTradeCount.getNextLevelTradeCount(UserTfbLevelType.getLevelType(tf8UserLevel), tradeCount);
    }

    /**
     * 用户等级对于的交易量
     *
     * @param tf8LevelType
     * @param minCount
     * @param maxCount
     * @param nextMinCount
     */
    private enum LevelTradeCount {

        level_0(UserTfbLevelType.level0, 0, 2, 3),
        level_1(UserTfbLevelType.level1, 3, 9, 10),
        level_2(UserTfbLevelType.level2, 10, 29, 30),
        level_3(UserTfbLevelType.level3, 30, 99, 100),
        level_4(UserTfbLevelType.level4, 100, Integer.MAX_VALUE, Integer.MAX_VALUE);

        private static final LevelTradeCount[] values = LevelTradeCount.values();

        private UserTfbLevelType tf8LevelType;
        private int minCount;
        private int maxCount;
        private int nextMinCount;

        LevelTradeCount(UserTfbLevelType tf8LevelType, int minCount, int maxCount, int nextMinCount) {
            this.tf8LevelType = tf8LevelType;
            this.minCount = minCount;
            this.maxCount = maxCount;

            this.nextMinCount = nextMinCount;
        }

        /**
         * 获取下一个平台等级所需的在交易量
         *
         * @param tf8LevelType
         * @param currentTradeCount
         * @return
         */
        private static int getNextLevelTradeCount(UserTfbLevelType tf8LevelType, int currentTradeCount) {

            // The top level has no next level, so -1 is returned whatever the count.
            if (level_4.tf8LevelType.equals(tf8LevelType)) {
                return -1;
            }

            currentTradeCount = currentTradeCount < 0 ? 0 : currentTradeCount;

            for (LevelTradeCount tradeCount : values) {
                if (tradeCount.tf8LevelType.equals(tf8LevelType)) {
                    // A count already past this level's maximum returns 0; otherwise the gap is
                    // returned, e.g. level1 with 7 trades gives 10 - 7 = 3.
                    if (currentTradeCount > tradeCount.maxCount) {
                        return 0;
                    } else {
                        return tradeCount.nextMinCount - currentTradeCount;
                    }
                }
            }

            // A level type not found in the table gets 3, the level1 minimum.
            return level_1.minCount;
        }
    }
}
