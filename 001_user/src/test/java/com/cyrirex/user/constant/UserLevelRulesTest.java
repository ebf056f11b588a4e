/*
 * Pins the boundaries of the UserZmxyLevel, UserTbCreditLevel and UserTfbLevelType lookups,
 * including inputs below, above or outside their ranges.
 */
package com.cyrirex.user.constant;

import static org.junit.Assert.assertEquals;

import com.cyrirex.user.domain.TaobaoUserLevel;
import com.cyrirex.user.domain.UserTfbLevel;

import org.junit.Test;

public class UserLevelRulesTest {

    @Test
    public void zmxyLevelsCoverTheirInclusiveRanges() {
        assertEquals(UserZmxyLevel.LEVEL_1, UserZmxyLevel.getZmxyLevelByScore(350));
        // 600/601 sit on the LEVEL_1/LEVEL_2 edge and 750/751 on the LEVEL_3/LEVEL_4 edge, so both
        // ends of a range count as inside. A score of 100, below 350, still gives LEVEL_1.
        assertEquals(UserZmxyLevel.LEVEL_1, UserZmxyLevel.getZmxyLevelByScore(600));
        assertEquals(UserZmxyLevel.LEVEL_2, UserZmxyLevel.getZmxyLevelByScore(601));
        assertEquals(UserZmxyLevel.LEVEL_3, UserZmxyLevel.getZmxyLevelByScore(750));
        assertEquals(UserZmxyLevel.LEVEL_4, UserZmxyLevel.getZmxyLevelByScore(751));
        assertEquals(UserZmxyLevel.LEVEL_1, UserZmxyLevel.getZmxyLevelByScore(100));
    }

    @Test
    public void taobaoCreditLevelsFollowThePoints() {
        assertEquals(UserTbCreditLevel.LEVEL_0, UserTbCreditLevel.getLevel(credit(3)));
        assertEquals(UserTbCreditLevel.LEVEL_1, UserTbCreditLevel.getLevel(credit(4)));
        assertEquals(UserTbCreditLevel.LEVEL_19, UserTbCreditLevel.getLevel(credit(10000000)));
        // 10,000,000 points is the top of LEVEL_19. Anything higher, up to Integer.MAX_VALUE, is
        // LEVEL_20, and negative points give LEVEL_0.
        assertEquals(UserTbCreditLevel.LEVEL_20, UserTbCreditLevel.getLevel(credit(10000001)));
        assertEquals(20, UserTbCreditLevel.getLevel(credit(Integer.MAX_VALUE)).getLevel());
        assertEquals(UserTbCreditLevel.LEVEL_0, UserTbCreditLevel.getLevel(credit(-1)));
    }

    @Test
    public void siteLevelTypesFallBackToLevel0() {
        UserTfbLevel level = new UserTfbLevel();
        level.setTf8Level(3);
        assertEquals(UserTfbLevelType.level3, UserTfbLevelType.getLevelType(level));
        assertEquals(UserTfbLevelType.level0, UserTfbLevelType.getLevelType((UserTfbLevel) null));
        // An unknown number such as 9 gives level0 rather than null, the same as a null level
        // object.
        assertEquals(UserTfbLevelType.level0, UserTfbLevelType.getLevelType(9));
    }

    private static TaobaoUserLevel credit(int points) {
        TaobaoUserLevel level = new TaobaoUserLevel();
        level.setCreditLevel(points);
        return level;
    }
}
