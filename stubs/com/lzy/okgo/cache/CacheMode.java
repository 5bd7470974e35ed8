package com.lzy.okgo.cache;

/**
 * Stand-in for OkGo's cache modes: NO_CACHE sends only; REQUEST_FAILED_READ_CACHE keeps each good
 * reply and hands back the kept one when a later send of the same request fails.
 */
public enum CacheMode {
    /**
     * OkGo has more modes than these two.
     */
    NO_CACHE,
    REQUEST_FAILED_READ_CACHE
}
