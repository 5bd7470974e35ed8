/*
 * Holds one page of InvestmentEntity records, the total page count and last_id, which the JSON
 * sketch below gives as the id of the last item, used to ask for the next page.
 */
package com.fenvatia.waikuai.entity;

import java.util.LinkedList;

/**
 {
 "dataList":[
 {"addRate":"附加利率","firstInvestId":"首次对应投资记录ID","lockDay":"锁定期","month":"期数","status":"标记","userCreateTime":"投资时间","userId":"会员id","userMoney":"出借金额","userRate":"年化利率","userRecordId":"出借记录ID","userStatus":"状态"}
 ],
 "last_id":"最后一条的ID用于下一页","totalPage":"总页数"
 }
 */
public class InvestmentInfo {
    /**
     * Both ints default to 0 until set; the name last_id mirrors the key in the JSON sketch.
     */
    private int last_id,totalPage;
    private LinkedList<InvestmentEntity> dataList;

    public LinkedList<InvestmentEntity> getDataList() {
        return dataList;
    }
    public int getLast_id() {
        return last_id;
    }
    public int getTotalPage() {
        return totalPage;
    }
    public void setDataList(LinkedList<InvestmentEntity> dataList) {
        this.dataList = dataList;
    }
    public void setLast_id(int last_id) {
        this.last_id = last_id;
    }
    public void setTotalPage(int totalPage) {
        this.totalPage = totalPage;
    }
}
