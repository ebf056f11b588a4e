/*
 * Contract for phone-number registrations: lookups by mobile or user id, frozen ones by mobile, an
 * existence check, a last-login update, and batch reads of unusable records up to an end time or
 * of pages starting at an id with a limit.
 */
package com.cyrirex.user.manager;

import com.cyrirex.user.domain.register.MobileRegister;

import java.util.Date;
import java.util.List;

public interface UCMobileRegisterManager {

    List<MobileRegister> getFreezeMobileRegisterByMobile(String mobile);

    MobileRegister getMobileRegisterByMobile(String mobile);

    void updateLastLoginTimeByUserId(long userId);

    MobileRegister getMobileRegisterByUserId(long userId);

    List<MobileRegister> queryLatestUnusableMobileRegister(Date endTime, int limit);

	List<MobileRegister> getMobileRegisterByPageStartId(long startId, int limit);
	
	boolean existMobileRegisterWithMobile(String mobile);
}
