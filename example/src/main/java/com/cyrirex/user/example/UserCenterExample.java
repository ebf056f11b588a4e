/*
 * Loads the Spring XML context from the classpath and takes the user manager and the user info
 * manager from it. The new mobile user's id and the Taobao user's id are then passed to the info
 * lookup, the second with the flag set. The context is closed in finally, so it is released even
 * when a call throws.
 */
package com.cyrirex.user.example;

import com.cyrirex.user.domain.User;
import com.cyrirex.user.manager.UCUserInfoManager;
import com.cyrirex.user.manager.UCUserManager;
import com.cyrirex.user.model.UserInfo;

import org.springframework.context.support.ClassPathXmlApplicationContext;

/**
 * Loads the user center as a caller does, registers a mobile user, logs a Taobao user in through
 * the TOP stand-in, changes that user's nick and prints the user info of both.
 */
public class UserCenterExample {

    public static void main(String[] args) throws Exception {
        ClassPathXmlApplicationContext context = new ClassPathXmlApplicationContext("user-center-context.xml");
        try {
            UCUserManager userManager = context.getBean(UCUserManager.class);
            UCUserInfoManager userInfoManager = context.getBean(UCUserInfoManager.class);

            long mobileUserId = userManager.saveUserForMobileRegister("13912345678", "example");
            User taobaoUser = userManager.saveUserForTopModel(20001L, "example_taobao_nick", "example");
            // The result is printed both through its toString and through its message.
            UCUserManager.UserNickModifyResult result = userManager.modifyUserNick(taobaoUser.getId(), "淘宝买家example");
            System.out.println("nick change: " + result + " (" + result.getMsg() + ")");

            print(userInfoManager.getUserInfoByUserId(mobileUserId));
            print(userInfoManager.getUserInfoByUserId(taobaoUser.getId(), true));
        } finally {
            context.close();
        }
    }

    /**
     * Reads the user, the nicks and the big logo URL without null checks. A null info, user or
     * logo throws NullPointerException.
     */
    private static void print(UserInfo info) {
        User user = info.getUser();
        System.out.println("user " + user.getId() + ": nick=" + info.getUserNick() + ", taobaoNick=" + info.getTaobaoNick()
                + ", tfbNick=" + info.getTfbNick() + ", mobile=" + user.getMobile() + ", firstLogin=" + user.getFirstLoginTime()
                + ", logo=" + info.getUserLogo().getBigUrl());
    }
}
