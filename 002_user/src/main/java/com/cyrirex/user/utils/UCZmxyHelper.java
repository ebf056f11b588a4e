/*
 * Builds and reads back the encrypted Zmxy state string. A user id, redirect URL, real name and ID
 * card number go into a ZmxyState, become JSON through Gson and are encrypted by
 * UCZmxyEncryptUtil. resolveZmxyStateFromState undoes these steps in reverse order, so both sides
 * must agree on the cipher and the ZmxyState fields.
 */
package com.cyrirex.user.utils;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.cyrirex.user.model.zmxy.ZmxyState;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * 芝麻信用工具类
 *
 *
 */
public class UCZmxyHelper {

    private static final Log log = LogFactory.getLog(UCZmxyHelper.class);

    /**
     * 构建芝麻state参数
     *
     * @param userId
     * @param redirectUrl
     * @param realName
     * @param idCardNo
     * @return
     */
    public static String createZmxyState(long userId, String redirectUrl, String realName, String idCardNo) {
        ZmxyState state = new ZmxyState();
        state.setUserId(userId);
        state.setRedirectUrl(redirectUrl);
        state.setRealName(realName);
        state.setIdCardNo(idCardNo);
        String stateString = new Gson().toJson(state);
        return UCZmxyEncryptUtil.encryptMode(stateString);//加密
    }

    /**
     * 从芝麻state中提取原始State
     *
     * @param state
     * @return
     */
    public static ZmxyState resolveZmxyStateFromState(String state) {
        String source = UCZmxyEncryptUtil.decryptMode(state);//解密
        // A decryption that returns null yields null here, not an exception.
        if (source == null) {
            return null;
        }

        try {
            return new Gson().fromJson(source, ZmxyState.class);
        } catch (JsonSyntaxException e) {
            // 解密内容含真实姓名和身份证号，只记录长度
            log.error("state=" + state + ",state lenth=" + state.length() + ",source lenth=" + source.length());
            // The parse error still reaches the caller after logging.
            throw e;
        }
    }

}
