/*
 * Passes push send records to their DAO, to add them and to load them by id, with no checks or
 * error handling of its own.
 */
package com.cyrirex.user.manager.impl;

import com.cyrirex.user.dao.UCPushSendRecordDAO;
import com.cyrirex.user.domain.message.PushSendRecord;
import com.cyrirex.user.manager.UCPushSendRecordManager;

import org.springframework.beans.factory.annotation.Autowired;

public class UCPushSendRecordManagerImpl implements UCPushSendRecordManager {

    @Autowired
    private UCPushSendRecordDAO uCPushSendRecordDAO;

    @Override
    public void addPushSendRecord(PushSendRecord pushSendRecord) {
        uCPushSendRecordDAO.addPushSendRecord(pushSendRecord);
    }

    @Override
    public PushSendRecord loadPushSendRecord(Long id) {
        return uCPushSendRecordDAO.loadPushSendRecord(id);
    }
}
