/*
 * Two manager round trips against the test database. A Baichuan relation is found only when open
 * id, cookie and user id all match. A push send record reads back with the fields written, plus a
 * create time it never set. The nanoTime suffixes keep these rows apart from those of other tests
 * in the same run.
 */
package com.cyrirex.user.manager;

import com.cyrirex.user.UserCenterContext;
import com.cyrirex.user.domain.UserBaichuanRelation;
import com.cyrirex.user.domain.message.PushSendRecord;

import org.junit.Test;

import static org.junit.Assert.*;

public class BaichuanRelationAndPushRecordTest {

    @Test
    public void baichuanRelationMatchesAllThree() {
        UCUserBaichuanRelationManager manager = UserCenterContext.bean(UCUserBaichuanRelationManager.class);
        long n = System.nanoTime();
        UserBaichuanRelation relation = new UserBaichuanRelation();
        relation.setOpenId("o" + n);
        relation.setCookie("c" + n);
        relation.setUserId(n);
        manager.addUserBaichuanRelation(relation);
        assertTrue(manager.existWithOpenIdAndCookieAndUserId("o" + n, "c" + n, n));
        // Each negative case changes exactly one of the three values.
        assertFalse(manager.existWithOpenIdAndCookieAndUserId("x" + n, "c" + n, n));
        assertFalse(manager.existWithOpenIdAndCookieAndUserId("o" + n, "x" + n, n));
        assertFalse(manager.existWithOpenIdAndCookieAndUserId("o" + n, "c" + n, n + 1));
    }

    @Test
    public void pushSendRecordAddAndLoad() {
        UCPushSendRecordManager manager = UserCenterContext.bean(UCPushSendRecordManager.class);
        long n = System.nanoTime();
        PushSendRecord record = new PushSendRecord();
        record.setUserId(n);
        record.setTitle("title" + n);
        record.setContent("content" + n);
        manager.addPushSendRecord(record);
        // Uses the id that addPushSendRecord set on the record.
        PushSendRecord loaded = manager.loadPushSendRecord(record.getId());
        assertEquals(n, loaded.getUserId());
        assertEquals("title" + n, loaded.getTitle());
        assertEquals("content" + n, loaded.getContent());
        assertNotNull(loaded.getCreateTime());
    }
}
