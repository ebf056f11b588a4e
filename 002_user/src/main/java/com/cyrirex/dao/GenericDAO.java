package com.cyrirex.dao;

import java.lang.reflect.ParameterizedType;
import java.util.List;

import org.springframework.orm.ibatis.support.SqlMapClientDaoSupport;

/**
 * iBatis DAO base. Statement ids are namespaced by the simple name of the entity T, so
 * "addUser" of a GenericDAO<User> runs the statement "User.addUser".
 */
public abstract class GenericDAO<T> extends SqlMapClientDaoSupport {

    private final String namespace;

    protected GenericDAO() {
        Class<?> clazz = getClass();
        while (!(clazz.getGenericSuperclass() instanceof ParameterizedType)) {
            clazz = clazz.getSuperclass();
        }
        Class<?> entity = (Class<?>) ((ParameterizedType) clazz.getGenericSuperclass()).getActualTypeArguments()[0];
        namespace = entity.getSimpleName();
    }

    protected String getWholeSqlId(String sqlId) {
        return namespace + "." + sqlId;
    }

    protected Object insert(String sqlId, Object parameter) {
        return getSqlMapClientTemplate().insert(getWholeSqlId(sqlId), parameter);
    }

    /**
     * Returns the number of rows changed.
     */
    protected int update(String sqlId, Object parameter) {
        return getSqlMapClientTemplate().update(getWholeSqlId(sqlId), parameter);
    }

    protected int delete(String sqlId, Object parameter) {
        return getSqlMapClientTemplate().delete(getWholeSqlId(sqlId), parameter);
    }

    @SuppressWarnings("unchecked")
    protected T selectOne(String sqlId, Object parameter) {
        return (T) getSqlMapClientTemplate().queryForObject(getWholeSqlId(sqlId), parameter);
    }

    protected T selectOne(String sqlId) {
        return selectOne(sqlId, null);
    }

    @SuppressWarnings("unchecked")
    protected List<T> selectList(String sqlId, Object parameter) {
        return getSqlMapClientTemplate().queryForList(getWholeSqlId(sqlId), parameter);
    }

    protected List<T> selectList(String sqlId) {
        return selectList(sqlId, null);
    }

    /**
     * Runs a statement that selects a count.
     */
    protected int count(String sqlId, Object parameter) {
        Number count = (Number) getSqlMapClientTemplate().queryForObject(getWholeSqlId(sqlId), parameter);
        return count == null ? 0 : count.intValue();
    }

    /**
     * True when the counting statement finds a row.
     */
    protected boolean exists(String sqlId, Object parameter) {
        return count(sqlId, parameter) > 0;
    }
}
