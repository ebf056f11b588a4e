/*
 * Central user contract: it creates users from several Taobao and Baichuan login flows or from a
 * mobile number, reads users by id, nick, alipay, mobile, login dates or pages, and updates nick,
 * alipay, mobile, refer and last login time. Every registration method throws a generic Exception,
 * while modifyUserNick reports its outcome through UserNickModifyResult instead.
 */
package com.cyrirex.user.manager;

import com.cyrirex.user.domain.User;
import com.cyrirex.user.domain.UserContact;
import com.cyrirex.user.query.MmsChangeAlipay;

import java.util.Date;
import java.util.List;

public interface UCUserManager {

    boolean isNewTaobaoUser(long tbUserId);

    boolean isNewTaobaoUserByNick(String tbNick);

    /**
     * Deprecated overload. The five-argument version also takes the open id and the mixed nick.
     */
    @Deprecated
    User saveUserForTaobaoRegister(long tbUserId, String tbNick, String refer) throws Exception;

    User saveUserForTaobaoRegister(Long tbUserId, String tbNick, String tbOpenId, String tbOpenNick, String refer) throws Exception;

    User saveUserForTopModel(Long tbUserId, String tbNick, String refer) throws Exception;

    User saveUserForClientSideModel(String tbOpenId, String tbNickSimple, String refer) throws Exception;

    User saveUserForServerSideModel(String tbOpenId, String tbOpenNick, String refer) throws Exception;

    User saveUserForBaichuanSDKModel(String tbOpenId, String tbNickSimple, String refer) throws Exception;

    /**
     * Unlike the Taobao flows, which return a User, mobile registration returns a long.
     */
    long saveUserForMobileRegister(String mobile, String refer) throws Exception;

    void updateUser(User user);

    User getUserById(long userId);
    
    User getUserByIdFromCache(long userId);

    User getUserByTbNick(String nick);

    UserNickModifyResult modifyUserNick(long userId, String userNick);

    void deleteUserByUserId(Long userId);

    /**
     * Both take an MmsChangeAlipay; only addAlipay declares a checked exception.
     */
    void addAlipay(MmsChangeAlipay alipay) throws Exception;

    void syncUserMobileOrAlipay(MmsChangeAlipay alipay);
    

    /**
     * 获取该userid下所有联系方式
     */
    List<UserContact> getUserContactByUserId(long userId);

    /*** 根据支付宝获取用户 ***/
    List<User> getUsersByAlipay(String alipay);

    /**
     * These counts take a start and an end date, while getUserCountByFirstLoginTime takes a single
     * date.
     */
    int countByFirstLoginTime(Date startDate, Date endDate);

    int countByLastLoginTime(Date startDate, Date endDate);

    int getUserAlipayCount(Long userId, String alipay);

    User updateUserForLastLoginTime(long userId);

    int countMMsUsers();

    /**
     * Arguments are limit then start, as in getUserByWrongTBNick, whereas getUserByPageStartId
     * takes startId then limit; swapping them compiles silently since both are numbers.
     */
    List<User> getMMsUsersList(int limit, int start);

	List<User> getUserByMobile(String mobile);

    List<User> getUserByWrongTBNick(int limit, int start);

    int getUserCountByWrongTBNick();

    List<String> getTaobaoNicksByAlipay(String alipay);

    int getUserCountByFirstLoginTime(Date firstLoginTime);

    void updateMmsUsersReferByUserId(long userId, String refer);

    List<User> getUserListByFirstLoginDate(Date firstLoginDate, long startId, int pageSize);

    List<User> getUserByIds(List<Long> userIds);
    
	List<User> getUserByPageStartId(long startId, int limit);
    
    Long getUserIdByUserNick(String userNick);

	/**
	 * Outcome of modifyUserNick; each constant carries a user-facing message, for example the
	 * length error states a 2 to 20 byte range and the character error allows Chinese, English,
	 * digits and underscores but no underscore at either end.
	 */
	enum UserNickModifyResult {

        SUCCESS("成功"),
        USER_USERNICK_DATA_ILLEGAL("数据不合法"),
        USER_USERNICK_IS_EMPTY("用户昵称不能为空"),
        USER_USERNICK_REPET("该用户昵称已存在，请换一个再提交"),
        USER_USERNICK_FORBIDDEN("用户昵称中不能有敏感词"),
        USER_USERNICK_CHARERROR("用户昵称支持中英文，数字和下划线，下划线不能出现在首尾"),
        USER_USERNICK_IS_ALL_NUM("用户昵称不能为全数字"),
        USER_USERNICK_LENGTH_ERROR("用户昵称长度在2-20字节之间");


        private String msg;

        UserNickModifyResult(String msg) {

            this.msg = msg;
        }

        public String getMsg() {

            return msg;
        }

    }
}
