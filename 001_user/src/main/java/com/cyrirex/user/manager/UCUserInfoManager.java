package com.cyrirex.user.manager;

import com.cyrirex.common.cdn.PicType;
import com.cyrirex.user.domain.User;
import com.cyrirex.user.model.UserInfo;

public interface UCUserInfoManager {

    UserInfo getUserInfoByUserId(long userId);

    /**
     * showDefaultLogo controls whether a default logo is filled in.
     */
    UserInfo getUserInfoByUserId(long userId, boolean showDefaultLogo);

    /**
     * Takes a boxed userId and two PicType choices for default and missing logos.
     */
    UserInfo getUserInfoByUserId(Long userId, PicType userDefaultLogo, PicType userNullLogo);

    UserInfo getUserInfoFromUser(User user, boolean showDefaultLogo);

    /**
     * 根据CDN文件名存储用户logo
     * @param logo CDN
     */
    public UserLogoSaveResult saveUserLogoWithFileName(long userId, String logo);

    /**
     * 根据CDNID存储用户logo
     * @param cdnId CDN
     */
    public UserLogoSaveResult saveUserLogoWithCdnId(long userId, String cdnId);

    /**
     * 初始化淘宝用户头像
     */
    public void initTaobaoUserLogoFromUrl(long userId, long tbUserId);

    /**
     * Logo saves report one of these values instead of throwing. ILLEGAL separates bad input from
     * FAIL.
     */
    public enum UserLogoSaveResult {

        SUCCESS("成功"),
        FAIL("失败"),
        ILLEGAL("数据不合法");

        UserLogoSaveResult(String msg){

            this.msg = msg;
        }

        private String msg;

        public String getMsg() {

            return msg;
        }

    }
}
