/*
 * Sesame credit score bands, each with a level number, an inclusive score range and a description,
 * looked up by score.
 */
package com.cyrirex.user.constant;

public enum UserZmxyLevel {
    /**一般的用户*/
    LEVEL_1(1, 350, 600, "一般"),
    /**比较好的用户*/
    LEVEL_2(2, 601, 650, "良好"),
    /**优质的用户*/
    LEVEL_3(3, 651, 750, "优秀"),
    /**优质的用户*/
    LEVEL_4(4, 751, 10000, "极好");

    private int level;
    private int scoreBegin;
    private int scoreEnd;
    private String levelDesc;


    private UserZmxyLevel(int level, int scoreBegin, int scoreEnd, String levelDesc) {
        this.level = level;
        this.scoreBegin = scoreBegin;
        this.scoreEnd = scoreEnd;
        this.levelDesc = levelDesc;
    }

    public String getLevelDesc() {
        return levelDesc;
    }

    public int getScoreBegin() {
        return scoreBegin;
    }

    public int getScoreEnd() {
        return scoreEnd;
    }

    public int getLevel() {
        return level;
    }

    /**
     * 根据积分判断芝麻信用等级
     */
    public static UserZmxyLevel getZmxyLevelByScore(int score) {
        // Bands are checked in declaration order with both ends inclusive: 620 falls in 601–650
        // and yields LEVEL_2.
        UserZmxyLevel[] levels = UserZmxyLevel.values();
        for (UserZmxyLevel level : levels) {
            if (score >= level.getScoreBegin() && score <= level.getScoreEnd()) {
                return level;
            }
        }
        // Scores that no band covers, below 350 or above 10000, are reported as LEVEL_1.
        return LEVEL_1;
    }
}
