/*
 * Summarizes a user's tasks: finished and total counts as ints, a total amount as a String and an
 * ArrayList of MyTakEntity items. The counts are stored apart from the list, so nothing keeps
 * totalTask equal to its size.
 */
package com.fenvatia.waikuai.entity;

import java.util.ArrayList;

public class MyTaskInfo {
	private int finishTask, totalTask;
	private String totalExpAccount;
	private ArrayList<MyTakEntity> taskList;
	
	public int getFinishTask() {
		return finishTask;
	}
	public ArrayList<MyTakEntity> getTaskList() {
		return taskList;
	}
	public String getTotalExpAccount() {
		return totalExpAccount;
	}
	public int getTotalTask() {
		return totalTask;
	}

	public void setFinishTask(int finishTask){
		this.finishTask=finishTask;
	}
	public void setTaskList(ArrayList<MyTakEntity> taskList) {
		this.taskList=taskList;
	}
	public void setTotalExpAccount(String totalExpAccount) {
		this.totalExpAccount=totalExpAccount;
	}
	public void setTotalTask(int totalTask) {
		this.totalTask=totalTask;
	}

}
