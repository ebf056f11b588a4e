package com.cyrirex.dao;

import com.ibatis.sqlmap.client.SqlMapExecutor;

import java.sql.SQLException;

import org.springframework.orm.ibatis.SqlMapClientCallback;
import org.springframework.orm.ibatis.support.SqlMapClientDaoSupport;

/**
 * 序列号: hands out increasing ids per name from the sequence table, safe across threads and
 * processes.
 */
public class BasicSequenceDAO extends SqlMapClientDaoSupport {

    public long next(final String name) {
        return getSqlMapClientTemplate().execute(new SqlMapClientCallback<Long>() {
            @Override
            public Long doInSqlMapClient(SqlMapExecutor executor) throws SQLException {
                // Both statements run on one connection, where LAST_INSERT_ID holds the new value.
                if (executor.update("Sequence.next", name) == 0) {
                    throw new SQLException("unknown sequence: " + name);
                }
                return ((Number) executor.queryForObject("Sequence.current")).longValue();
            }
        });
    }
}
