package com.qiyukf.unicorn.api;

/**
 * Stand-in for the Qiyu customer-service SDK's image-loading hook, which the app implements
 * (util/UnicornImageLoaderImpl) and hands to {@link Unicorn#init}. The stand-in shows no chat
 * screen, so it never asks for an image.
 */
public interface UnicornImageLoader {
}
