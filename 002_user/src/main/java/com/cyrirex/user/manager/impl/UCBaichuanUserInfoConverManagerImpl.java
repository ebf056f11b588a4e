/*
 * Converts nicks through the remote API client handed out by MTopClientManager: a plain user nick
 * to a mixed nick, and a mixed nick to an open id. Each call takes one client from the manager,
 * sends one request, and returns a single field of the response. A null response, an unsuccessful
 * response or an ApiException all end in null, the last one also logged, so callers must treat
 * null as failure and cannot tell these causes apart.
 */
package com.cyrirex.user.manager.impl;

import com.taobao.api.ApiException;
import com.taobao.api.request.MixnickGetRequest;
import com.taobao.api.request.TopOpenidConvertRequest;
import com.taobao.api.response.MixnickGetResponse;
import com.taobao.api.response.TopOpenidConvertResponse;
import com.cyrirex.top.MTopClientManager;
import com.cyrirex.top.NickBindedClient;
import com.cyrirex.user.manager.UCBaichuanUserInfoConverManager;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.beans.factory.annotation.Autowired;

public class UCBaichuanUserInfoConverManagerImpl implements UCBaichuanUserInfoConverManager {
    private static final Log log = LogFactory.getLog(UCBaichuanUserInfoConverManagerImpl.class);

    @Autowired
    private MTopClientManager mTopClientManager;

    @Override
    public String getMixedNickByUserNick(String userNick) {
        // A client is fetched on each call rather than held in a field, so which client serves a
        // request is left to the manager.
        NickBindedClient client = mTopClientManager
                .getOneBcTaokeClient();
        MixnickGetRequest req = new MixnickGetRequest();
        req.setNick(userNick);
        MixnickGetResponse rsp = null;
        try {
            rsp = client.execute(req);
            // A missing or unsuccessful response returns null without logging, unlike the
            // exception path below.
            if (null == rsp || !rsp.isSuccess()) {
                return null;
            }
            return rsp.getNick();

        } catch (ApiException e) {
            log.error("getMixedNickByUserNick error:", e);
        }
        return null;
    }

    /**
     * Takes a mixed nick such as getMixedNickByUserNick returns, so the two methods can be
     * chained: user nick to mixed nick to open id, with a null at either step ending the chain.
     */
    @Override
    public String getMixedOpenIdByMixedUserNick(String mixedUserNick) {
        NickBindedClient client = mTopClientManager.getOneBcTaokeClient();
        TopOpenidConvertRequest request = new TopOpenidConvertRequest();
        request.setMixNick(mixedUserNick);
        TopOpenidConvertResponse rsp = null;
        try {
            rsp = client.execute(request);
            if (null == rsp || !rsp.isSuccess()) {
                return null;
            }
            return rsp.getOpenId();

        } catch (ApiException e) {
            log.error("getMixedOpenIdByMixedUserNick error:", e);
        }
        return null;
    }
}
