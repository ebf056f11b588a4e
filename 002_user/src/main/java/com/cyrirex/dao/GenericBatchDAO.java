package com.cyrirex.dao;

import com.ibatis.sqlmap.client.SqlMapExecutor;

import java.sql.SQLException;
import java.util.List;

import org.springframework.orm.ibatis.SqlMapClientCallback;

/**
 * A DAO that writes lists of records as one JDBC batch.
 */
public abstract class GenericBatchDAO<T extends CacheableDomain> extends GenericDAO<T> {

    protected void batchSave(List<T> records, String sqlId) {
        executeBatch(records, sqlId, true);
    }

    protected void batchUpdate(List<T> records, String sqlId) {
        executeBatch(records, sqlId, false);
    }

    /**
     * Whether a record read from the database differs from the cached record with the same
     * compareKey, so that the cached one must be written.
     */
    protected abstract boolean shouldUpdate(T recentRecord, T recordFromCache);

    private void executeBatch(final List<T> records, String sqlId, final boolean insert) {
        if (records == null || records.isEmpty()) {
            return;
        }
        final String wholeSqlId = getWholeSqlId(sqlId);
        getSqlMapClientTemplate().execute(new SqlMapClientCallback<Integer>() {
            @Override
            public Integer doInSqlMapClient(SqlMapExecutor executor) throws SQLException {
                executor.startBatch();
                for (T record : records) {
                    if (insert) {
                        executor.insert(wholeSqlId, record);
                    } else {
                        executor.update(wholeSqlId, record);
                    }
                }
                return executor.executeBatch();
            }
        });
    }
}
