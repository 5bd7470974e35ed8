package com.fenvatia.waikuai.util;

import com.qiyukf.unicorn.api.UnicornImageLoader;

/**
 * The image loader handed to the customer-service SDK; the SDK's stand-in asks it for nothing.
 */
public class UnicornImageLoaderImpl implements UnicornImageLoader {
}
