/*
 * Tests the Zhima credit manager end to end against the Zhima client classes. The authorization
 * URL carries a state in biz_params, and the test decodes that state back. A callback is built the
 * way the platform would send it: RSA-encrypted with the application's public key, signed with the
 * platform's private key, and resolved only when the signature matches. Scores, stored records,
 * rain scores and a cached last update time are each checked through the manager. JUnit creates a
 * new instance for each test, so each test gets its own base value for user ids, open ids, card
 * numbers and mobile numbers.
 */
package com.cyrirex.user.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.cyrirex.user.UserCenterContext;
import com.cyrirex.user.domain.zmxy.UserRainScore;
import com.cyrirex.user.domain.zmxy.UserZmxy;
import com.cyrirex.user.manager.impl.UCUserZmxyManagerImpl;
import com.cyrirex.user.model.zmxy.RainScoreResult;
import com.cyrirex.user.model.zmxy.ZmxyAuthResult;
import com.cyrirex.user.model.zmxy.ZmxyState;
import com.cyrirex.user.utils.UCZmxyHelper;

import java.io.ByteArrayOutputStream;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.Signature;
import java.util.Arrays;
import java.util.Base64;
import java.util.Date;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.crypto.Cipher;

import org.junit.Test;

public class UserZmxyTest {

    /**
     * Dividing nanoTime by 1000 keeps the value in long range and still unique between test
     * instances. The value is used directly as a user id.
     */
    private final long base = System.nanoTime() / 1000;

    private final UCUserZmxyManager manager = UserCenterContext.bean(UCUserZmxyManager.class);

    @Test
    public void authUrlCarriesTheState() throws Exception {
        String card = "ID" + base;
        // stateOf pulls the raw state out of biz_params, and the helper decodes the user id, name
        // and card number from it.
        ZmxyState state = UCZmxyHelper.resolveZmxyStateFromState(stateOf(manager.generateZmxyAuthUrl(base, "张三", card, true)));
        assertEquals(base, state.getUserId());
        assertEquals("张三", state.getRealName());
        assertEquals(card, state.getIdCardNo());
        // The trailing & checks that the channel value is exactly apppc, not only a prefix of the
        // value.
        assertTrue(manager.generateZmxyAuthUrl(base, "张三", "1", false).contains("channel=apppc&"));
    }

    @Test
    public void authResultIsResolvedOnlyWithAGoodSignature() throws Exception {
        // Fresh 1024-bit pairs are made: app plays the application's keys and zhima plays the
        // platform's.
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        generator.initialize(1024);
        KeyPair app = generator.generateKeyPair();
        KeyPair zhima = generator.generateKeyPair();
        UCUserZmxyManagerImpl bean = UserCenterContext.bean(UCUserZmxyManagerImpl.class);
        // The manager bean decrypts with the app private key and verifies with the zhima public
        // key. The bean is shared, so these keys stay set for later tests in the same context.
        bean.setPrivateKey(base64(app.getPrivate().getEncoded()));
        bean.setZhimaPublicKey(base64(zhima.getPublic().getEncoded()));

        String state = stateOf(manager.generateZmxyAuthUrl(base, "李四", "3301", false));
        // The state is URL-encoded because it sits inside a query-style string of pairs.
        String pairs = "open_id=oid" + base + "&app_id=1000000&success=true&state=" + URLEncoder.encode(state, "UTF-8")
                + "&error_code=&error_message=";
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.ENCRYPT_MODE, app.getPublic());
        byte[] bytes = pairs.getBytes("UTF-8");
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // A 1024-bit key gives 128-byte RSA blocks. PKCS#1 v1.5 padding takes 11 bytes of each,
        // leaving 117 for data. A 300-byte body is therefore encrypted as chunks of 117, 117 and
        // 66 bytes, each becoming 128 bytes, and RSACoderUtil.decrypt splits them again by the
        // 128-byte modulus length.
        for (int off = 0; off < bytes.length; off += 117) {
            out.write(cipher.doFinal(bytes, off, Math.min(117, bytes.length - off)));
        }
        String params = base64(out.toByteArray());
        // signed by the platform: good; signed by another key: refused

        ZmxyAuthResult result = manager.checkSignAndResolveResult(params, sign(zhima, bytes));
        // The signature covers the plain bytes, not the ciphertext. The resolved result should
        // give back the open id, the success flag, the raw state and the decoded state.
        assertEquals("oid" + base, result.getOpen_id());
        assertTrue(result.isSuccess());
        assertEquals(state, result.getState());
        assertEquals(base, result.getZmxyState().getUserId());
        assertEquals("3301", result.getZmxyState().getIdCardNo());
        // A signature made with the app key fails against the zhima public key, so resolution
        // gives null.
        assertNull(manager.checkSignAndResolveResult(params, sign(app, bytes)));
    }

    @Test
    public void scoreAndAuthStatusByOpenId() {
        // The score for an open id must lie between 350 and 950 and be the same on every call.
        int score = Integer.parseInt(manager.getZmxyScoreByOpenId("oid" + base));
        assertTrue(score >= 350 && score <= 950);
        assertEquals(String.valueOf(score), manager.getZmxyScoreByOpenId("oid" + base));
        assertTrue(manager.getAuthStatusByOpenId("oid" + base, true));
    }

    @Test
    public void userZmxyRecordsAndCardUse() {
        String card = "ID" + base;
        // Saves three records. The second has no open id, so it is expected to stay out of the
        // authorized pages.
        UserZmxy first = zmxy(base, "oid" + base, card);
        zmxy(base + 1, null, "ID" + (base + 1));
        UserZmxy third = zmxy(base + 2, "oid" + (base + 2), "ID" + (base + 2));
        first.setScore(720);
        // The open id is cleared before the update, yet the stored row keeps it, so a null field
        // is expected to leave the column unchanged.
        first.setOpenId(null);
        manager.updateUserZmxy(first);
        UserZmxy stored = manager.getUserZmxyByUserId(base);
        assertEquals(720, stored.getScore().intValue());
        assertEquals("oid" + base, stored.getOpenId());
        assertEquals(first.getId(), manager.getUserZmxyByIdCardNo(card).getId());
        // A card counts as used by others only for a user other than its owner.
        assertTrue(manager.usedIdCardNoByOthers(card, base + 5));
        assertFalse(manager.usedIdCardNoByOthers(card, base));
        // Pages start after the given id: first.getId() - 1 includes first, and a size of 1 keeps
        // only first.
        assertEquals(Arrays.asList(first.getId(), third.getId()), ids(manager.findAuthorizedUserZmxyWithPage(first.getId() - 1, 10)));
        assertEquals(Arrays.asList(first.getId()), ids(manager.findAuthorizedUserZmxyWithPage(first.getId() - 1, 1)));

        // Once disabled, the record is expected to drop out of every lookup by user, by card and
        // by page.
        manager.disableUserZmxyById(first.getId());
        assertNull(manager.getUserZmxyByUserId(base));
        assertNull(manager.getUserZmxyByIdCardNo(card));
        assertFalse(manager.usedIdCardNoByOthers(card, base + 5));
        assertEquals(Arrays.asList(third.getId()), ids(manager.findAuthorizedUserZmxyWithPage(first.getId() - 1, 10)));
    }

    @Test
    public void rainScoreFetchedAndStored() {
        // The mobile number is "139" followed by the last eight digits of base, without padding.
        // For example, base 123456789012 gives "13956789012", and a remainder with leading zeros
        // gives a shorter number.
        String mobile = "139" + base % 100000000;
        RainScoreResult result = manager.getRainScoreByMobile(mobile);
        assertEquals(mobile, result.getMobile());
        assertTrue(result.getInfoCodes().get(0).getCode().startsWith("RAIN_"));
        // The first call fetches and stores the score. The second is expected to return the same
        // value from what was stored.
        assertEquals(result.getScore(), manager.getRainScore(mobile));
        assertEquals(result.getScore(), manager.getRainScore(mobile));
    }

    @Test
    public void rainScoresStoredUpdatedAndPaged() {
        UserRainScore stored = new UserRainScore();
        stored.setMobile("138" + base % 100000000);
        stored.setScore(500L);
        manager.addUserRainScore(stored);
        assertEquals(Long.valueOf(500), manager.getRainScore(stored.getMobile()));
        manager.updateRainScoreById(stored.getId(), 600);
        assertEquals(Long.valueOf(600), manager.getRainScore(stored.getMobile()));

        String fetched = "137" + base % 100000000;
        // A mobile number not seen before is fetched and stored as a new row, after the row added
        // above.
        Long score = manager.getRainScore(fetched);
        List<UserRainScore> page = manager.getRainScoreListByPage(stored.getId(), 10);
        // Exactly one row after stored.getId() assumes no other rain scores are added meanwhile.
        assertEquals(1, page.size());
        assertEquals(fetched, page.get(0).getMobile());
        assertEquals(score, page.get(0).getScore());
        assertEquals(stored.getId(), manager.getRainScoreListByPage(stored.getId() - 1, 1).get(0).getId());
        // A null start is expected to page from the beginning, so the first id cannot exceed the
        // one just added.
        assertTrue(manager.getRainScoreListByPage(null, 1).get(0).getId() <= stored.getId());
        assertTrue(Math.abs(manager.getRainScoreLastCreateTime().getTime() - System.currentTimeMillis()) < 60000);
    }

    @Test
    public void lastUpdateTimeRefreshesTheCache() {
        Date first = new Date(System.currentTimeMillis() - 3600000L);
        manager.refreshLastTimeUpdateTime(first);
        assertEquals(first, manager.getLastTimeUpdateTime());
        Date second = new Date(first.getTime() + 1000);
        manager.refreshLastTimeUpdateTime(second);
        assertEquals(second, manager.getLastTimeUpdateTime());
        // Passing null is expected to reset the time to one day before now, within a minute.
        manager.refreshLastTimeUpdateTime(null);
        long dayAgo = System.currentTimeMillis() - 86400000L;
        assertTrue(Math.abs(manager.getLastTimeUpdateTime().getTime() - dayAgo) < 60000);
    }

    /**
     * Saves a record with a fixed name and a score of 700. Callers read getId() afterwards,
     * relying on save to fill it in.
     */
    private UserZmxy zmxy(long userId, String openId, String card) {
        UserZmxy zmxy = new UserZmxy();
        zmxy.setUserId(userId);
        zmxy.setOpenId(openId);
        zmxy.setRealName("王五");
        zmxy.setIdCardNo(card);
        zmxy.setScore(700);
        manager.saveUserZmxy(zmxy);
        return zmxy;
    }

    /**
     * Finds the raw biz_params value, URL-decodes it, and takes the "state" string from the JSON
     * text. If either is missing, the assertions fail the test.
     */
    private static String stateOf(String url) throws Exception {
        Matcher m = Pattern.compile("[?&]biz_params=([^&]*)").matcher(url);
        assertTrue(m.find());
        Matcher state = Pattern.compile("\"state\":\"([^\"]+)\"").matcher(URLDecoder.decode(m.group(1), "UTF-8"));
        assertTrue(state.find());
        return state.group(1);
    }

    /**
     * SHA1withRSA over the raw bytes, encoded as Base64, matches what RSACoderUtil.verify checks.
     */
    private static String sign(KeyPair pair, byte[] data) throws Exception {
        Signature signature = Signature.getInstance("SHA1withRSA");
        signature.initSign(pair.getPrivate());
        signature.update(data);
        return base64(signature.sign());
    }

    private static String base64(byte[] bytes) {
        return Base64.getEncoder().encodeToString(bytes);
    }

    /**
     * Maps records to their ids, keeping the order of the list.
     */
    private static List<Long> ids(List<UserZmxy> records) {
        Long[] ids = new Long[records.size()];
        for (int i = 0; i < ids.length; i++) {
            ids[i] = records.get(i).getId();
        }
        return Arrays.asList(ids);
    }
}
