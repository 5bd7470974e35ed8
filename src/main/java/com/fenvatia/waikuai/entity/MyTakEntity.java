/*
 * Describes one task entry as listed in the JSON sketch below: name, description, icon, arguments,
 * web page title, type and status, plus a numeric id. Type and status are Strings although the
 * sketch lists them as numeric codes, so checks against those codes compare text, for example "0"
 * rather than 0.
 */
package com.fenvatia.waikuai.entity;

/**
 {"taskArgs":"参数","taskDesc":"任务描述","taskIcon":"任务图标","taskId":"任务ID","taskName":"任务标题","taskStatus":"没有status,不允许查看任务页面0:进行中,1:已完成,2:已放弃","taskStatusText":"任务状态","taskType":"任务类型","tasktaskDescName":"描述文本","webTitle":"内页标题"}



 0--nativePage 跳转原生APP页面；
 1--账户管理；
 2--出借记录；
 3--现金券
 4--绑定银行卡
 5--好友邀请
 6--价格加息券
 7--生日设置
 8--web页面[以上type均为系统预设不需要开启]
 */
public class MyTakEntity {
	/**
	 * tasktaskDescName keeps the key spelling from the JSON sketch; the sketch says a task without
	 * a status may not open its task page, which here shows as taskStatus being null.
	 */
	private String taskArgs, taskDesc, taskIcon, taskName, taskStatus, taskStatusText, taskType,
			tasktaskDescName, webTitle;
	/**
	 * The only int field, so it reads 0 until set.
	 */
	private int taskId;
	
	public String getTaskArgs() {
		return taskArgs;
	}
	public String getTaskDesc() {
		return taskDesc;
	}
	public String getTaskIcon() {
		return taskIcon;
	}
	public int getTaskId() {
		return taskId;
	}
	public String getTaskName() {
		return taskName;
	}
	public String getTaskStatus() {
		return taskStatus;
	}
	public String getTaskStatusText() {
		return taskStatusText;
	}
	public String getTaskType() {
		return taskType;
	}
	public String getTasktaskDescName() {
		return tasktaskDescName;
	}
	public String getWebTitle() {
		return webTitle;
	}

	public void setTaskArgs(String taskArgs) {
		this.taskArgs=taskArgs;
	}
	public void setTaskDesc(String taskDesc) {
		this.taskDesc=taskDesc;
	}
	public void setTaskIcon(String taskIcon) {
		this.taskIcon=taskIcon;
	}
	public void setTaskId(int taskId) {
		this.taskId=taskId;
	}
	public void setTaskName(String taskName) {
		this.taskName=taskName;
	}
	public void setTaskStatus(String taskStatus) {
		this.taskStatus=taskStatus;
	}
	public void setTaskStatusText(String taskStatusText) {
		this.taskStatusText=taskStatusText;
	}
	public void setTaskType(String taskType) {
		this.taskType=taskType;
	}
	public void setTasktaskDescName(String tasktaskDescName) {
		this.tasktaskDescName=tasktaskDescName;
	}
	public void setWebTitle(String webTitle) {
		this.webTitle=webTitle;
	}

}
