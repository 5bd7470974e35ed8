/*
 * Groups a trade amount, a prompt text, a rate and a list of bank cards described by
 * UserBankMessageEntity into a mutable bean whose values are all text except the card list.
 */
package com.fenvatia.waikuai.entity;

import java.util.ArrayList;

public class UserBankInfo {
    private String canTradeAmount;
    private ArrayList<UserBankMessageEntity> cardList;
    private String prompt;
    private String userRate;

    public String getCanTradeAmount() {
        return canTradeAmount;
    }

    public ArrayList<UserBankMessageEntity> getCardList() {
        return cardList;
    }

    public String getPrompt() {
        return prompt;
    }

    public String getUserRate() {
        return userRate;
    }

    public void setCanTradeAmount(String canTradeAmount) {
        this.canTradeAmount = canTradeAmount;
    }

    /**
     * Keeps the list passed in rather than a copy, so later changes to that list show through
     * getCardList; the field is null until this is called.
     */
    public void setCardList(ArrayList<UserBankMessageEntity> cardList) {
        this.cardList = cardList;
    }

    public void setPrompt(String prompt) {
        this.prompt = prompt;
    }

    public void setUserRate(String userRate) {
        this.userRate = userRate;
    }
}
