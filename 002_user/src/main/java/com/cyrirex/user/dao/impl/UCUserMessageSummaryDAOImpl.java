/*
 * Persists and reads per-user message summary rows through named SQL statements inherited from
 * GenericDAO. Whole-object inserts and updates pass the entity itself, while count changes send
 * small maps keyed by the row id or the user id. The comment-count methods return without touching
 * the database when the user id or the amount is zero or negative, so callers get no error for
 * such input.
 */
package com.cyrirex.user.dao.impl;

import com.cyrirex.dao.GenericDAO;
import com.cyrirex.user.dao.UCUserMessageSummaryDAO;
import com.cyrirex.user.domain.message.UserMessageSummary;

import java.util.HashMap;
import java.util.Map;

public class UCUserMessageSummaryDAOImpl extends GenericDAO<UserMessageSummary> implements UCUserMessageSummaryDAO {
    @Override
    public void addUserMessageSummary(UserMessageSummary userMessageSummary) {
        insert("addUserMessageSummary", userMessageSummary);
    }

    @Override
    public void updateUserMessageSummary(UserMessageSummary userMessageSummary) {
        update("updateUserMessageSummary", userMessageSummary);
    }

    @Override
    public UserMessageSummary getUserMessageSummaryByUserId(Long userId) {
        return selectOne("getUserMessageSummary", userId);
    }

    /**
     * Keyed by the row id, not the user id; the map keys id and fanliMessageNum are what the
     * updateFanliMessageCount statement must read.
     */
    @Override
    public void updateFanliMessageCount(long id, int fanliMessageCount) {
        Map<String, Object> param = new HashMap<String, Object>();
        param.put("id", id);
        param.put("fanliMessageNum", fanliMessageCount);
        update("updateFanliMessageCount", param);
    }

    @Override
    public void updateMessageCount(long id, int messageCount) {
        Map<String, Object> param = new HashMap<String, Object>();
        param.put("id", id);
        param.put("messageNum", messageCount);
        update("updateMessageCount", param);
    }

    @Override
    public boolean existsUserMessageSummaryByUserId(long userId) {
        return exists("existsUserMessageSummaryByUserId", userId);
    }

    @Override
    public void incCommentCount(long userId, int incNum) {
        // A non-positive amount or user id makes this a silent no-op; for example
        // incCommentCount(42, 0) issues no update at all.
        if (incNum <= 0 || userId <= 0){
            return;
        }

        // Capacity 4 holds the two entries under the default 0.75 load factor (threshold 3)
        // without a resize.
        Map<String, Object> param = new HashMap<String, Object>(4);
        param.put("userId", userId);
        param.put("incNum", incNum);

        update("incCommentCount", param);
    }

    @Override
    public void clearCommentMessageCount(long userId) {
        if (userId <= 0){
            return;
        }

        update("clearCommentMessageCount", userId);
    }

    @Override
    public void desCommentCount(long userId, int desNum) {
        // Same guard as the increment. The map carries desNum rather than incNum, so the
        // desCommentCount statement reads a different key.
        if (userId <= 0 || desNum <= 0){
            return;
        }

        Map<String, Object> param = new HashMap<String, Object>(4);
        param.put("userId", userId);
        param.put("desNum", desNum);

        update("desCommentCount", param);
    }
}
