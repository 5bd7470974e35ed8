package com.qiyukf.unicorn.api;

/**
 * Stand-in for the Qiyu customer-service SDK's power-saving settings; the app only uses the
 * defaults, so it holds nothing.
 */
public class SavePowerConfig {
}
