package com.qiyukf.unicorn.api;

/**
 * Stand-in for the Qiyu customer-service SDK's user record: the user's id and a JSON array of
 * the details shown to the agent.
 */
public class YSFUserInfo {

    public String userId;

    public String data;
}
