/*
 * Describes one bound bank card: bank id, name and logo, the holder's name, card and ID numbers,
 * bound phone, a remark and two trade limits, all as Strings stored and returned unchanged. It is
 * Serializable and holds only Strings, so the whole object serializes without any further types.
 */
package com.fenvatia.waikuai.entity;

import java.io.Serializable;

public class BankManagerEntity implements Serializable {
	/**
	 * The two trade limit fields are separate limits kept as text; nothing here parses or compares
	 * them, and each stays null until its setter runs.
	 */
	private String bankLogo, bankName, remark, bankId, realName, bankCard, cardId, bindPhone,
        tradeLimit99bill, tradeLimitChinabank;
	
	public String getBankCard() {
		return bankCard;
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
	public String getBindPhone() {
		return bindPhone;
	}
	public String getCardId() {
		return cardId;
	}
	public String getRealName() {
		return realName;
	}
	public String getRemark() {
		return remark;
	}
	public String getTradeLimit99bill() {
		return tradeLimit99bill;
	}
	public String getTradeLimitChinabank() {
		return tradeLimitChinabank;
	}

	public void setBankCard(String bankCard) {
		this.bankCard = bankCard;
	}
	public void setBankId(String bankId) {
		this.bankId = bankId;
	}
	public void setBankLogo(String bankLogo) { this.bankLogo = bankLogo; }
	public void setBankName(String bankName) {
		this.bankName = bankName;
	}
	public void setBindPhone(String bindPhone) {
		this.bindPhone = bindPhone;
	}
	public void setCardId(String cardId) {
		this.cardId = cardId;
	}

	public void setRealName(String realName) {
		this.realName = realName;
	}
	public void setRemark(String remark) {
		this.remark = remark;
	}
	public void setTradeLimit99bill(String tradeLimit99bill) {
		this.tradeLimit99bill = tradeLimit99bill;
	}
	public void setTradeLimitChinabank(String tradeLimitChinabank) {
		this.tradeLimitChinabank = tradeLimitChinabank;
	}

}
