/*
 * Describes a bank's display data and limits: code, id, name, logo, remark, and single, daily and
 * monthly money limits, each kept as a String. Unlike BankManagerEntity it does not implement
 * Serializable.
 */
package com.fenvatia.waikuai.entity;

public class BankNormEntity {
	/**
	 * The three money limits are text, so no ordering such as single not above daily not above
	 * monthly is checked here; an unset limit reads as null.
	 */
	private String bankCode, bankLogo, bankName, remark, bankId, dayMoney, monthMoney,
	singleMoney;
	
	public String getBankCode() {
		return bankCode;
	}
	public String getBankId() {
		return bankId;
	}
	public String getBankLogo() {
		return bankLogo;
	}
	public String getBankName() {
		return bankName;
	}
	public String getDayMoney() {
		return dayMoney;
	}
	public String getMonthMoney() {
		return monthMoney;
	}
	public String getRemark() {
		return remark;
	}
	public String getSingleMoney() {
		return singleMoney;
	}


	public void setBankCode(String bankCode) {
		this.bankCode = bankCode;
	}
	public void setBankId(String bankId) {
		this.bankId = bankId;
	}
	public void setBankLogo(String bankLogo) { this.bankLogo = bankLogo; }
	public void setBankName(String bankName) {
		this.bankName = bankName;
	}
	public void setDayMoney(String dayMoney) {
		this.dayMoney = dayMoney;
	}
	public void setMonthMoney(String monthMoney) {
		this.monthMoney = monthMoney;
	}
	public void setRemark(String remark) {
		this.remark = remark;
	}
	public void setSingleMoney(String singleMoney) {
		this.singleMoney = singleMoney;
	}
 
	
}
