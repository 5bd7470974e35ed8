/*
 * Carries one snapshot of a user's account figures: most balances and incomes are kept as Strings
 * exactly as supplied, while user level and task count are ints. Setters store and getters return
 * the values with no parsing, rounding or checks, so any formatting of the amounts is left to the
 * caller.
 */
package com.fenvatia.waikuai.entity;

import java.io.Serializable;

public class AccountEntity implements Serializable {
	/**
	 * The amounts stay text, so an unset field reads back as null rather than zero, unlike the int
	 * fields below.
	 */
	private String expAccount,incomeAccount,totalAccount,activeAccount,collectAccount,
        yesterdayIncome,tomorrowIncome,collectDays,totalIncome;
    /**
     * Both ints default to 0, so a level or task count of 0 cannot be told apart from one that was
     * never set.
     */
    private int userLevel,numOfTask;
	
	public String getActiveAccount() {
		return activeAccount;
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
	public String getIncomeAccount() {
		return incomeAccount;
	}
	public int getNumOfTask() {
		return numOfTask;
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
	public String getYesterdayIncome() {
		return yesterdayIncome;
	}

	public void setActiveAccount(String activeAccount) {
		this.activeAccount = activeAccount;
	}

	public void setCollectAccount(String collectAccount) {
		this.collectAccount = collectAccount;
	}
	public void setCollectDays(String collectDays){
		this.collectDays =collectDays;
	}

	public void setExpAccount(String expAccount) {
		this.expAccount = expAccount;
	}
	public void setIncomeAccount(String incomeAccount) {
		this.incomeAccount = incomeAccount;
	}
	public void setNumOfTask(int numOfTask) {
		this.numOfTask = numOfTask;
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
	public void setYesterdayIncome(String yesterdayIncome) {
		this.yesterdayIncome = yesterdayIncome;
	}

	
}
