package com.cyrirex.user.manager.impl;

import com.cyrirex.annotation.CacheData;
import com.cyrirex.cache.CacheContext;
import com.cyrirex.user.dao.UCUserMessageSummaryDAO;
import com.cyrirex.user.domain.message.UserMessageSummary;
import com.cyrirex.user.manager.UCUserMessageSummaryManager;
import com.cyrirex.user.manager.UCUserNoticeInfoManager;
import com.cyrirex.user.utils.UCUserMessageUtil;

import org.springframework.aop.framework.AopContext;
import org.springframework.beans.factory.annotation.Autowired;

public class UCUserMessageSummaryManagerImpl implements UCUserMessageSummaryManager {

    @Autowired
    private UCUserMessageSummaryDAO uCUserMessageSummaryDAO;

    @Autowired
    private UCUserNoticeInfoManager uCUserNoticeInfoManager;


    @Override
    @CacheData(interval = 60 * 60 * 24)
    public UserMessageSummary getMessageSummaryByUserId(long userId) {
        return uCUserMessageSummaryDAO.getUserMessageSummaryByUserId(userId);
    }

    @Override
    public void refreshUserMessageSummary(long userId) {
        //刷新缓存
        UCUserMessageSummaryManagerImpl uCUserMessageSummaryManager = (UCUserMessageSummaryManagerImpl) AopContext.currentProxy();
        UserMessageSummary summary = null;
        CacheContext.onlyReadCache.set(true);
        summary = uCUserMessageSummaryManager.getMessageSummaryByUserId(userId);
        CacheContext.onlyReadCache.set(false);
        if (null != summary) {
            boolean refreshFlag = false;
            if (CacheContext.refreshFlag != null && CacheContext.refreshFlag.get() != null) {
                refreshFlag = CacheContext.refreshFlag.get();
            }
            CacheContext.refreshFlag.set(true);
            summary = uCUserMessageSummaryManager.getMessageSummaryByUserId(userId);
            CacheContext.refreshFlag.set(refreshFlag);
        }
    }

    public Integer getMessageCount(long userId, boolean isAddFanliMessage) {
        UCUserMessageSummaryManagerImpl uCUserMessageSummaryManager = (UCUserMessageSummaryManagerImpl) AopContext.currentProxy();
        UserMessageSummary summary = uCUserMessageSummaryManager.getMessageSummaryByUserId(userId);
        long fromNoticeId = 0;
        int num = 0;
        if (summary != null) {
            num = UCUserMessageUtil.getSumValue(num, summary.getMessageCount());
            if (isAddFanliMessage) {
                num = UCUserMessageUtil.getSumValue(num, summary.getFanliMessageCount());
            }
            fromNoticeId = summary.getFromNoticeId();
        }
        //从uc获取通知消息
        num += uCUserNoticeInfoManager.getUnReadNoticeCount(fromNoticeId);
        return num;
    }

    public int getMessageCount(long userId, double versionNum) {
        UCUserMessageSummaryManagerImpl uCUserMessageSummaryManager = (UCUserMessageSummaryManagerImpl) AopContext.currentProxy();
        UserMessageSummary summary = uCUserMessageSummaryManager.getMessageSummaryByUserId(userId);
        int num = 0;
        long fromNoticeId = 0L;
        if (summary != null) {
            num = UCUserMessageUtil.getSumValue(num, summary.getMessageCount());

            if (versionNum >= 9.5) {
                num = UCUserMessageUtil.getSumValue(num, summary.getCommentCount());
                num = UCUserMessageUtil.getSumValue(num, summary.getFanliMessageCount());
            } else if (versionNum >= 7.8) {
                num = UCUserMessageUtil.getSumValue(num, summary.getFanliMessageCount());
            }
            fromNoticeId = summary.getFromNoticeId();
        }
        //从uc获取通知消息
        num += uCUserNoticeInfoManager.getUnReadNoticeCount(fromNoticeId);
        return num;
    }

    public void clearCommentMessageCount(long userId) {
        UCUserMessageSummaryManagerImpl uCUserMessageSummaryManager = (UCUserMessageSummaryManagerImpl) AopContext.currentProxy();
        UserMessageSummary userMessageSummary = uCUserMessageSummaryManager.getMessageSummaryByUserId(userId);
        if (userMessageSummary != null && userMessageSummary.getCommentCount() > 0) {
            UserMessageSummary summary = new UserMessageSummary();
            summary.setId(userMessageSummary.getId());
            summary.setCommentCount(0);
            uCUserMessageSummaryDAO.updateUserMessageSummary(summary);
            uCUserMessageSummaryManager.refreshUserMessageSummary(userId);
        }
    }

    public void incCommentCount(long userId, int incNum) {
        if (incNum > 0 && userId > 0) {
            uCUserMessageSummaryDAO.incCommentCount(userId, incNum);
            refreshUserMessageSummary(userId); //刷新缓存
        }
    }

    public void desCommentCount(long userId, int desNum) {
        if (userId > 0 && desNum > 0) {
            uCUserMessageSummaryDAO.desCommentCount(userId, desNum);
            refreshUserMessageSummary(userId); //刷新缓存
        }
    }
}
