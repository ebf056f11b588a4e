/*
 * Pins the factory methods of UserClassification and UserMessageInfo. It checks how an average
 * price picks a user category, that updates reset the reset flag, and which show type, title,
 * property, type and table number each message factory sets. It also checks that messages sort
 * newest first.
 */
package com.cyrirex.user.domain;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import com.cyrirex.user.domain.message.UserMessageInfo;
import com.cyrirex.user.domain.message.UserMessageInfo.MessageType;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import org.junit.Test;

public class UserDomainFactoriesTest {

    @Test
    public void classifiesByRoundedAveragePriceFromElevenOrders() {
        // Averages are rounded: 925 over 30 orders is 30.83, stored as 31 and classed TRANSITION.
        // Ten orders stay LESS_TEN even at an average of 1000, while eleven orders are classified
        // by price.
        assertCategory(UserClassification.USER_CATEGORY_TRANSITION, 31d, UserClassification.createUserClassification(1, 30, 925));
        assertCategory(UserClassification.USER_CATEGORY_LESS_TEN, 1000d, UserClassification.createUserClassification(1, 10, 10000));
        // 60.4 rounds to 60 and stays TRANSITION, while 60.5 rounds to 61 and becomes GAOFAN.
        // 330/11 = 30 is still TRANSITION, and 319/11 = 29 falls to POTENTIAL.
        assertCategory(UserClassification.USER_CATEGORY_TRANSITION, 60d, UserClassification.createUserClassification(1, 11, 11 * 60.4));
        assertCategory(UserClassification.USER_CATEGORY_GAOFAN, 61d, UserClassification.createUserClassification(1, 11, 11 * 60.5));
        assertCategory(UserClassification.USER_CATEGORY_TRANSITION, 30d, UserClassification.createUserClassification(1, 11, 330));
        assertCategory(UserClassification.USER_CATEGORY_POTENTIAL, 29d, UserClassification.createUserClassification(1, 11, 319));

        UserClassification classification = UserClassification.createUserClassification(1, 11, 319);
        classification.setResetFlag(UserClassification.RESET_FLAG_ALREADY);
        // The update recomputes from the new totals: 2000 over 20 gives 100. That moves the
        // category from POTENTIAL to GAOFAN and sets the flag from ALREADY back to NONE.
        UserClassification.updateUserClassification(classification, 20, 2000);
        assertCategory(UserClassification.USER_CATEGORY_GAOFAN, 100d, classification);
        assertEquals(UserClassification.RESET_FLAG_NONE, classification.getResetFlag().intValue());
    }

    private static void assertCategory(int category, double averagePrice, UserClassification classification) {
        assertEquals(category, classification.getUserCategory().intValue());
        assertEquals(averagePrice, classification.getAveragePrice(), 0);
        // Every factory-made or updated classification is expected to leave the reset flag at
        // NONE.
        assertEquals(UserClassification.RESET_FLAG_NONE, classification.getResetFlag().intValue());
    }

    @Test
    public void messageFactoriesSetShowTypeTitleAndProperty() {
        UserMessageInfo my = UserMessageInfo.createMyMessageInfo(7, MessageType.NEW_USER.getId(), "hi", "e", "a");
        assertEquals(Integer.valueOf(2), my.getShowType());
        assertEquals("私人返利助手", my.getTitle());
        assertNull(my.getProperty());
        // createMyMessageInfo gives show type 2, a fixed assistant title and no property, and
        // marks the message valid.
        assertEquals(Integer.valueOf(UserMessageInfo.IS_VALID), my.getIsDeleted());

        UserMessageInfo titled = UserMessageInfo.createMyMessageInfoWithTitle(7, "标题", "hi", "e", "a");
        assertEquals(MessageType.COMMON_TITLE.getId(), titled.getType());
        assertEquals("标题", titled.getTitle());

        UserMessageInfo fanli = UserMessageInfo.createFanliMessageInfo(7, 999, "hi", "e", "a", 123L);
        assertEquals(Integer.valueOf(1), fanli.getShowType());
        assertEquals("温馨提示", fanli.getTitle());
        // The fanli factory turns its Long into the property's text, so 123L gives "123" and null
        // gives "null".
        assertEquals("123", fanli.getProperty());
        assertEquals("null", UserMessageInfo.createFanliMessageInfo(7, 10, "hi", "e", "a", null).getProperty());

        assertSame(MessageType.FANLI_SEND, MessageType.getMessageType(102));
        assertNull(MessageType.getMessageType(999));
        assertNull(MessageType.getMessageType(null));
        // The table number is the current month in yyyyMM form.
        assertEquals(new SimpleDateFormat("yyyyMM").format(new Date()), my.getTableNumber());
    }

    @Test
    public void messagesSortNewestFirst() {
        List<UserMessageInfo> messages = new ArrayList<UserMessageInfo>();
        for (long time : Arrays.asList(2000L, 3000L, 1000L)) {
            UserMessageInfo message = UserMessageInfo.createMyMessageInfo(7, 10, "m" + time, "e", "a");
            message.setCreateTime(new Date(time));
            messages.add(message);
        }
        // Collections.sort uses UserMessageInfo's own ordering, so creation times 2000, 3000, 1000
        // come out as 3000, 2000, 1000.
        Collections.sort(messages);
        assertEquals("m3000", messages.get(0).getMessageContent());
        assertEquals("m1000", messages.get(2).getMessageContent());
    }
}
