package com.fenvatia.waikuai.entity;

import java.io.Serializable;

/**
 * One tender (asset) of the user: contract number, amount, product title and date; the id names
 * its contract page.
 */
public class TotalAssetEntity implements Serializable {
    /**
     * Implements Serializable so a whole tender can be put into an Intent or Bundle. All fields
     * are strings, so nothing else needs to be Serializable.
     */
    private String id, contractNo, account, title, date;

    public String getId() {
        return id;
    }

    public String getContractNo() {
        return contractNo;
    }

    public String getAccount() {
        return account;
    }

    public String getTitle() {
        return title;
    }

    public String getDate() {
        return date;
    }
}
