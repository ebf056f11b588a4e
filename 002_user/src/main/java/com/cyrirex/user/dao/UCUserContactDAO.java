/*
 * Declares adding UserContact rows, listing them by user id or by update time with a size limit,
 * and an alipay existence check.
 */
package com.cyrirex.user.dao;

import com.cyrirex.user.domain.UserContact;

import java.util.Date;
import java.util.List;

/**
 * user contact dao
 */
public interface UCUserContactDAO {

    public void addUserContact(UserContact alipayContact);

    public List<UserContact> getUserContactByUserId(long userId);

    public List<UserContact> getUserContactByUpdateTime(Date start, int limitSize);


	public boolean existUserContactByAlipayNotUserId(long userId, String alipay);
}
