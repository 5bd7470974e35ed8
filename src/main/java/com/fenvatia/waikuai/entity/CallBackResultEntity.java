/*
 * Holds the outcome of a call: a boolean status, an error code and message, and a data payload
 * kept as a raw String.
 */
package com.fenvatia.waikuai.entity;

import java.io.Serializable;

public class CallBackResultEntity implements Serializable {
	private String errcode, message, data;
	/**
	 * Defaults to false, so a result whose status was never set reads as unsuccessful.
	 */
	private boolean status;
	
	public String getData() {
		return data;
	}
	public String getErrcode() {
		return errcode;
	}
	public String getMessage() {
		return message;
	}
	public boolean isStatus() {
		return status;
	}

	public void setData(String data) {
		this.data=data;
	}
	public void setErrcode(String errcode) {
		this.errcode=errcode;
	}
	public void setMessage(String message) {
		this.message=message;
	}
	public void setStatus(boolean status) {
		this.status=status;
	}

}
