/*
 * Implements UCUserDAO over the GenericDAO helpers, so each method runs a statement in the User
 * namespace, such as User.getUserById. A single value goes straight through as the statement
 * parameter. Methods with several arguments pack them into a HashMap whose keys the statements
 * read by name. Counts come through GenericDAO.count, which turns a null result into 0.
 */
package com.cyrirex.user.dao.impl;

import com.cyrirex.dao.GenericDAO;
import com.cyrirex.user.dao.UCUserDAO;
import com.cyrirex.user.domain.User;
import com.cyrirex.user.query.MmsChangeAlipay;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.util.CollectionUtils;

public class UCUserDAOImpl extends GenericDAO<User> implements UCUserDAO {

    @Override
    public void addUser(User user) {
        insert("addUser", user);
    }

    @Override
    public void updateUser(User user) {
        update("updateUser", user);
    }

    @Override
    public User getUserById(long userId) {
        // The long is boxed as the parameter, and selectOne gives null when no row matches.
        return selectOne("getUserById", userId);
    }

    @Override
    public User getUserByTBNick(String taobaoNick) {
        return selectOne("getUserByTBNick", taobaoNick);
    }

    @Override
    public User getUserByUserNick(String nick) {
        return selectOne("getUserByUserNick", nick);
    }

    @Override
    public Long getUserIdByUserNick(String nick) {
        // This goes to the template directly because the result is an id, not a User; the
        // statement must produce a Long, or the cast fails.
        return (Long) getSqlMapClientTemplate().queryForObject(getWholeSqlId("getUserIdByUserNick"), nick);
    }

    @Override
    public int countByTbNick(String taobaoNick) {
        return count("countByTbNick", taobaoNick);
    }

    @Override
    public void updateUserIdByTbNick(User user) {
        update("updateUserIdByTbNick", user);
    }

    @Override
    public void updateUserNickByUserId(User user) {
        update("updateUserNickByUserId", user);
    }

    @Override
    public void syncUserMobileOrAlipay(MmsChangeAlipay alipay) {
        update("syncUserMobileOrAlipay", alipay);
    }

    @Override
    public List<User> getUsersByAlipay(String alipay) {
        return selectList("getUsersByAlipay", alipay);
    }

    @SuppressWarnings("unchecked")
    @Override
    public List<String> getTaobaoNicksByAlipay(String alipay) {
        // The unchecked list relies on the statement selecting one text column per row.
        return getSqlMapClientTemplate().queryForList(getWholeSqlId("getTaobaoNicksByAlipay"), alipay);
    }

    @Override
    public int getUserAlipayCount(Long userId, String alipay) {
        Map<String, Object> param = new HashMap<String, Object>(4);
        // The keys "userId" and "alipay" must match the names the statement reads. If one is
        // renamed here, the statement gets null for it.
        param.put("userId", userId);
        param.put("alipay", alipay);
        return count("getUserAlipayCount", param);
    }

    @Override
    public int countByFirstLoginTime(Date startTime, Date endTime) {
        return count("countByFirstLoginTime", timeRange(startTime, endTime));
    }

    @Override
    public int countByLastLoginTime(Date startTime, Date endTime) {
        return count("countByLastLoginTime", timeRange(startTime, endTime));
    }

    /**
     * Both login-time counts share this, so both of their statements read the same "startTime" and
     * "endTime" keys.
     */
    private Map<String, Object> timeRange(Date startTime, Date endTime) {
        Map<String, Object> param = new HashMap<String, Object>(4);
        param.put("startTime", startTime);
        param.put("endTime", endTime);
        return param;
    }

    @Override
    public void deleteUserByUserId(Long userId) {
        delete("deleteUserByUserId", userId);
    }

    @Override
    public void updateUserForLastLoginTime(long userId) {
        update("updateUserForLastLoginTime", userId);
    }

    @Override
    public int countMMsUsers() {
        return count("countMMsUsers", null);
    }

    @Override
    public List<User> getMMsUsersList(int limit, int start) {
        return selectList("getMMsUsersList", page(limit, start));
    }

    /**
     * The argument order is limit, then start: getMMsUsersList(20, 40) stores limit 20 and start
     * 40 for the statement.
     */
    private Map<String, Object> page(int limit, int start) {
        Map<String, Object> param = new HashMap<String, Object>(4);
        param.put("limit", limit);
        param.put("start", start);
        return param;
    }

    @Override
    public List<User> getUserByMobile(String mobile) {
        return selectList("getUserByMobile", mobile);
    }

    @Override
    public List<User> getUserByWrongTBNick(int limit, int start) {
        return selectList("getUserByWrongTBNick", page(limit, start));
    }

    @Override
    public int getUserCountByWrongTBNick() {
        return count("getUserCountByWrongTBNick", null);
    }

    @Override
    public int getUserCountByFirstLoginTime(Date firstLoginTime) {
        return count("getUserCountByFirstLoginTime", firstLoginTime);
    }

    @Override
    public void updateMmsUsersReferByUserId(long userId, String refer) {
        // A throwaway User carries only the id and refer into the statement; it is neither stored
        // nor returned.
        User user = new User();
        user.setId(userId);
        user.setRefer(refer);
        update("updateMmsUsersReferByUserId", user);
    }

    @Override
    public List<User> getUserListByFirstLoginDate(Date firstLoginDate, long startId, int pageSize) {
        Map<String, Object> param = new HashMap<String, Object>(4);
        param.put("firstLoginDate", firstLoginDate);
        param.put("startId", startId);
        // The page size goes under the key "size", not "pageSize", and startId goes under
        // "startId".
        param.put("size", pageSize);
        return selectList("getUserListByFirstLoginDate", param);
    }

    @Override
    public List<User> getUserByIds(List<Long> userIds) {
        // An empty list would make an empty IN (), so it returns at once.
        if (CollectionUtils.isEmpty(userIds)) {
            // CollectionUtils.isEmpty is also true for null, so a null list takes this path too,
            // and callers get a new empty list, never null.
            return new ArrayList<User>();
        }
        return selectList("getUserByIds", userIds);
    }

    @Override
    public List<User> getUserByPageStartId(long startId, int size) {
        Map<String, Object> param = new HashMap<String, Object>(4);
        // These are the same paging keys that getUserListByFirstLoginDate uses, "startId" and
        // "size".
        param.put("startId", startId);
        param.put("size", size);
        return selectList("getUserByPageStartId", param);
    }
}
