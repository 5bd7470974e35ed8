/*
 * Describes one bank card (name, logo, card number and id, bound phone, remark, trade limit and a
 * selection flag), all as text, and implements Serializable so it can be passed wherever Java
 * serialization is used.
 */
package com.fenvatia.waikuai.entity;

import java.io.Serializable;

public class UserBankMessageEntity implements Serializable {
    private String bankLogo;
    private String bankName;
    private String bindPhone;
    private String cardId;
    private String cardNo;
    /**
     * A String, not a boolean; nothing here defines which text counts as selected.
     */
    private String isSelected;
    private String remark;
    private String tradeLimit;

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

    public String getCardNo() {
        return cardNo;
    }

    public String getIsSelected() {
        return isSelected;
    }

    public String getRemark() {
        return remark;
    }

    /**
     * The accessors use the spelling TradeLimmit while the field is tradeLimit, so callers, and
     * any code that finds accessors by name, must use getTradeLimmit and setTradeLimmit.
     */
    public String getTradeLimmit() {
        return tradeLimit;
    }

    public void setBankLogo(String bankLogo) {
        this.bankLogo = bankLogo;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public void setBindPhone(String bindPhone) {
        this.bindPhone = bindPhone;
    }

    public void setCardId(String cardId) {
        this.cardId = cardId;
    }

    public void setCardNo(String cardNo) {
        this.cardNo = cardNo;
    }

    public void setIsSelected(String isSelected) {
        this.isSelected = isSelected;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setTradeLimmit(String tradeLimmit) {
        tradeLimit = tradeLimmit;
    }
}
