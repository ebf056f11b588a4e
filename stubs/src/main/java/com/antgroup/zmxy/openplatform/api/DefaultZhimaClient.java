/*
 * Every answer is computed in this process with no network call, unlike the SDK client, which
 * sends each request to the platform gateway. The keys given to the constructor are kept here but
 * never used.
 */
package com.antgroup.zmxy.openplatform.api;

import com.antgroup.zmxy.openplatform.api.domain.RAINInfoCodeElement;
import com.antgroup.zmxy.openplatform.api.request.ZhimaAuthInfoAuthorizeRequest;
import com.antgroup.zmxy.openplatform.api.request.ZhimaAuthInfoAuthqueryRequest;
import com.antgroup.zmxy.openplatform.api.request.ZhimaCreditMobileRainGetRequest;
import com.antgroup.zmxy.openplatform.api.request.ZhimaCreditScoreGetRequest;
import com.antgroup.zmxy.openplatform.api.response.ZhimaAuthInfoAuthqueryResponse;
import com.antgroup.zmxy.openplatform.api.response.ZhimaCreditMobileRainGetResponse;
import com.antgroup.zmxy.openplatform.api.response.ZhimaCreditScoreGetResponse;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Collections;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for the client of the Zhima credit platform SDK and its server. It builds the
 * authorization page address from the gateway url, and answers the queries in-process: the credit
 * score and the rain score are derived from an MD5 of the open id or the mobile number.
 */
public class DefaultZhimaClient {
    private static final Pattern OPEN_ID = Pattern.compile("\"openId\"\\s*:\\s*\"([^\"]*)\"");

    private final String gatewayUrl;
    private final String appId;
    private final String privateKey;
    private final String zhimaPublicKey;

    public DefaultZhimaClient(String gatewayUrl, String appId, String privateKey, String zhimaPublicKey) {
        this.gatewayUrl = gatewayUrl;
        this.appId = appId;
        this.privateKey = privateKey;
        this.zhimaPublicKey = zhimaPublicKey;
    }

    public String generatePageRedirectInvokeUrl(ZhimaAuthInfoAuthorizeRequest req) throws ZhimaApiException {
        if (isBlank(gatewayUrl)) {
            throw new ZhimaApiException("gateway url is blank");
        }
        StringBuilder sb = new StringBuilder(gatewayUrl).append('?');
        appendPair(sb, "app_id", appId);
        appendPair(sb, "method", "zhima.auth.info.authorize");
        appendPair(sb, "channel", req.getChannel());
        appendPair(sb, "identity_type", req.getIdentityType());
        appendPair(sb, "identity_param", req.getIdentityParam());
        appendPair(sb, "biz_params", req.getBizParams());
        sb.setLength(sb.length() - 1);
        return sb.toString();
    }

    public ZhimaCreditScoreGetResponse execute(ZhimaCreditScoreGetRequest req) throws ZhimaApiException {
        ZhimaCreditScoreGetResponse rsp = new ZhimaCreditScoreGetResponse();
        if (!isBlank(req.getOpenId())) {
            // The score is fixed by the open id: the hash's low 31 bits mod 601, plus 350, lie in
            // 350 to 950. The platform instead returns the user's actual score.
            rsp.setZmScore(String.valueOf(350 + (hash(req.getOpenId()) & 0x7fffffff) % 601));
            rsp.setSuccess(true);
        }
        return rsp;
    }

    public ZhimaAuthInfoAuthqueryResponse execute(ZhimaAuthInfoAuthqueryRequest req) throws ZhimaApiException {
        ZhimaAuthInfoAuthqueryResponse rsp = new ZhimaAuthInfoAuthqueryResponse();
        String param = req.getIdentityParam();
        Matcher m = OPEN_ID.matcher(param == null ? "" : param);
        if (m.find() && !isBlank(m.group(1))) {
            rsp.setAuthorized(Boolean.TRUE);
            rsp.setSuccess(true);
        }
        return rsp;
    }

    public ZhimaCreditMobileRainGetResponse execute(ZhimaCreditMobileRainGetRequest req) throws ZhimaApiException {
        ZhimaCreditMobileRainGetResponse rsp = new ZhimaCreditMobileRainGetResponse();
        if (isBlank(req.getMobile())) {
            return rsp;
        }
        // The rain score is likewise fixed by the mobile number, in 0 to 100, with its risk code
        // chosen here by the thresholds 40 and 70 rather than by the platform.
        long score = (hash(req.getMobile()) & 0x7fffffff) % 101;
        RAINInfoCodeElement ele = new RAINInfoCodeElement();
        if (score < 40) {
            ele.setCode("RAIN_LOW");
            ele.setName("low risk");
            ele.setDescription("The mobile number shows a low risk.");
        } else if (score < 70) {
            ele.setCode("RAIN_MID");
            ele.setName("medium risk");
            ele.setDescription("The mobile number shows a medium risk.");
        } else {
            ele.setCode("RAIN_HIGH");
            ele.setName("high risk");
            ele.setDescription("The mobile number shows a high risk.");
        }
        rsp.setRainScore(score);
        rsp.setInfoCodes(Collections.singletonList(ele));
        rsp.setSuccess(true);
        return rsp;
    }

    private static void appendPair(StringBuilder sb, String name, String value) throws ZhimaApiException {
        try {
            sb.append(name).append('=').append(URLEncoder.encode(value == null ? "" : value, "UTF-8")).append('&');
        } catch (UnsupportedEncodingException e) {
            throw new ZhimaApiException("UTF-8 not supported", e);
        }
    }

    /** The first four bytes of the MD5 of the text, as an int. */
    private static int hash(String text) throws ZhimaApiException {
        try {
            byte[] d = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            return ((d[0] & 0xff) << 24) | ((d[1] & 0xff) << 16) | ((d[2] & 0xff) << 8) | (d[3] & 0xff);
        } catch (NoSuchAlgorithmException e) {
            throw new ZhimaApiException("MD5 not available", e);
        }
    }

    private static boolean isBlank(String s) {
        return s == null || s.trim().isEmpty();
    }
}
