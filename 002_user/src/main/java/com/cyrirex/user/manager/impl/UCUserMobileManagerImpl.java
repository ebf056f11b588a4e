package com.cyrirex.user.manager.impl;

import com.cyrirex.user.dao.UCMobileRegisterDAO;
import com.cyrirex.user.dao.UCUserContactDAO;
import com.cyrirex.user.dao.UCUserMobileDAO;
import com.cyrirex.user.domain.User;
import com.cyrirex.user.domain.UserContact;
import com.cyrirex.user.domain.UserMobile;
import com.cyrirex.user.domain.register.MobileRegister;
import com.cyrirex.user.manager.UCUserManager;
import com.cyrirex.user.manager.UCUserMobileManager;
import com.cyrirex.user.query.MmsChangeAlipay;
import com.cyrirex.utils.ConcurrentUtils;

import java.util.List;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.beans.factory.annotation.Autowired;

public class UCUserMobileManagerImpl implements UCUserMobileManager {
    private static final Log log = LogFactory.getLog(UCUserMobileManagerImpl.class);

    @Autowired
    private UCUserMobileDAO uCUserMobileDAO;

    @Autowired
    private UCUserManager uCUserManager;

    @Autowired
    private UCMobileRegisterDAO uCMobileRegisterDAO;

    @Autowired
    private UCUserContactDAO uCUserContactDAO;


    public int countMobileUserByMobile(Long userId, String mobile) {
        return uCUserMobileDAO.countMobileUserByMobile(userId, mobile);
    }


    public UserMobile getUserMobileByUserId(long userId) {
        return uCUserMobileDAO.getUserMobileByUserId(userId);
    }

    public void addUserMobile(MmsChangeAlipay mca) throws Exception {

        if (mca.getUserId() > 0 && !StringUtils.isBlank(mca.getMobile())) {
            User user = uCUserManager.getUserByIdFromCache(mca.getUserId());
            if (user == null) {
                log.error("addUserMobile绑定手机号码,用户不存在:userId:" + mca.getUserId() + ", mobile:" + mca.getMobile());
                throw new Exception("绑定手机号码:用户不存在");
            }
            UserMobile oldUserMobile = uCUserMobileDAO.getUserMobileByUserId(mca.getUserId());
            if (oldUserMobile == null || StringUtils.isBlank(oldUserMobile.getMobile())) {
                if (oldUserMobile != null) {
                    uCUserMobileDAO.updateMobileByUserId(oldUserMobile.getUserId(), mca.getMobile());
                } else {
                    UserMobile userMobile = new UserMobile(mca.getUserId(), mca.getMobile(), mca.getFirstFrom());
                    uCUserMobileDAO.addUserMobile(userMobile);
                }
                uCUserManager.syncUserMobileOrAlipay(mca);
            } else {
                if (!oldUserMobile.getMobile().equals(mca.getMobile())) {
                    this.updateMobile(mca);
                }
            }

        } else {
            log.error("addUserMobile绑定手机号码,参数不合法:userId:" + mca.getUserId() + ", mobile:" + mca.getMobile());
            throw new Exception("绑定手机号码:参数不合法");
        }
    }

    public void updateMobile(MmsChangeAlipay mca) throws Exception {
        if (mca.getUserId() > 0 && !StringUtils.isBlank(mca.getMobile())) {
            uCUserMobileDAO.updateMobileByUserId(mca.getUserId(), mca.getMobile());
            uCUserManager.syncUserMobileOrAlipay(mca);
        } else {
            log.error("updateMobileById,修改手机号码,参数不合法:userId:" + mca.getUserId() + ", mobile:" + mca.getMobile());
            throw new Exception("修改手机号码,参数不合法");
        }
    }


    public void deleteMobileByUserId(long userId) {
        uCUserMobileDAO.deleteMobileByUserId(userId);
        MmsChangeAlipay mca = new MmsChangeAlipay();
        mca.setUserId(userId);
        mca.setMobile("");
        mca.setComments("手机号码解绑");
        uCUserManager.syncUserMobileOrAlipay(mca);

    }

    public List<UserMobile> getUserMobileListByMobile(String mobile) {
        return uCUserMobileDAO.getUserMobileListByMobile(mobile);
    }

    private static final Object[] lockArray = ConcurrentUtils.createArray(100);

    public boolean addOrUpdateUserMobile(long userId, String mobile) {
        Object lock = ConcurrentUtils.getKeyHashLock(mobile, lockArray);
        synchronized (lock) {
            //判断手机是否已经被占用
            MobileRegister mobileRegister = uCMobileRegisterDAO.getMobileRegisterByMobile(mobile);
            if (mobileRegister != null) {
                if (mobileRegister.getUserId() == userId) {
                    return true;
                }
                //解绑原有账号
                //冻结原有的注册信息
                uCMobileRegisterDAO.freezeMobileRegisterById(mobileRegister.getId());
                String comments = "冻结手机登录账号，操作人：" + userId;
                //新增冻结信息
                uCUserContactDAO.addUserContact(UserContact.createByMobile(mobileRegister.getUserId(),
                        mobile, comments));

            }
            //获取用户绑定的手机号码
            MobileRegister existMobileRegister = uCMobileRegisterDAO.getMobileRegisterByUserId(userId);
            if (existMobileRegister != null) {
                //冻结原有的注册信息
                uCMobileRegisterDAO.freezeMobileRegisterById(existMobileRegister.getId());
                String comments = "冻结手机登录账号，操作人：" + userId;
                //新增冻结信息
                uCUserContactDAO.addUserContact(UserContact.createByMobile(existMobileRegister.getUserId(),
                        existMobileRegister.getMobile(), comments));
            }
            uCMobileRegisterDAO.addMobileRegister(MobileRegister.createMobileRegister(userId, mobile));

            MmsChangeAlipay mca = new MmsChangeAlipay();
            mca.setMobile(mobile);
            mca.setUserId(userId);
            try {
                addUserMobile(mca);
            } catch (Exception e) {
                //手机绑定同步用户中心异常
            }
        }
        return true;
    }


}
