/*
 * Walks UCUserManager.modifyUserNick through each result it can return, and checks that a
 * successful change reaches the cached user. check passes the nick as the assertion message, so a
 * failure names its input. unique appends up to 12 digits of nanoTime, so nicks from different
 * runs do not repeat.
 */
package com.cyrirex.user.manager;

import com.cyrirex.user.UserCenterContext;
import com.cyrirex.user.manager.UCUserManager.UserNickModifyResult;

import java.io.InputStream;
import java.util.Scanner;

import org.apache.commons.lang.StringUtils;
import org.junit.Test;

import static com.cyrirex.user.manager.UCUserManager.UserNickModifyResult.*;
import static org.junit.Assert.assertEquals;

public class UserNickTest {

    private final UCUserManager users = UserCenterContext.bean(UCUserManager.class);

    private long newUser() throws Exception {
        return users.saveUserForMobileRegister("n" + System.nanoTime(), null);
    }

    private static String unique(String prefix) {
        // At most 12 digits, so "p" plus the digits is at most 13 chars, which the twenty-byte
        // case then pads with a's.
        return prefix + System.nanoTime() % 1000000000000L;
    }

    private void check(UserNickModifyResult expected, long userId, String nick) {
        assertEquals(nick, expected, users.modifyUserNick(userId, nick));
    }

    @Test
    public void nickChangeRefreshesTheCachedUser() throws Exception {
        long id = newUser();
        users.getUserByIdFromCache(id); // caches the old nick
        String nick = unique("nick");
        check(SUCCESS, id, nick);
        assertEquals(nick, users.getUserByIdFromCache(id).getNick());
    }

    @Test
    public void everyNickRule() throws Exception {
        long id = newUser();
        long other = newUser();
        check(USER_USERNICK_DATA_ILLEGAL, 0, "abc");
        // An unknown user id with an acceptable nick is illegal data rather than an empty nick.
        check(USER_USERNICK_DATA_ILLEGAL, Long.MAX_VALUE, unique("nobody"));
        check(USER_USERNICK_IS_EMPTY, id, null);
        check(USER_USERNICK_IS_EMPTY, id, "  ");
        // An underscore at either end, a space, a hyphen and '!' are each a char error.
        for (String nick : new String[] {"_ab", "ab_", "a b", "a-b", "ab!"}) {
            check(USER_USERNICK_CHARERROR, id, nick);
        }
        check(USER_USERNICK_IS_ALL_NUM, id, "12345");

        // a CJK char counts as 2 bytes, a nick holds 2 to 20 bytes
        check(USER_USERNICK_LENGTH_ERROR, id, "y");
        // Eleven CJK chars make 22 bytes and 21 ASCII chars make 21, both over 20; one char is 1
        // byte, under 2; a single CJK char makes exactly 2 and passes.
        check(USER_USERNICK_LENGTH_ERROR, id, StringUtils.repeat("中", 11));
        check(USER_USERNICK_LENGTH_ERROR, id, StringUtils.repeat("a", 21));
        check(SUCCESS, id, "龘");
        String twenty = unique("p");
        check(SUCCESS, id, twenty + StringUtils.repeat("a", 20 - twenty.length()));

        // Each word of /keywords.txt on the classpath, wrapped as "q" + word + "1", must be
        // forbidden, so a keyword inside a longer nick is still caught.
        try (InputStream in = getClass().getResourceAsStream("/keywords.txt");
             Scanner words = new Scanner(in, "UTF-8")) {
            while (words.hasNext()) {
                check(USER_USERNICK_FORBIDDEN, id, "q" + words.next() + "1");
            }
        }
        check(USER_USERNICK_FORBIDDEN, id, "qADMIN");
        check(USER_USERNICK_FORBIDDEN, id, "淘粉吧");
        check(USER_USERNICK_FORBIDDEN, id, "CyriRex");

        String taken = unique("taken");
        check(SUCCESS, other, taken);
        // A nick already held by another user is REPET.
        check(USER_USERNICK_REPET, id, taken);
        // one's own nick may be saved again; the nick is stored trimmed
        check(SUCCESS, other, " " + taken + " ");
        assertEquals(taken, users.getUserById(other).getNick());
    }
}
