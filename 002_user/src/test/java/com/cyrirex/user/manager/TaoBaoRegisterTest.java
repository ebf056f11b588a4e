/*
 * Round-trips Taobao registers through UCTaoBaoRegisterManager. It covers lookups by Taobao user
 * id, nick and open id, a cached user-id query next to an uncached one, the update rules, and
 * paging of 500 rows by id.
 */
package com.cyrirex.user.manager;

import com.cyrirex.user.UserCenterContext;
import com.cyrirex.user.domain.register.TaoBaoRegister;

import java.util.List;

import org.junit.Test;

import static org.junit.Assert.*;

public class TaoBaoRegisterTest {

    private final UCTaoBaoRegisterManager regs = UserCenterContext.bean(UCTaoBaoRegisterManager.class);

    @Test
    public void lookupsAndUpdates() {
        long n = System.nanoTime();
        TaoBaoRegister r = register(n, "nick" + n);
        r.setTbUserId(n);
        r.setTbNickCode("code" + n);
        r.setTbUserOpenId("oid" + n);
        regs.addTaoBaoRegister(r);
        // addTaoBaoRegister sets the id on r.
        assertEquals(r.getId(), regs.getTaoBaoRegisterByTbUserId(n).getId());
        assertEquals(r.getId(), regs.getTaoBaoRegisterByTbNick("nick" + n).getId());
        assertEquals("code" + n, regs.queryTaoBaoRegisterByUserId(n).getTbNickCode());
        regs.updateMixedNickAndMixedIdByUserId("code2", "oid2" + n, n);
        // The cached query still returns the old nick code, and only the NoCache query shows the
        // update.
        assertEquals("code" + n, regs.queryTaoBaoRegisterByUserId(n).getTbNickCode());
        TaoBaoRegister fresh = regs.queryTaoBaoRegisterByUserIdNoCache(n);
        assertEquals("code2", fresh.getTbNickCode());
        // The new open id is visible through the open-id lookup.
        assertEquals(r.getId(), regs.getTaoBaoRegisterByTbOpenId("oid2" + n).getId());
        // a tbUserId of 0 leaves the stored one
        fresh.setTbUserId(0);
        fresh.setTbNick("new" + n);
        regs.updateTaobaoRegisterByUserId(fresh);
        assertEquals(n, regs.getTaoBaoRegisterByTbNick("new" + n).getTbUserId());
        // a register of a user id <= 0 is never updated
        TaoBaoRegister neg = register(-n, "neg" + n);
        regs.addTaoBaoRegister(neg);
        neg.setTbNick("neg2" + n);
        regs.updateTaobaoRegisterByUserId(neg);
        assertNotNull(regs.getTaoBaoRegisterByTbNick("neg" + n));
    }

    @Test
    public void limitedQueryPagesFiveHundredById() {
        long n = System.nanoTime();
        TaoBaoRegister first = register(n, null);
        regs.addTaoBaoRegister(first);
        for (int i = 1; i <= 500; i++) {
            regs.addTaoBaoRegister(register(n + i, null));
        }
        // Starting after first.getId() - 1 returns first and the next 499 in id order. Since 501
        // rows were added, the page after the 500th id starts with user id n + 500. This holds
        // only while no other rows fall between these ids.
        List<TaoBaoRegister> page = regs.queryTaoBaoRegisterLimited(first.getId() - 1);
        assertEquals(500, page.size());
        assertEquals(first.getId(), page.get(0).getId());
        assertEquals(n + 500, regs.queryTaoBaoRegisterLimited(page.get(499).getId()).get(0).getUserId());
    }

    private static TaoBaoRegister register(long userId, String nick) {
        TaoBaoRegister r = new TaoBaoRegister();
        r.setUserId(userId);
        r.setTbNick(nick);
        return r;
    }
}
