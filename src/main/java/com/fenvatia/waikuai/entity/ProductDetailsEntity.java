/*
 * Holds the details of one product: three security texts, period, tender count, income, info text
 * and product rate as Strings, plus a double user rate and int birthdayWish, user level and lock
 * period. Values are stored and returned unchanged, and the class is Serializable, so it can be
 * passed whole through Java serialization.
 */
package com.fenvatia.waikuai.entity;

import java.io.Serializable;

public class ProductDetailsEntity implements Serializable {
    /**
     * userRate is a double while productRate below is a String, so the two rates are held in
     * different forms and cannot be compared without converting one.
     */
    private double userRate;
	private String security1, security2, security3, productPeriod,
            tenderPeople, userIncome, productInfo, productRate;

    /**
     * These ints default to 0, so an unset birthdayWish, userLevel or lockDay looks the same as a
     * real 0.
     */
    private int birthdayWish, userLevel, lockDay;
	
	public int getBirthdayWish() {
		return birthdayWish;
	}
    public int getLockDay() {
        return lockDay;
    }
	public String getProductInfo() {
		return productInfo;
	}
    public String getProductPeriod() {
        return productPeriod;
    }
    public String getProductRate() {
        return productRate;
    }
	public String getSecurity1() {
		return security1;
	}
	public String getSecurity2() {
		return security2;
	}
	public String getSecurity3() {
		return security3;
	}
	public String getTenderPeople() {
		return tenderPeople;
	}
	public String getUserIncome() {
		return userIncome;
	}
	public int getUserLevel(){
	    return userLevel;
    }
    public double getUserRate() {
        return userRate;
    }

    public void setBirthdayWish(int birthdayWish) {
        this.birthdayWish = birthdayWish;
    }
    public void setLockDay(int lockDay) {
        this.lockDay =lockDay;
    }
	public void setProductInfo(String productInfo) {
		this.productInfo=productInfo;
	}
	public void setProductPeriod(String productPeriod) {
		this.productPeriod=productPeriod;
	}
	public void setProductRate(String productRate) {
		this.productRate=productRate;
	}
	public void setSecurity1(String security1) {
		this.security1=security1;
	}
	public void setSecurity2(String security2) {
		this.security2=security2;
	}
	public void setSecurity3(String security3) {
		this.security3=security3;
	}
	public void setTenderPeople(String tenderPeople){
		this.tenderPeople=tenderPeople;
	}
	public void setUserIncome(String userIncome) {
		this.userIncome=userIncome;
	}
	public void setUserLevel(int userLevel){
	    this.userLevel=userLevel;
    }
    public void setUserRate(double userRate) {
        this.userRate=userRate;
    }

}
