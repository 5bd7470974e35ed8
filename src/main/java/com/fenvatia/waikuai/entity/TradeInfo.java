/*
 * Carries the detail part of a trade record: bank logo and name, finish time, fee, trade number
 * and a remark, all as Strings stored unchanged. RecordEntity holds one, and being Serializable
 * lets that record serialize with it.
 */
package com.fenvatia.waikuai.entity;

import java.io.Serializable;

public class TradeInfo implements Serializable {
	private String bankLogo, bankName, finishTime, tradeFee, tradeNo, remark;
	
	public String getBankLogo() {
		return bankLogo;
	}
	public String getBankName() {
		return bankName;
	}
	public String getFinishTime() {
		return finishTime;
	}

	public String getRemark() {
		return remark;
	}

	public String getTradeFee() {
		return tradeFee;
	}

	public String getTradeNo() {
		return tradeNo;
	}

	public void setBankLogo(String bankLogo) {
		this.bankLogo=bankLogo;
	}
	public void setBankName(String bankName) {
		this.bankName=bankName;
	}
	public void setFinishTime(String finishTime) {
		this.finishTime=finishTime;
	}
	public void setRemark(String remark) {
		this.remark=remark;
	}
	public void setTradeFee(String tradeFee) {
		this.tradeFee=tradeFee;
	}
	public void setTradeNo(String tradeNo) {
		this.tradeNo=tradeNo;
	}

}
