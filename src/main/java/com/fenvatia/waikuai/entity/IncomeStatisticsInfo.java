/*
 * Groups a LinkedList of IncomeStatistics rows with a maximum and a total income as Strings; the
 * list reference is stored and returned as passed, so changes made through either side are shared.
 */
package com.fenvatia.waikuai.entity;

import java.util.LinkedList;

public class IncomeStatisticsInfo {
    private String maxIncome,totalIncome;
    private LinkedList<IncomeStatistics> dataList;

    public LinkedList<IncomeStatistics> getDataList() {
        return dataList;
    }

    public String getMaxIncome() {
        return maxIncome;
    }

    public String getTotalIncome() {
        return totalIncome;
    }

    public void setDataList(LinkedList<IncomeStatistics> dataList) {
        this.dataList = dataList;
    }

    public void setMaxIncome(String maxIncome) {
        this.maxIncome = maxIncome;
    }

    public void setTotalIncome(String totalIncome) {
        this.totalIncome = totalIncome;
    }


}
