package com.cyrirex.user.manager.impl;

import com.cyrirex.common.utils.Tf8DateUtils;
import com.cyrirex.dao.BasicSequenceDAO;
import com.cyrirex.user.dao.UCUserMessageInfoDAO;
import com.cyrirex.user.dao.UCUserMessageSummaryDAO;
import com.cyrirex.user.domain.message.UserMessageInfo;
import com.cyrirex.user.domain.message.UserMessageSummary;
import com.cyrirex.user.manager.UCUserMessageInfoManager;
import com.cyrirex.user.manager.UCUserMessageSummaryManager;
import com.cyrirex.user.manager.UCUserNoticeInfoManager;
import com.cyrirex.user.query.UCQueryMessageParam;
import com.cyrirex.user.utils.UCUserMessageUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;

public class UCUserMessageInfoManagerImpl implements UCUserMessageInfoManager {
    @Autowired
    private UCUserMessageInfoDAO uCUserMessageInfoDAO;
    @Autowired
    private UCUserMessageSummaryDAO uCUserMessageSummaryDAO;
    @Autowired
    private UCUserMessageSummaryManager uCUserMessageSummaryManager;
    @Autowired
    private BasicSequenceDAO basicSequenceDAO;
    @Autowired
    private UCUserNoticeInfoManager uCUserNoticeInfoManager;

    private final static int MESSAGE_SHOW_DAY_NUM = 30;

    @Override
    public void addFanliMessageInfo(UserMessageInfo userMessageInfo) throws Exception{
        if(userMessageInfo.getShowType() != 1){
            throw new Exception("返利助手类型不正确！");
        }
        addUserMessageInfo(userMessageInfo);
    }

    public void addMyMessageInfo(UserMessageInfo userMessageInfo) throws Exception{
        if(userMessageInfo.getShowType() != 2){
            throw new Exception("我的消息类型不正确！");
        }
        addUserMessageInfo(userMessageInfo);
    }

    private void addUserMessageInfo(UserMessageInfo userMessageInfo) {
        //1.获取序列号
        long id = basicSequenceDAO.next("userMessage");
        userMessageInfo.setId(id);
        //2. 新增message
        uCUserMessageInfoDAO.addUserMessageInfo(userMessageInfo);

        UserMessageSummary userMessageSummary = uCUserMessageSummaryDAO.getUserMessageSummaryByUserId(userMessageInfo.getUserId());
        if (userMessageSummary != null) {
            if (userMessageInfo.getShowType() == 1) {
                uCUserMessageSummaryDAO.updateFanliMessageCount(userMessageSummary.getId(), 1);
            } else {
                uCUserMessageSummaryDAO.updateMessageCount(userMessageSummary.getId(), 1);
            }
            uCUserMessageSummaryManager.refreshUserMessageSummary(userMessageInfo.getUserId());
        } else {
            UserMessageSummary messageSummary = null;
            if (userMessageInfo.getShowType() == 1) {
                messageSummary = UserMessageSummary.createUserMessageSummaryByFanliMessageCount(userMessageInfo.getUserId(), 1);
            } else {
                messageSummary = UserMessageSummary.createUserMessageSummaryByMessageCount(userMessageInfo.getUserId(), 1);
            }
            uCUserMessageSummaryDAO.addUserMessageSummary(messageSummary);
        }
    }

    public List<UserMessageInfo> getUserMessage(long userId) {
        List<UserMessageInfo> messageInfoList = new ArrayList<UserMessageInfo>();

        //1.从uc获取通知消息
        List<UserMessageInfo> noticeList = uCUserNoticeInfoManager.getAllUserNoticeListByUserId(userId);
        if(CollectionUtils.isNotEmpty(noticeList)){
            messageInfoList.addAll(noticeList);
        }

        //2.从uc获取用户提醒
        List<UserMessageInfo> userMessageInfoList = getUserMessageInfoByUserId(userId);
        if(CollectionUtils.isNotEmpty(userMessageInfoList)){
            messageInfoList.addAll(userMessageInfoList);
        }

        //3.排序
        if(CollectionUtils.isNotEmpty(messageInfoList) && messageInfoList.size()>1){
            Collections.sort(messageInfoList);
        }

        return messageInfoList;
    }

    public List<UserMessageInfo> getUserMessageInfoByUserId(long userId){
        Date startTime = Tf8DateUtils.getDayStartTimeWithDayCalcuAmount(-MESSAGE_SHOW_DAY_NUM);
        String tableNumberNow = UCUserMessageUtil.getTableNumber(null);
        String tableNumberBefore = UCUserMessageUtil.getTableNumber(startTime);

        List<UserMessageInfo> messageInfoList = new ArrayList<UserMessageInfo>();
        UCQueryMessageParam messageQueryParam = new UCQueryMessageParam();
        messageQueryParam.setCreateTime(startTime);
        messageQueryParam.setIsDeleted(UserMessageInfo.IS_VALID);
        messageQueryParam.setTableNumber(tableNumberNow);
        messageQueryParam.setShowType(2);
        messageQueryParam.setUserId(userId);
        List<UserMessageInfo> list = uCUserMessageInfoDAO.getUserMessageInfoList(messageQueryParam);
        if(CollectionUtils.isNotEmpty(list)){
            for(UserMessageInfo message:list){
                message.setTitle(StringUtils.isNotEmpty(message.getTitle())?message.getTitle():UserMessageInfo.MessageType.getTitleById(message.getType()));

                messageInfoList.add(message);
            }
        }
        if(!tableNumberNow.equals(tableNumberBefore)){
            messageQueryParam.setTableNumber(tableNumberBefore);
            list = uCUserMessageInfoDAO.getUserMessageInfoList(messageQueryParam);
            if(CollectionUtils.isNotEmpty(list)){
                for(UserMessageInfo message:list){
                    message.setTitle(StringUtils.isNotEmpty(message.getTitle())?message.getTitle():UserMessageInfo.MessageType.getTitleById(message.getType()));

                    messageInfoList.add(message);
                }
            }
        }
        //更新消息汇总
        UserMessageSummary userMessageSummary = uCUserMessageSummaryManager.getMessageSummaryByUserId(userId);
        if(null != userMessageSummary && userMessageSummary.getMessageCount()!=null && userMessageSummary.getMessageCount()>0){
            UserMessageSummary messageSummary = new UserMessageSummary();
            messageSummary.setId(userMessageSummary.getId());
            messageSummary.setMessageCount(0);
            uCUserMessageSummaryDAO.updateUserMessageSummary(messageSummary);
            uCUserMessageSummaryManager.refreshUserMessageSummary(userId);
        }

        return messageInfoList;
    }

    public List<UserMessageInfo> getFanliMessageInfos(long userId, Long startId, int pageSize){
        List<UserMessageInfo> fanliMessageList = getMessageInfosByUserIdAndType(userId,startId,pageSize,1);
        //清除返利消息计数
        UserMessageSummary userMessageSummary = uCUserMessageSummaryManager.getMessageSummaryByUserId(userId);
        if(null != userMessageSummary && userMessageSummary.getFanliMessageCount()!=null && userMessageSummary.getFanliMessageCount()>0){
            UserMessageSummary messageSummary = new UserMessageSummary();
            messageSummary.setId(userMessageSummary.getId());
            messageSummary.setFanliMessageCount(0);
            uCUserMessageSummaryDAO.updateUserMessageSummary(messageSummary);
            uCUserMessageSummaryManager.refreshUserMessageSummary(userId);
        }

        return fanliMessageList;
    }

    public List<UserMessageInfo> getMyMessageInfos(long userId, Long startId, int pageSize){
        List<UserMessageInfo> messageList = getMessageInfosByUserIdAndType(userId,startId,pageSize,2);
        //清除我的消息计数
        UserMessageSummary userMessageSummary = uCUserMessageSummaryManager.getMessageSummaryByUserId(userId);
        if(null != userMessageSummary && userMessageSummary.getMessageCount()!=null && userMessageSummary.getMessageCount()>0){
            UserMessageSummary messageSummary = new UserMessageSummary();
            messageSummary.setId(userMessageSummary.getId());
            messageSummary.setMessageCount(0);
            uCUserMessageSummaryDAO.updateUserMessageSummary(messageSummary);
            uCUserMessageSummaryManager.refreshUserMessageSummary(userId);
        }

        return messageList;
    }

    private List<UserMessageInfo> getMessageInfosByUserIdAndType(long userId, Long startId, int pageSize,int showType) {
        Date startTime = Tf8DateUtils.getDayStartTimeWithDayCalcuAmount(-MESSAGE_SHOW_DAY_NUM);
        String tableNumberNow = UCUserMessageUtil.getTableNumber(null);
        String tableNumberBefore = UCUserMessageUtil.getTableNumber(startTime);

        //1.根据关键字获取
        List<UserMessageInfo> messageInfoList = new ArrayList<UserMessageInfo>(pageSize);
        UCQueryMessageParam messageQueryParam = new UCQueryMessageParam();
        messageQueryParam.setCreateTime(startTime);
        messageQueryParam.setIsDeleted(UserMessageInfo.IS_VALID);
        messageQueryParam.setTableNumber(tableNumberNow);
        messageQueryParam.setLastMessageId(startId);
        messageQueryParam.setSize(pageSize);
        messageQueryParam.setShowType(showType);
        messageQueryParam.setUserId(userId);
        List<UserMessageInfo> list = uCUserMessageInfoDAO.getUserMessageInfoList(messageQueryParam);
        int size = 0;
        if(CollectionUtils.isNotEmpty(list)){
            size = list.size();
            for(UserMessageInfo message:list){
                message.setTitle(StringUtils.isNotEmpty(message.getTitle())?message.getTitle():UserMessageInfo.MessageType.getTitleById(message.getType()));

                messageInfoList.add(message);
            }
        }
        if((list == null || list.size()<pageSize) && !tableNumberNow.equals(tableNumberBefore)){
            messageQueryParam.setTableNumber(tableNumberBefore);
            if(size > 0){
                messageQueryParam.setSize( pageSize - size );
            }
            list = uCUserMessageInfoDAO.getUserMessageInfoList(messageQueryParam);
            if(CollectionUtils.isNotEmpty(list)){
                for(UserMessageInfo message:list){
                    message.setTitle(StringUtils.isNotEmpty(message.getTitle())?message.getTitle():UserMessageInfo.MessageType.getTitleById(message.getType()));

                    messageInfoList.add(message);
                }
            }
        }

        return messageInfoList;
    }

    public void deleteUserMessageInfoById(long id) {
        //先获取系统当前的表名 删除
        String tableNumberNow = UCUserMessageUtil.getTableNumber(null);
        int num = uCUserMessageInfoDAO.deleteUserMessageInfo(tableNumberNow,id);
        if(num == 0){
            String tableNumberBefore = UCUserMessageUtil.getTableNumber(Tf8DateUtils.dateCalcu(new Date(), -MESSAGE_SHOW_DAY_NUM, Calendar.DATE));
            uCUserMessageInfoDAO.deleteUserMessageInfo(tableNumberBefore,id);
        }
    }

    public UserMessageInfo getLatestMyMessageByUserId(long userId){
        return getLatestByUserIdAndType(userId, 2);

    }

    public UserMessageInfo getLatestFanliMessageByUserId(long userId){
        return getLatestByUserIdAndType(userId, 1);
    }

    private UserMessageInfo getLatestByUserIdAndType(long userId,int showType){
        Date startTime = Tf8DateUtils.getDayStartTimeWithDayCalcuAmount(-MESSAGE_SHOW_DAY_NUM);
        String tableNumberNow = UCUserMessageUtil.getTableNumber(null);

        //1.根据关键字获取 获取最新一条
        UCQueryMessageParam messageQueryParam = new UCQueryMessageParam();
        messageQueryParam.setCreateTime(startTime);
        messageQueryParam.setIsDeleted(UserMessageInfo.IS_VALID);
        messageQueryParam.setTableNumber(tableNumberNow);
        messageQueryParam.setShowType(showType);
        messageQueryParam.setUserId(userId);
        messageQueryParam.setSize(1);
        List<UserMessageInfo> list = uCUserMessageInfoDAO.getUserMessageInfoList(messageQueryParam);
        if(list != null && list.size()>0) return list.get(0);

        //2.从前一张表获取最新一条
        String tableNumberBefore = UCUserMessageUtil.getTableNumber(startTime);
        if(!tableNumberNow.equals(tableNumberBefore)){
            messageQueryParam.setTableNumber(tableNumberBefore);
            list = uCUserMessageInfoDAO.getUserMessageInfoList(messageQueryParam);
            if(list != null && list.size()>0) return list.get(0);
        }

        return null;
    }
}
