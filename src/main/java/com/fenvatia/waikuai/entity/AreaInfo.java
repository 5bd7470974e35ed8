/*
 * Wraps one page of AreaEntity results with the total page count, so a caller can tell whether
 * more pages remain.
 */
package com.fenvatia.waikuai.entity;

import java.util.List;

public class AreaInfo {
	private List<AreaEntity> dataList;
	private int totalPage;
	
	public List<AreaEntity> getDataList(){
		return dataList;
	}
	public int getTotalPage(){
		return totalPage;
	}
	
	public void setDataList(List<AreaEntity> dataList) {
		this.dataList=dataList;
	}
	public void setTotalPage(int totalPage) {
		this.totalPage=totalPage;
	}
}
