/*
 * Describes one trade record: name, type, time, amount and status as Strings, an isOpen flag and a
 * nested TradeInfo with further details. Because TradeInfo is also Serializable, the record and
 * its details serialize together.
 */
package com.fenvatia.waikuai.entity;

import java.io.Serializable;

public class RecordEntity implements Serializable {
	private String tradeName, tradeType, tradeTime, tradeStatusName,tradeMoney, tradeStatus;
	/**
	 * The accessors are isOpen and setOpen, so as a bean property this is named open; it defaults
	 * to false.
	 */
	private boolean isOpen;
	private TradeInfo tradeInfo;
	
	public TradeInfo getTradeInfo() {
		return tradeInfo;
	}

	public String getTradeMoney() {
		return tradeMoney;
	}
	public String getTradeName() {
		return tradeName;
	}
	public String getTradeStatus() {
		return tradeStatus;
	}
	public String getTradeStatusName() {
		return tradeStatusName;
	}
	public String getTradeTime() {
		return tradeTime;
	}
	public String getTradeType() {
		return tradeType;
	}
	public boolean isOpen() {
		return isOpen;
	}

	public void setOpen(boolean isOpen) {
		this.isOpen=isOpen;
	}
	public void setTradeInfo(TradeInfo tradeInfo) {
		this.tradeInfo=tradeInfo;
	}
	public void setTradeMoney(String tradeMoney){
		this.tradeMoney=tradeMoney;
	}
	public void setTradeName(String tradeName) {
		this.tradeName=tradeName;
	}
	public void setTradeStatus(String tradeStatus) {
		this.tradeStatus=tradeStatus;
	}
	public void setTradeStatusName(String tradeStatusName) {
		this.tradeStatusName=tradeStatusName;
	}
	public void setTradeTime(String tradeTime){
		this.tradeTime=tradeTime;
	}
	public void setTradeType(String tradeType) {
		this.tradeType=tradeType;
	}

}
