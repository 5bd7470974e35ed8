/*
 * Holds one page of RecordEntity items and the total page count as an int, which reads 0 until
 * set.
 */
package com.fenvatia.waikuai.entity;

import java.util.List;

public class RecordInfo {
	private List<RecordEntity> dataList;
	private int totalPage;
	
	public List<RecordEntity> getDataList() {
		return dataList;
	}
	public int getTotalPage() {
		return totalPage;
	}

	public void setDataList(List<RecordEntity> dataList) {
		this.dataList=dataList;
	}
	public void setTotalPage(int totalPage) {
		this.totalPage=totalPage;
	}

}
