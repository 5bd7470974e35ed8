package com.qiyukf.unicorn.api;

/**
 * Stand-in for the Qiyu customer-service SDK's init options.
 */
public class YSFOptions {

    public StatusBarNotificationConfig statusBarNotificationConfig;

    public SavePowerConfig savePowerConfig;

    public UICustomization uiCustomization;
}
