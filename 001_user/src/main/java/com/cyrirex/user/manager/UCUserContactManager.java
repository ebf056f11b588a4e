/*
 * Contract to page user contacts by update time up to an end date and check whether an alipay
 * value exists under a user id other than the given one.
 */
package com.cyrirex.user.manager;

import com.cyrirex.user.domain.UserContact;

import java.util.Date;
import java.util.List;

public interface UCUserContactManager {

	List<UserContact> getUserContactByUpdateTime(Date endDate, int limit);

	boolean existUserContactByAlipayNotUserId(long userId, String alipay);

}
