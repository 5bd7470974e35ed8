package com.fenvatia.waikuai.entity;

/**
 * One invited friend (fields as in the PrivilegeInfo sample): name, registration time, the reward
 * earned from them and their experience-money income.
 */
public class PrivilegeEntity {
    /**
     * All four are strings; PrivilegeGiftBagAdapter adds the labels and units when it shows them.
     */
    private String userName, userCreatetime, rewardAccount, expIncome;

    public String getUserName() {
        return userName;
    }

    public String getUserCreatetime() {
        return userCreatetime;
    }

    public String getRewardAccount() {
        return rewardAccount;
    }

    public String getExpIncome() {
        return expIncome;
    }
}
