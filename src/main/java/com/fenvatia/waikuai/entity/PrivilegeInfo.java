/*
 * Holds one page of friend entries as PrivilegeEntity items, with the total page count and the two
 * totals from the JSON sketch below: friends' total trial income and total reward amount.
 */
package com.fenvatia.waikuai.entity;

import java.util.List;

/**
 {
 "dataList":[
 {"expIncome":"体验金收益","isOpen":"按钮是否打开","rewardAccount":"奖励金额","userCreatetime":"首次注册时间","userId":"id","userName":"姓名"}
 ],
 "totalExpIncome":"好友体验金总收益",
 "totalPage":"总页数",
 "totalRewardAccount":"好友奖励总金额"
 }
 */
public class PrivilegeInfo {
    /**
     * The two totals are Strings supplied with the page and are not computed here from dataList.
     */
    private String totalExpIncome,totalRewardAccount;
    /**
     * An int, so it reads 0 until set.
     */
    private int totalPage;
    private List<PrivilegeEntity> dataList;

    public List<PrivilegeEntity> getDataList() {
        return dataList;
    }

    public String getTotalExpIncome() {
        return totalExpIncome;
    }

    public int getTotalPage() {
        return totalPage;
    }

    public String getTotalRewardAccount() {
        return totalRewardAccount;
    }

    public void setDataList(List<PrivilegeEntity> dataList) {
        this.dataList = dataList;
    }

    public void setTotalExpIncome(String totalExpIncome) {
        this.totalExpIncome = totalExpIncome;
    }

    public void setTotalPage(int totalPage) {
        this.totalPage = totalPage;
    }

    public void setTotalRewardAccount(String totalRewardAccount) {
        this.totalRewardAccount = totalRewardAccount;
    }

}
