package com.fenvatia.waikuai.util;

import com.qiyukf.unicorn.api.UnicornImageLoader;

/**
 * The image loader handed to the customer-service SDK.
 */
public class UnicornImageLoaderImpl implements UnicornImageLoader {
}
