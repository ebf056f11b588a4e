/*
 * Pins the masking, format checks and time labels of UserInfoHelper, UserMobileHelper and
 * UserMessageHelper with fixed inputs and expected outputs. Each test calls the static helpers
 * directly, and the tests share no state.
 */
package com.cyrirex.user.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.Test;

public class UserHelpersTest {

    @Test
    public void hidesNicksMobilesAndAlipays() {
        assertEquals("", UserInfoHelper.hideNickDetail(null));
        // Only the part before '@' is masked: its first two and last two characters are kept and
        // the middle becomes "**". A part of three characters or fewer stays as it is.
        assertEquals("ab**ef@taobao", UserInfoHelper.hideNickDetail("abcdef@taobao"));
        assertEquals("abc@x", UserInfoHelper.hideNickDetail("abc@x"));
        assertEquals("a@taobao", UserInfoHelper.hideNickDetail("a@taobao"));
        assertEquals("ab**ef", UserInfoHelper.hideNickDetail("abcdef"));
        assertEquals("abc", UserInfoHelper.hideNickDetail("abc"));

        assertEquals("a**c", UserInfoHelper.getFilterNick("abc"));
        assertEquals("**", UserInfoHelper.getFilterNick(""));

        // An 11-digit number keeps 3 leading and 4 trailing digits. The shorter "12345" keeps 2 at
        // each end, "123" is left whole, and blank input becomes empty.
        assertEquals("138****5678", UserInfoHelper.dealMobile("13812345678"));
        assertEquals("12****45", UserInfoHelper.dealMobile("12345"));
        assertEquals("123", UserInfoHelper.dealMobile("123"));
        assertEquals("", UserInfoHelper.dealMobile(" "));

        assertEquals("138****5678", UserInfoHelper.dealAlipay("13812345678"));
        assertEquals("ab**ef@mail.com", UserInfoHelper.dealAlipay("abcdef@mail.com"));
        assertEquals("a**c@x.com", UserInfoHelper.dealAlipay("abc@x.com"));
        // Text that is neither a mobile nor an email keeps 3 leading and 4 trailing characters
        // around "****", so "abcd1234x" gives "abc" + "****" + "234x".
        assertEquals("abc****234x", UserInfoHelper.dealAlipay("abcd1234x"));

        assertEquals("ab***ef", UserInfoHelper.dealUserNick("abcdef"));
        assertEquals("a***c", UserInfoHelper.dealUserNick("abc"));
        assertEquals("a***", UserInfoHelper.dealUserNick("a"));
        assertEquals("", UserInfoHelper.dealUserNick(null));

        assertEquals("nick", UserInfoHelper.getTfbUserNickByTaobaoNick("nick@taobao"));
        assertEquals("138", UserInfoHelper.getTfbUserNickByTaobaoNick("138@tf8"));
    }

    @Test
    public void checksAlipayAndMobileFormats() {
        // Accepted forms are an 11-digit mobile, an email with a dotted domain and a dashed
        // landline number. Blank input, five digits and an email without a domain fail.
        assertTrue(UserInfoHelper.checkAlipay("13812345678"));
        assertTrue(UserInfoHelper.checkAlipay("a.b-c@mail.example.com"));
        assertTrue(UserInfoHelper.checkAlipay("0571-88888888"));
        assertFalse(UserInfoHelper.checkAlipay(" "));
        assertFalse(UserInfoHelper.checkAlipay("12345"));
        assertFalse(UserInfoHelper.checkAlipay("abc@"));

        assertTrue(UserMobileHelper.isValidMobileNumber("13812345678"));
        assertFalse(UserMobileHelper.isValidMobileNumber("12812345678"));
        assertFalse(UserMobileHelper.isValidMobileNumber("1381234567"));
        assertFalse(UserMobileHelper.isValidMobileNumber(""));
    }

    @Test
    public void formatsMessageTimeByDay() {
        // One day is 86,400,000 ms. Now minus one day falls on yesterday's date, and now minus
        // three days falls on an older one.
        long day = 24L * 60 * 60 * 1000;
        Date now = new Date();
        Date yesterday = new Date(now.getTime() - day);
        Date older = new Date(now.getTime() - 3 * day);
        assertEquals("", UserMessageHelper.getFormatTime(null));
        assertEquals(new SimpleDateFormat("HH:mm").format(now), UserMessageHelper.getFormatTime(now));
        assertEquals("昨天 " + new SimpleDateFormat("HH:mm").format(yesterday), UserMessageHelper.getFormatTime(yesterday));
        assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(older), UserMessageHelper.getFormatTime(older));
    }
}
