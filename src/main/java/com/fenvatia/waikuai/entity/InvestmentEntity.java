package com.fenvatia.waikuai.entity;

/**
 * One investment record of the public list (fields as in the InvestmentInfo sample); all values
 * are strings.
 */
public class InvestmentEntity {
    /**
     * userMoney is text; DepositsHistoryAdapter shows it as is without parsing.
     */
    private String userId, userMoney, userCreateTime;

    public String getUserId() {
        return userId;
    }

    public String getUserMoney() {
        return userMoney;
    }

    public String getUserCreateTime() {
        return userCreateTime;
    }
}
