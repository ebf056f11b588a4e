/*
 * Describes one risk item that a score result can carry: a code with its name and description, all
 * plain strings.
 */
package com.cyrirex.user.model.zmxy;

import com.cyrirex.domain.BaseDO;

/**
 * 降水指数的风险说明
 */
public class RainScoreInfoCode extends BaseDO {
    private static final long serialVersionUID = 1L;

    /**
     * Nothing here ties code to name or description. Each is set independently and may be null.
     */
    private String code;
    private String name;
    private String description;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
