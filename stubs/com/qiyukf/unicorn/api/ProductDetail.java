package com.qiyukf.unicorn.api;

/**
 * Stand-in for the Qiyu customer-service SDK's product card; the app only ever passes null.
 */
public class ProductDetail {
}
