/*
 * Holds one user's profile, balances and status flags as a plain mutable bean. It is built either
 * empty and filled through setters, or in one call through the full constructor. Amounts, incomes
 * and most status flags are kept as String, so any arithmetic or comparison on them needs parsing
 * by the caller; only bankCardNums and userLevel are int. The fragments in this document read the
 * first entry of AppConstants.users and use its getId and getAccessToken to build web page URLs.
 */
package com.fenvatia.waikuai.entity;

public class User {
    /**
     * Boxed Long, so it can be null; the fragments concatenate it into URLs, where a null id
     * becomes the text null.
     */
    private Long id;
    /**
     * Sent as the accessToken query parameter by the discover pages' web links, next to user_id.
     */
    private String accessToken;
    private String inviteCode;
    private String username;
    private String phone;
    private String avatar;
    private String realName;
    private String certNo;
    private String registerRewardStatus;
    private String investRewardStatus;
    private String realNameStatus;
    /**
     * Primitive int, so it reads 0 rather than null when never set; the same holds for userLevel.
     */
    private int bankCardNums;
    private String payPasswordStatus;
    private String userStatus;
    private String rechargeStatus;
    private String cashStatus;
    /**
     * This and the other amount and income fields are stored as text exactly as given; nothing
     * here checks format, sign or range, so both 1,000.00 and 1000 are accepted as they are.
     */
    private String totalAccount;
    private String activeAccount;
    private String collectAccount;
    private String incomeAccount;
    /**
     * userLevel is a number while userRank, set separately, is text; nothing here keeps the two
     * consistent.
     */
    private int userLevel;
    private String userRank;
    private String yesterdayIncome;
    private String totalIncome;
    private String expAccount;
    private String bankCardStatus;
    private String tomorrowIncome;
    private String collectDays;

    /**
     * Leaves every reference field null and both int fields 0; callers fill the object through the
     * setters afterwards.
     */
    public User() {

    }

    /**
     * Takes all 28 values in the same order as the field declarations; since most neighbours are
     * String, swapping two arguments (say realName and certNo) still compiles and silently stores
     * each in the other's field.
     */
    public User(Long id, String accessToken, String inviteCode, String username, String phone, String avatar, String realName, String certNo, String registerRewardStatus, String investRewardStatus, String realNameStatus, int bankCardNums, String payPasswordStatus, String userStatus, String rechargeStatus, String cashStatus, String totalAccount, String activeAccount, String collectAccount, String incomeAccount, int userLevel, String userRank, String yesterdayIncome, String totalIncome, String expAccount, String bankCardStatus, String tomorrowIncome, String collectDays) {
        this.id = id;
        this.accessToken = accessToken;
        this.inviteCode = inviteCode;
        this.username = username;
        this.phone = phone;
        this.avatar = avatar;
        this.realName = realName;
        this.certNo = certNo;
        this.registerRewardStatus = registerRewardStatus;
        this.investRewardStatus = investRewardStatus;
        this.realNameStatus = realNameStatus;
        this.bankCardNums = bankCardNums;
        this.payPasswordStatus = payPasswordStatus;
        this.userStatus = userStatus;
        this.rechargeStatus = rechargeStatus;
        this.cashStatus = cashStatus;
        this.totalAccount = totalAccount;
        this.activeAccount = activeAccount;
        this.collectAccount = collectAccount;
        this.incomeAccount = incomeAccount;
        this.userLevel = userLevel;
        this.userRank = userRank;
        this.yesterdayIncome = yesterdayIncome;
        this.totalIncome = totalIncome;
        this.expAccount = expAccount;
        this.bankCardStatus = bankCardStatus;
        this.tomorrowIncome = tomorrowIncome;
        this.collectDays = collectDays;
    }

    /**
     * Getters return the stored reference directly; String is immutable, so callers cannot alter
     * the user through what they get back.
     */
    public String getAccessToken() {
        return accessToken;
    }

    public String getActiveAccount() {
        return activeAccount;
    }

    public String getAvatar() {
        return avatar;
    }

    public int getBankCardNums() {
        return bankCardNums;
    }

    public String getBankCardStatus() {
        return bankCardStatus;
    }

    public String getCashStatus() {
        return cashStatus;
    }

    public String getCertNo() {
        return certNo;
    }

    public String getCollectAccount() {
        return collectAccount;
    }

    public String getCollectDays() {
        return collectDays;
    }

    public String getExpAccount() {
        return expAccount;
    }

    /**
     * Returns the boxed id as stored; a caller that unboxes it to long gets a NullPointerException
     * when it was never set.
     */
    public Long getId() {
        return id;
    }

    public String getIncomeAccount() {
        return incomeAccount;
    }

    public String getInvestRewardStatus() {
        return investRewardStatus;
    }

    public String getInviteCode() {
        return inviteCode;
    }

    public String getPayPasswordStatus() {
        return payPasswordStatus;
    }

    public String getPhone() {
        return phone;
    }

    public String getRealName() {
        return realName;
    }

    public String getRealNameStatus() {
        return realNameStatus;
    }

    public String getRechargeStatus() {
        return rechargeStatus;
    }

    public String getRegisterRewardStatus() {
        return registerRewardStatus;
    }

    public String getTomorrowIncome() {
        return tomorrowIncome;
    }

    public String getTotalAccount() {
        return totalAccount;
    }

    public String getTotalIncome() {
        return totalIncome;
    }

    public int getUserLevel() {
        return userLevel;
    }

    public String getUserRank() {
        return userRank;
    }

    public String getUserStatus() {
        return userStatus;
    }

    public String getUsername() {
        return username;
    }

    public String getYesterdayIncome() {
        return yesterdayIncome;
    }

    /**
     * Setters store the argument as is, with no null or empty check, so a later getter returns
     * exactly what was last set.
     */
    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public void setActiveAccount(String activeAccount) {
        this.activeAccount = activeAccount;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setBankCardNums(int bankCardNums) {
        this.bankCardNums = bankCardNums;
    }

    public void setBankCardStatus(String bankCardStatus) {
        this.bankCardStatus = bankCardStatus;
    }

    public void setCashStatus(String cashStatus) {
        this.cashStatus = cashStatus;
    }

    public void setCertNo(String certNo) {
        this.certNo = certNo;
    }

    public void setCollectAccount(String collectAccount) {
        this.collectAccount = collectAccount;
    }

    public void setCollectDays(String collectDays) {
        this.collectDays = collectDays;
    }

    public void setExpAccount(String expAccount) {
        this.expAccount = expAccount;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setIncomeAccount(String incomeAccount) {
        this.incomeAccount = incomeAccount;
    }

    public void setInvestRewardStatus(String investRewardStatus) {
        this.investRewardStatus = investRewardStatus;
    }

    public void setInviteCode(String inviteCode) {
        this.inviteCode = inviteCode;
    }

    public void setPayPasswordStatus(String payPasswordStatus) {
        this.payPasswordStatus = payPasswordStatus;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public void setRealNameStatus(String realNameStatus) {
        this.realNameStatus = realNameStatus;
    }

    public void setRechargeStatus(String rechargeStatus) {
        this.rechargeStatus = rechargeStatus;
    }

    public void setRegisterRewardStatus(String registerRewardStatus) {
        this.registerRewardStatus = registerRewardStatus;
    }

    public void setTomorrowIncome(String tomorrowIncome) {
        this.tomorrowIncome = tomorrowIncome;
    }

    public void setTotalAccount(String totalAccount) {
        this.totalAccount = totalAccount;
    }

    public void setTotalIncome(String totalIncome) {
        this.totalIncome = totalIncome;
    }

    public void setUserLevel(int userLevel) {
        this.userLevel = userLevel;
    }

    public void setUserRank(String userRank) {
        this.userRank = userRank;
    }

    public void setUserStatus(String userStatus) {
        this.userStatus = userStatus;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public void setYesterdayIncome(String yesterdayIncome) {
        this.yesterdayIncome = yesterdayIncome;
    }
}
