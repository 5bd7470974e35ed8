/*
 * Holds one dated row of income statistics as Strings: the separate income parts named in the JSON
 * sketch below plus their total, each stored and returned unchanged. Nothing here checks that the
 * total equals the sum of the parts.
 */
package com.fenvatia.waikuai.entity;

import java.io.Serializable;

/**
 {
 "activeIncome":"应收利息(元)","date":"日期","expIncome":"体验金收益(元)",
 "rewardIncome":"现金券收益(元)","totalIncome":"合计收益(元)"
 }
 */
public class IncomeStatistics implements Serializable {
    /**
     * userRate is not in the JSON sketch above but is stored and returned the same way; like the
     * others it is null until set.
     */
    private String activeIncome,date,expIncome,rewardIncome,totalIncome,userRate;

    public String getActiveIncome() {
        return activeIncome;
    }

    public String getDate() {
        return date;
    }

    public String getExpIncome() {
        return expIncome;
    }

    public String getRewardIncome() {
        return rewardIncome;
    }

    public String getTotalIncome() {
        return totalIncome;
    }

    public String getUserRate() {
        return userRate;
    }

    public void setActiveIncome(String activeIncome) {
        this.activeIncome = activeIncome;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setExpIncome(String expIncome) {
        this.expIncome = expIncome;
    }

    public void setRewardIncome(String rewardIncome) {
        this.rewardIncome = rewardIncome;
    }

    public void setTotalIncome(String totalIncome) {
        this.totalIncome = totalIncome;
    }

    public void setUserRate(String userRate) {
        this.userRate = userRate;
    }

}
