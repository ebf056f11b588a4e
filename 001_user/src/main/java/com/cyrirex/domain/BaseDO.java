package com.cyrirex.domain;

import java.io.Serializable;

/**
 * 领域对象基类: every domain object is serializable, so it can be cached.
 */
public class BaseDO implements Serializable {
    private static final long serialVersionUID = 1L;
}
