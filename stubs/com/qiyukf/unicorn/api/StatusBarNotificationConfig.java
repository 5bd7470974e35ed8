package com.qiyukf.unicorn.api;

/**
 * Stand-in for the Qiyu customer-service SDK's notification settings: the activity a message
 * notification opens.
 */
public class StatusBarNotificationConfig {

    public Class<?> notificationEntrance;
}
