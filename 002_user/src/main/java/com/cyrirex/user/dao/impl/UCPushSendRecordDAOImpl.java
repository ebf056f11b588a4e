/*
 * Inserts a push-send record and loads one back by id, each through a single named statement of
 * GenericDAO.
 */
package com.cyrirex.user.dao.impl;

import com.cyrirex.dao.GenericDAO;
import com.cyrirex.user.dao.UCPushSendRecordDAO;
import com.cyrirex.user.domain.message.PushSendRecord;

public class UCPushSendRecordDAOImpl extends GenericDAO<PushSendRecord> implements UCPushSendRecordDAO {
    @Override
    public void addPushSendRecord(PushSendRecord pushSendRecord) {
        super.insert("addPushSendRecord", pushSendRecord);
    }

    @Override
    public PushSendRecord loadPushSendRecord(Long id) {
        return super.selectOne("loadPushSendRecord", id);
    }
}
