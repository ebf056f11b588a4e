/*
 * Maps a Taobao credit point total to one of 21 levels by scanning fixed point ranges in
 * declaration order, with LEVEL_20 open-ended.
 */
package com.cyrirex.user.constant;

import com.cyrirex.user.domain.TaobaoUserLevel;

public enum UserTbCreditLevel {
	LEVEL_0(0, 3, 0),
    LEVEL_1(4, 10, 1),
    LEVEL_2(11, 40, 2),
    LEVEL_3(41, 90, 3),
    LEVEL_4(91, 150, 4),
    LEVEL_5(151, 250, 5),
    LEVEL_6(251, 500, 6),
    LEVEL_7(501, 1000, 7),
    LEVEL_8(1001, 2000, 8),
    LEVEL_9(2001, 5000, 9),
    LEVEL_10(5001, 10000, 10),
    LEVEL_11(10001, 20000, 11),
    LEVEL_12(20001, 50000, 12),
    LEVEL_13(50001, 100000, 13),
    LEVEL_14(100001, 200000, 14),
    LEVEL_15(200001, 500000, 15),
    LEVEL_16(500001, 1000000, 16),
    LEVEL_17(1000001, 2000000, 17),
    LEVEL_18(2000001, 5000000, 18),
    LEVEL_19(5000001, 10000000, 19),
    LEVEL_20(10000001, 0, 20);
    
    private int minPoint;
    private int maxPoint;
    private int level;

    private UserTbCreditLevel(int minPoint, int maxPoint, int level) {
        this.minPoint = minPoint;
        this.maxPoint = maxPoint;
        this.level = level;
    }
    
    /**
     * A cached copy of values(), so each lookup does not clone the array again.
     */
    private static UserTbCreditLevel [] values;
    
    static {
        values = UserTbCreditLevel.values();
    }
    
    /**
     * Reads the credit value and returns the first level whose inclusive range holds it: 95 points
     * fall in 91–150 and give LEVEL_4.
     */
    public static UserTbCreditLevel getLevel(TaobaoUserLevel taobaoUserLevel) {
        int creditPoint = taobaoUserLevel.getCreditLevel();

        // maxPoint 为 0 表示没有上限
        for (UserTbCreditLevel level : values) {
            if (creditPoint >= level.getMinPoint() && (creditPoint <= level.getMaxPoint() || level.getMaxPoint() == 0)) {
                return level;
            }
        }
        // Reached only by negative points, since the ranges cover every total from 0 upward.
        return LEVEL_0;
    }

    public int getLevel() {
        return level;
    }

    public int getMinPoint() {
        return minPoint;
    }

    public int getMaxPoint() {
        return maxPoint;
    }
}
