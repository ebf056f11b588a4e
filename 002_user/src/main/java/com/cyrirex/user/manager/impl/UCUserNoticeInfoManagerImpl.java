/*
 * Serves shared notices to individual users. Notices from the last three months are read through a
 * @CacheData-annotated getter, filtered against the ids each user has hidden, and turned into
 * UserMessageInfo entries. Reading a user's notices also moves that user's message summary
 * forward, so its fromNoticeId holds the highest notice id returned, and getUnReadNoticeCount
 * counts notices above such an id. Each add, update or status-delete of a notice re-runs the
 * cached getter with CacheContext.refreshFlag set. Internal calls to the cached getter go through
 * AopContext.currentProxy(), so proxy exposure must be enabled for this bean or those calls throw
 * IllegalStateException.
 */
package com.cyrirex.user.manager.impl;

import com.cyrirex.annotation.CacheData;
import com.cyrirex.cache.CacheContext;
import com.cyrirex.user.dao.UCUserMessageSummaryDAO;
import com.cyrirex.user.dao.UCUserNoticeDeleteInfoDAO;
import com.cyrirex.user.dao.UCUserNoticeInfoDAO;
import com.cyrirex.user.domain.message.UserMessageInfo;
import com.cyrirex.user.domain.message.UserMessageSummary;
import com.cyrirex.user.domain.message.UserNoticeDeleteInfo;
import com.cyrirex.user.domain.message.UserNoticeInfo;
import com.cyrirex.user.manager.UCUserMessageSummaryManager;
import com.cyrirex.user.manager.UCUserNoticeInfoManager;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.apache.commons.collections.CollectionUtils;
import org.springframework.aop.framework.AopContext;
import org.springframework.beans.factory.annotation.Autowired;

public class UCUserNoticeInfoManagerImpl implements
        UCUserNoticeInfoManager {
    @Autowired
    private UCUserNoticeInfoDAO uCUserNoticeInfoDAO;
    
    @Autowired
    private UCUserNoticeDeleteInfoDAO uCUserNoticeDeleteInfoDAO;
    
    @Autowired
    private UCUserMessageSummaryDAO uCUserMessageSummaryDAO;
    
    @Autowired
    private UCUserMessageSummaryManager uCUserMessageSummaryManager;

    public void addUserNoticeInfo(UserNoticeInfo userNoticeInfo)
            throws Exception {
        uCUserNoticeInfoDAO.addUserNoticeInfo(userNoticeInfo);
        // Called after the DAO write, not before, so the re-run getter reads the changed data.
        refreshUserNoticeInfo();
    }

    public void updateUserNoticeInfo(UserNoticeInfo userNoticeInfo)
            throws Exception {
        uCUserNoticeInfoDAO.updateUserNoticeInfo(userNoticeInfo);
        refreshUserNoticeInfo();
    }

    public void deleteUserNoticeInfo(long id, int status) {
        uCUserNoticeInfoDAO.deleteUserNoticeInfo(id, status);
        refreshUserNoticeInfo();
    }

    /**
     * Calls getUserNoticeInfoList with CacheContext.refreshFlag set to true, then puts back the
     * value the flag had before, or false when it had none, so a caller already inside a refresh
     * keeps its own flag.
     */
    private void refreshUserNoticeInfo() {
        // A plain this-call would bypass the Spring proxy and with it the @CacheData handling;
        // going through currentProxy() lets the annotation act on the call.
        UCUserNoticeInfoManagerImpl uCUserNoticeInfoManager = (UCUserNoticeInfoManagerImpl) AopContext
                .currentProxy();
        boolean refreshFlag = false;
        if (null != CacheContext.refreshFlag && null!= CacheContext.refreshFlag.get()) {
            refreshFlag = CacheContext.refreshFlag.get();
        }
        CacheContext.refreshFlag.set(true);
        uCUserNoticeInfoManager.getUserNoticeInfoList();
        CacheContext.refreshFlag.set(refreshFlag);
    }

    /**
     * Returns each notice the user has not hidden, in cached-list order, as a message; as a side
     * effect it moves the user's summary fromNoticeId forward to the highest id returned.
     */
    @Override
    public List<UserMessageInfo> getAllUserNoticeListByUserId(long userId) {
        List<UserMessageInfo> list = new ArrayList<UserMessageInfo>();
        UCUserNoticeInfoManagerImpl uCUserNoticeInfoManager = (UCUserNoticeInfoManagerImpl) AopContext
                .currentProxy();
        List<UserNoticeInfo> noticeList = uCUserNoticeInfoManager
                .getUserNoticeInfoList();
        long maxNoticeId = 0;
        if (CollectionUtils.isNotEmpty(noticeList)) {
            // Fetched once per call and only when there are notices to filter.
            List<Long> delNoticeIdList = uCUserNoticeDeleteInfoDAO
                    .getDeletedUserNoticeInfoIdList(userId);
            for (UserNoticeInfo userNoticeInfo : noticeList) {
                if (!CollectionUtils.isEmpty(delNoticeIdList)
                        && delNoticeIdList.contains(userNoticeInfo.getId())) {
                    continue;
                }
                if(userNoticeInfo.getId() > maxNoticeId) {
                    maxNoticeId = userNoticeInfo.getId();
                }
                UserMessageInfo message = copyUserNoticeInfoToMessage(userNoticeInfo);
                list.add(message);
            }
            // Example: cached ids 12, 10 and 7 with 10 hidden give messages 12 and 7 and
            // maxNoticeId 12; a summary whose fromNoticeId is 9 is updated to 12, while one at 12
            // or above is left alone. If every notice is hidden, maxNoticeId stays 0 and the
            // summary is not touched.
            if(maxNoticeId > 0) {
                UserMessageSummary userMessageSummary = uCUserMessageSummaryManager.getMessageSummaryByUserId(userId);
                if(null == userMessageSummary) {
                    // With no summary yet, one is inserted with all counts at zero and
                    // fromNoticeId already at the maximum.
                    UserMessageSummary summary = new UserMessageSummary();
                    summary.setMessageCount(0);
                    summary.setFanliMessageCount(0);
                    summary.setFromNoticeId(maxNoticeId);
                    summary.setUserId(userId);
                    summary.setCommentCount(0);
                    uCUserMessageSummaryDAO.addUserMessageSummary(summary);
                } else if(maxNoticeId > userMessageSummary.getFromNoticeId()) {
                    // A new object holding only the id and the new fromNoticeId goes to the DAO,
                    // and then the summary manager's refresh is called for this user; the insert
                    // branch above makes no such refresh call.
                    UserMessageSummary summary = new UserMessageSummary();
                    summary.setId(userMessageSummary.getId());
                    summary.setFromNoticeId(maxNoticeId);
                    uCUserMessageSummaryDAO.updateUserMessageSummary(summary );    
                    uCUserMessageSummaryManager.refreshUserMessageSummary(userId);
                }
            }
        }
        
        return list;
    }
    /**
     * Counts from the head of the cached list while ids exceed fromNoticeId and stops at the first
     * that does not, so the result equals the number of newer notices only when the list is
     * ordered by id, newest first. An empty list gives 0, and hidden notices are not filtered out
     * here.
     */
    @Override
    public int getUnReadNoticeCount(long fromNoticeId) {
        UCUserNoticeInfoManagerImpl uCUserNoticeInfoManager = (UCUserNoticeInfoManagerImpl) AopContext
                .currentProxy();
        List<UserNoticeInfo> noticeList = uCUserNoticeInfoManager
                .getUserNoticeInfoList();
        int num = 0;
        
        if (CollectionUtils.isNotEmpty(noticeList)) {
            for(UserNoticeInfo notice : noticeList) {
                if(notice.getId() > fromNoticeId) {
                    num++;
                } else {
                    break;
                }
            }
        }
        return num;
    }

    /**
     * Id, creation time, content and title carry over, and every converted notice gets show type
     * 3.
     */
    private UserMessageInfo copyUserNoticeInfoToMessage(
            UserNoticeInfo userNoticeInfo) {
        UserMessageInfo message = new UserMessageInfo();
        message.setId(userNoticeInfo.getId());
        message.setCreateTime(userNoticeInfo.getCreated());
        message.setMessageContent(userNoticeInfo.getNoticeContent());
        message.setTitle(userNoticeInfo.getTitle());
        message.setShowType(3);
        return message;
    }

    /**
     * Passes a cutoff of now minus three months to the DAO, computed each time the method body
     * runs.
     */
    @CacheData
    public List<UserNoticeInfo> getUserNoticeInfoList() {
        Calendar cal = Calendar.getInstance();
        cal.add(Calendar.MONTH, -3);
        return uCUserNoticeInfoDAO.getUserNoticeInfoListByDate(cal.getTime());
    }

    /**
     * Unlike getUserNoticeInfoList, this has no date cutoff and no cache annotation and reads
     * straight from the DAO.
     */
    public List<UserNoticeInfo> getAllUserNoticeInfoList() {
        return uCUserNoticeInfoDAO.getAllUserNoticeInfoList();
        
    }

    /**
     * Returns the first notice in cached-list order that the user has not hidden, or null when the
     * list is empty or every entry is hidden. The deleted-id list is fetched even when the notice
     * list is empty.
     */
    public UserNoticeInfo getLatestUserNoticeInfoByUserId(long userId) {
        UCUserNoticeInfoManagerImpl uCUserNoticeInfoManager = (UCUserNoticeInfoManagerImpl) AopContext
                .currentProxy();
        List<UserNoticeInfo> noticeList = uCUserNoticeInfoManager.getUserNoticeInfoList();
        List<Long> delNoticeIdList = uCUserNoticeDeleteInfoDAO
                .getDeletedUserNoticeInfoIdList(userId);
        if (CollectionUtils.isNotEmpty(noticeList)) {
            for (UserNoticeInfo userNoticeInfo : noticeList) {
                if (!CollectionUtils.isEmpty(delNoticeIdList)
                        && delNoticeIdList.contains(userNoticeInfo.getId())) {
                    continue;
                }
                return userNoticeInfo;
            }
        }
        return null;
    }

    /**
     * Hides a notice for one user only by recording a deletion entry; the shared notice and the
     * cached list stay unchanged, and the readers above skip it by id.
     */
    public void deleteUserNoticeByUserId(long userId, long noticeId) {
        UserNoticeDeleteInfo userNoticeDeleteInfo  = new UserNoticeDeleteInfo();
        userNoticeDeleteInfo.setMsgNoticeId(noticeId);
        userNoticeDeleteInfo.setUserId(userId);
        uCUserNoticeDeleteInfoDAO.addUserNoticeDeleteInfo(userNoticeDeleteInfo);
    }
}
