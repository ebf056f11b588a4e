package com.cyrirex.user.dao;

import com.cyrirex.user.domain.User;
import com.cyrirex.user.query.MmsChangeAlipay;

import java.util.Date;
import java.util.List;

/**
 * user operation
 */
public interface UCUserDAO {

    /**
     * Stores the user under its id, with first and last login time now.
     */
    void addUser(User user);

    void updateUser(User user);

    User getUserById(long userId);

    User getUserByTBNick(String taobaoNick);

    User getUserByUserNick(String nick);

    Long getUserIdByUserNick(String nick);

    int countByTbNick(String taobaoNick);

    /**
     * Gives the user with user.taobaoNick the id user.id.
     */
    void updateUserIdByTbNick(User user);

    void updateUserNickByUserId(User user);

    /**
     * Writes the alipay account and the mobile of the change, where given.
     */
    void syncUserMobileOrAlipay(MmsChangeAlipay alipay);

    List<User> getUsersByAlipay(String alipay);

    List<String> getTaobaoNicksByAlipay(String alipay);

    /**
     * How many users other than userId hold the alipay account.
     */
    int getUserAlipayCount(Long userId, String alipay);

    int countByFirstLoginTime(Date startTime, Date endTime);

    int countByLastLoginTime(Date startTime, Date endTime);

    void deleteUserByUserId(Long userId);

    void updateUserForLastLoginTime(long userId);

    int countMMsUsers();

    List<User> getMMsUsersList(int limit, int start);

    List<User> getUserByMobile(String mobile);

    /**
     * Users whose Taobao nick is a generated "@tf8" one, not a real Taobao nick.
     */
    List<User> getUserByWrongTBNick(int limit, int start);

    int getUserCountByWrongTBNick();

    /**
     * Users whose first login is at or after the given time.
     */
    int getUserCountByFirstLoginTime(Date firstLoginTime);

    void updateMmsUsersReferByUserId(long userId, String refer);

    /**
     * Users whose first login falls on the day of firstLoginDate, with ids above startId.
     */
    List<User> getUserListByFirstLoginDate(Date firstLoginDate, long startId, int pageSize);

    List<User> getUserByIds(List<Long> userIds);

    List<User> getUserByPageStartId(long startId, int size);
}
