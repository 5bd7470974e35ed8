/*
 * Holds one page of TransactionEntity items with the total page count, as sketched in the comment
 * below.
 */
package com.fenvatia.waikuai.entity;

import java.util.LinkedList;

/**
 "totalPage":"总页数",
 "dataList":
 [{"createTime":"创建时间","finishTime":"到帐时间","tradeFee":"交易金额","tradeName":"交易名称","tradeNo":"交易单号"}]
 */
public class TransactionInfo {
    /**
     * totalPage is a String here rather than an int, so it reads null, not 0, until set.
     */
    private String totalPage;
    private LinkedList<TransactionEntity> dataList;

    public LinkedList<TransactionEntity> getDataList() {
        return dataList;
    }

    public String getTotalPage() {
        return totalPage;
    }

    public void setDataList(LinkedList<TransactionEntity> dataList) {
        this.dataList = dataList;
    }

    public void setTotalPage(String totalPage) {
        this.totalPage = totalPage;
    }

}
