/*
 * Holds one page of TotalAssetEntity items in a LinkedList with an int total page count; the list
 * is stored and returned by reference.
 */
package com.fenvatia.waikuai.entity;

import java.util.LinkedList;

public class TotalAssetInfo {
    private int totalPage;
    private LinkedList<TotalAssetEntity> dataList;

    public LinkedList<TotalAssetEntity> getDataList() {
        return dataList;
    }

    public int getTotalPage() {
        return totalPage;
    }

    public void setDataList(LinkedList<TotalAssetEntity> dataList) {
        this.dataList = dataList;
    }

    public void setTotalPage(int totalPage) {
        this.totalPage = totalPage;
    }

}
