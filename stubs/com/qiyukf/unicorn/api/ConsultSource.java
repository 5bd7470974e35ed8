package com.qiyukf.unicorn.api;

/**
 * Stand-in for the Qiyu customer-service SDK's description of where a consultation was opened
 * from, with an optional product shown in the chat.
 */
public class ConsultSource {

    public final String sourceUrl;

    public ProductDetail productDetail;

    /**
     * Drops the title and custom text, which the SDK keeps.
     */
    public ConsultSource(String sourceUrl, String sourceTitle, String custom) {
        this.sourceUrl = sourceUrl;
    }
}
