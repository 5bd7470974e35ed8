package com.fenvatia.waikuai.entity;

/**
 * One transaction of TransactionInfo (fields as in its sample); all values are strings.
 */
public class TransactionEntity {
    private String createTime, finishTime, tradeFee, tradeName, tradeNo;

    public String getCreateTime() {
        return createTime;
    }

    public String getFinishTime() {
        return finishTime;
    }

    public String getTradeFee() {
        return tradeFee;
    }

    public String getTradeName() {
        return tradeName;
    }

    public String getTradeNo() {
        return tradeNo;
    }
}
