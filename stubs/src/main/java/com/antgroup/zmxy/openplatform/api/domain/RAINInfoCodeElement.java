package com.antgroup.zmxy.openplatform.api.domain;

/**
 * Stand-in for the Zhima credit SDK element describing one risk info code of a rain score.
 */
public class RAINInfoCodeElement {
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
