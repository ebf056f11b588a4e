/*
 * Declares storage operations for MobileRegister records keyed by mobile number, user id or record
 * id, including adding, freezing and paging through them.
 */
package com.cyrirex.user.dao;

import com.cyrirex.user.domain.register.MobileRegister;

import java.util.Date;
import java.util.List;

/**
 * mobile_user base extension
 *
 */
public interface UCMobileRegisterDAO {

    List<MobileRegister> getFreezeMobileRegisterByMobile(String mobile);

    MobileRegister getMobileRegisterByMobile(String mobile);

    MobileRegister getMobileRegisterByUserId(long userId);

    void addMobileRegister(MobileRegister mobileRegister);

    void freezeMobileRegisterById(long id);

    void updateLastLoginTimeByUserId(long userId);

    List<MobileRegister> queryLatestUnusableMobileRegister(Date now, int amount);

    /**
     * Takes a starting id and a page size rather than an offset.
     */
    List<MobileRegister> getMobileRegisterByPageStartId(long initId, int pageSize);

    boolean existMobileRegisterWithMobile(String mobile);

}
