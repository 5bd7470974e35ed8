/*
 * Holds one page of NoticePagerEntity items and the total page count, as in the JSON sketch below.
 */
package com.fenvatia.waikuai.entity;

import java.util.LinkedList;

/**
 {
 "dataList":[
 {"content":"内容","createTime":"时间","fileUrl":"文件地址","id":"id","previewContent":"预览内容","title":"标题"}
 ],
 "totalPage":"总页数"
 }
 */
public class NoticePagerInfo {
    /**
     * The page count is a String, unlike the int in RecordInfo, so it is null rather than 0 until
     * set.
     */
    private String totalPage;
    private LinkedList<NoticePagerEntity> dataList;

    public LinkedList<NoticePagerEntity> getDataList() {
        return dataList;
    }

    public String getTotalPage() {
        return totalPage;
    }

    public void setDataList(LinkedList<NoticePagerEntity> dataList) {
        this.dataList = dataList;
    }

    public void setTotalPage(String totalPage) {
        this.totalPage = totalPage;
    }

}
