/*
 * Exercises the login entry points of UCUserManager (top, client-side, server-side, Baichuan SDK
 * and the deprecated saveUserForTaobaoRegister) against beans from UserCenterContext. A first
 * login must create a user together with its TaoBaoRegister row, a NEW_USER message and the
 * default logo. Later logins by tb user id, nick, mixed nick or open id must resolve to that same
 * user. Every test derives its ids and nicks from System.nanoTime, so rows from earlier runs or
 * other tests cannot match. Blank or empty identifiers must throw, which refused checks.
 */
package com.cyrirex.user.manager;

import com.cyrirex.user.UserCenterContext;
import com.cyrirex.user.domain.User;
import com.cyrirex.user.domain.message.UserMessageInfo;
import com.cyrirex.user.domain.register.TaoBaoRegister;
import com.cyrirex.user.manager.impl.UCUserInfoManagerImpl;

import java.util.Date;
import java.util.concurrent.Callable;

import org.junit.Test;

import static org.junit.Assert.*;

public class TaobaoLoginTest {

    /**
     * Cdn id the tests expect on a user whose logo was never downloaded, compared through
     * logo(id).
     */
    private static final String DEFAULT_LOGO = "01130401default9999999999999999999999999.png";

    private final UCUserManager users = UserCenterContext.bean(UCUserManager.class);

    private final UCBaichuanUserInfoConverManager conver = UserCenterContext.bean(UCBaichuanUserInfoConverManager.class);

    private final UCUserInfoManager info = UserCenterContext.bean(UCUserInfoManager.class);

    /**
     * Reads the register through the NoCache query, so the assertions see the row the login just
     * wrote rather than a copy held in a cache.
     */
    private TaoBaoRegister register(long userId) {
        return UserCenterContext.bean(UCTaoBaoRegisterManager.class).queryTaoBaoRegisterByUserIdNoCache(userId);
    }

    private String logo(long userId) {
        return info.getUserInfoByUserId(userId).getUserLogo().getCdnId();
    }

    @Test
    public void firstLoginCreatesAndLaterLoginsReturnTheSameUser() throws Exception {
        // A nanoTime value gives a tb user id and a nick that no stored user has yet, which is why
        // both isNew checks must start true.
        long tbUserId = System.nanoTime();
        String nick = "tb" + tbUserId;
        assertTrue(users.isNewTaobaoUser(tbUserId));
        assertTrue(users.isNewTaobaoUserByNick(nick));
        // A blank nick is not reported as new, so the check cannot pass merely because the nick is
        // unknown.
        assertFalse(users.isNewTaobaoUserByNick(" "));

        User user = users.saveUserForTopModel(tbUserId, nick, "top");
        long id = user.getId();
        assertEquals(nick, user.getNick());
        // The converter is chained, nick to mixed nick and mixed nick to open id; the register
        // must hold exactly these two derived values.
        String mixed = conver.getMixedNickByUserNick(nick);
        String openId = conver.getMixedOpenIdByMixedUserNick(mixed);
        assertTrue(mixed.startsWith("mx_") && openId.startsWith("oid_"));
        TaoBaoRegister reg = register(id);
        assertEquals(tbUserId, reg.getTbUserId());
        assertEquals(nick, reg.getTbNick());
        assertEquals(mixed, reg.getTbNickCode());
        assertEquals(openId, reg.getTbUserOpenId());
        assertEquals(UserMessageInfo.MessageType.NEW_USER.getId(),
                UserCenterContext.bean(UCUserMessageInfoManager.class).getLatestFanliMessageByUserId(id).getType());
        assertEquals(DEFAULT_LOGO, logo(id));
        assertFalse(users.isNewTaobaoUser(tbUserId));
        assertFalse(users.isNewTaobaoUserByNick(nick));

        Date first = users.getUserById(id).getLastLoginTime();
        // Waiting just over a second lets the second login's lastLoginTime compare strictly after
        // first, even at one-second precision.
        Thread.sleep(1100);
        // The client-side form is called with the nick alone, the SDK form with the open id and
        // the server-side form with the mixed nick; each must return the id from the first login.
        User again = users.saveUserForClientSideModel(null, nick, null);
        assertEquals(id, again.getId().longValue());
        assertTrue(again.getLastLoginTime().after(first));
        assertEquals(id, users.saveUserForBaichuanSDKModel(openId, nick, null).getId().longValue());
        assertEquals(id, users.saveUserForServerSideModel(null, mixed, null).getId().longValue());
    }

    @Test
    public void newOpenIdCreatesAUserAndABlankOneIsRefused() throws Exception {
        long n = System.nanoTime();
        // Two open ids that are both unseen must create two distinct users, and the second user's
        // register keeps its own open id.
        User a = users.saveUserForBaichuanSDKModel("oid_a" + n, "bca" + n, null);
        User b = users.saveUserForBaichuanSDKModel("oid_b" + n, "bcb" + n, null);
        assertNotEquals(a.getId(), b.getId());
        assertEquals("oid_b" + n, register(b.getId()).getTbUserOpenId());

        // the server-side model without a nick gets a generated one
        User s = users.saveUserForServerSideModel("oid_s" + n, null, null);
        // The generated nick is passed as the assertion message, so a failing match prints it; the
        // form expected is digits followed by "@tf8", repeated as the taobao nick, and a second
        // call with the same open id must find the user rather than create one.
        assertTrue(s.getNick(), s.getNick().matches("\\d+@tf8"));
        assertEquals(s.getNick(), s.getTaobaoNick());
        assertEquals(s.getId(), users.saveUserForServerSideModel("oid_s" + n, null, null).getId());

        // Each call is expected to throw: a blank open id, a blank third argument to
        // saveUserForTaobaoRegister, a blank open id with no nick, or an empty nick.
        refused(() -> users.saveUserForBaichuanSDKModel(" ", "bc" + n, null));
        refused(() -> users.saveUserForTaobaoRegister(n, "bc" + n, " ", null, null));
        refused(() -> users.saveUserForServerSideModel(" ", null, null));
        refused(() -> users.saveUserForClientSideModel(null, "", null));
        refused(() -> users.saveUserForTopModel(n, "", null));
    }

    @Test
    public void oldUserOfTheSameNickTakesTheNewIdOnlyWhenFirstSeenOn20110101() throws Exception {
        long n = System.nanoTime();
        String nick = "old" + n;
        // Plants an older user with the same nick and a first login of 2011-01-01; its id is n %
        // 1000000 + 1000000000, so n = 123456789012 gives 1000789012, a range kept apart from the
        // 2000000000 range used below.
        UserCenterContext.execute("INSERT INTO uc_user (id, nick, taobao_nick, first_login_time) VALUES ("
                + (n % 1000000 + 1000000000L) + ", '" + nick + "', '" + nick + "', '2011-01-01 00:00:00')");
        // The login and getUserByTbNick must agree on one id, the planted 2011-01-01 first login
        // time must survive, and the register row must point at that id.
        long id = users.saveUserForTopModel(n, nick, "r").getId();
        User old = users.getUserByTbNick(nick);
        assertEquals(id, old.getId().longValue());
        assertEquals(new java.text.SimpleDateFormat("yyyy-MM-dd").parse("2011-01-01"), old.getFirstLoginTime());
        assertEquals(id, register(id).getUserId());

        String later = "later" + n;
        // The same setup with a first login of 2012-01-01 must make the top login throw instead of
        // taking the row over.
        UserCenterContext.execute("INSERT INTO uc_user (id, nick, taobao_nick, first_login_time) VALUES ("
                + (n % 1000000 + 2000000000L) + ", '" + later + "', '" + later + "', '2012-01-01 00:00:00')");
        refused(() -> users.saveUserForTopModel(n + 1, later, "r"));
    }

    @SuppressWarnings("deprecation")
    @Test
    public void deprecatedFormLooksUpByTbUserIdNickAndOpenId() throws Exception {
        // nothing listens on port 1: the avatar download fails and the default logo is kept
        UserCenterContext.bean(UCUserInfoManagerImpl.class).setTaobaoAvatarUrl("http://127.0.0.1:1/avatar?userId=");
        long tbUserId = System.nanoTime();
        String nick = "dep" + tbUserId;
        User user = users.saveUserForTaobaoRegister(tbUserId, nick, "r");
        long id = user.getId();
        // The deprecated form appends "@taobao" to the user nick, while taobaoNick and tfbNick
        // keep the bare nick.
        assertEquals(nick + "@taobao", user.getNick());
        assertEquals(nick, user.getTaobaoNick());
        assertEquals(nick, info.getUserInfoByUserId(id).getTfbNick());
        TaoBaoRegister reg = register(id);
        assertEquals(tbUserId, reg.getTbUserId());
        assertEquals(conver.getMixedOpenIdByMixedUserNick(conver.getMixedNickByUserNick(nick)), reg.getTbUserOpenId());
        assertEquals(DEFAULT_LOGO, logo(id));
        // Either key alone finds the user: the same tb user id with a different nick, or tb user
        // id 0 with the same nick.
        assertEquals(id, users.saveUserForTaobaoRegister(tbUserId, "other" + tbUserId, null).getId().longValue());
        assertEquals(id, users.saveUserForTaobaoRegister(0, nick, null).getId().longValue());

        // a register known only by its open id is found and completed
        String nick2 = "dop" + tbUserId;
        // A user created by the SDK form from an open id alone is found again when the deprecated
        // form is given the nick from which that open id derives, and its register then gains
        // tbUserId and tbNick.
        String openId = conver.getMixedOpenIdByMixedUserNick(conver.getMixedNickByUserNick(nick2));
        long id2 = users.saveUserForBaichuanSDKModel(openId, null, null).getId();
        assertEquals(id2, users.saveUserForTaobaoRegister(tbUserId + 1, nick2, null).getId().longValue());
        assertEquals(tbUserId + 1, register(id2).getTbUserId());
        assertEquals(nick2, register(id2).getTbNick());
    }

    /**
     * Passes only if the call throws an Exception; if it returns, fail raises an AssertionError,
     * which is an Error and so gets past this catch.
     */
    private static void refused(Callable<User> login) {
        try {
            login.call();
            fail("no exception");
        } catch (Exception expected) {
            // refused
        }
    }
}
