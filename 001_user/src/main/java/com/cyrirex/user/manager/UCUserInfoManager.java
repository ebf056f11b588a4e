package com.cyrirex.user.manager;

import com.cyrirex.common.cdn.PicType;
import com.cyrirex.user.domain.User;
import com.cyrirex.user.model.UserInfo;

public interface UCUserInfoManager {

    UserInfo getUserInfoByUserId(long userId);

    /**
     * isMobile picks the small logo size: HEAD80 on mobile, HEAD30 otherwise.
     */
    UserInfo getUserInfoByUserId(long userId, boolean isMobile);

    /**
     * Takes a boxed userId and the PicType sizes of the big and the small logo.
     */
    UserInfo getUserInfoByUserId(Long userId, PicType picType, PicType sPicType);

    UserInfo getUserInfoFromUser(User user, boolean isMobile);

    /**
     * 根据CDN文件名存储用户logo
     * @param fileName CDN
     */
    public UserLogoSaveResult saveUserLogoWithFileName(long userId, String fileName);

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
