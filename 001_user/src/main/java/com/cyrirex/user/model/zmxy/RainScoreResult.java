/*
 * Bundles a mobile number, its score and a list of RainScoreInfoCode items into one serializable
 * result.
 */
package com.cyrirex.user.model.zmxy;

import com.cyrirex.domain.BaseDO;

import java.util.List;

/**
 * 降水指数查询结果
 */
public class RainScoreResult extends BaseDO {
    private static final long serialVersionUID = 1L;

    private String mobile;
    private Long score;
    /**
     * The setter stores the caller's list reference and the getter returns that same reference, so
     * changes made through either side show in both. The field is null if never set.
     */
    private List<RainScoreInfoCode> infoCodes;

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public Long getScore() {
        return score;
    }

    public void setScore(Long score) {
        this.score = score;
    }

    public List<RainScoreInfoCode> getInfoCodes() {
        return infoCodes;
    }

    public void setInfoCodes(List<RainScoreInfoCode> infoCodes) {
        this.infoCodes = infoCodes;
    }
}
