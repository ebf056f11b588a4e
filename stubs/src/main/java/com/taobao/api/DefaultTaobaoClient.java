package com.taobao.api;

import com.taobao.api.request.MixnickGetRequest;
import com.taobao.api.request.TopOpenidConvertRequest;
import com.taobao.api.response.MixnickGetResponse;
import com.taobao.api.response.TopOpenidConvertResponse;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Stand-in for the client of the Taobao open platform (TOP) SDK and its server. It answers
 * in-process, with no network: the mixed nick is a hex MD5 of appKey + ":" + nick, and the open
 * id a hex MD5 of appKey + ":" + mixed nick, each with a short fixed prefix. A blank input gives
 * an unsuccessful response.
 */
public class DefaultTaobaoClient {
    private final String serverUrl;
    private final String appKey;
    private final String appSecret;

    public DefaultTaobaoClient(String serverUrl, String appKey, String appSecret) {
        this.serverUrl = serverUrl;
        this.appKey = appKey;
        this.appSecret = appSecret;
    }

    public MixnickGetResponse execute(MixnickGetRequest request) throws ApiException {
        MixnickGetResponse rsp = new MixnickGetResponse();
        if (!isBlank(request.getNick())) {
            rsp.setNick("mx_" + md5Hex(appKey + ":" + request.getNick()));
            rsp.setSuccess(true);
        }
        return rsp;
    }

    public TopOpenidConvertResponse execute(TopOpenidConvertRequest request) throws ApiException {
        TopOpenidConvertResponse rsp = new TopOpenidConvertResponse();
        if (!isBlank(request.getMixNick())) {
            rsp.setOpenId("oid_" + md5Hex(appKey + ":" + request.getMixNick()));
            rsp.setSuccess(true);
        }
        return rsp;
    }

    private static boolean isBlank(String s) {
        return s == null || s.trim().isEmpty();
    }

    private static String md5Hex(String text) throws ApiException {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new ApiException("MD5 not available", e);
        }
    }
}
