package cn.sharesdk.framework;

import android.content.Context;

/**
 * Stand-in for the ShareSDK entry point. It offers four local platforms (the names the share grid
 * knows); sharing to them reaches no outside service, see {@link Platform#share}.
 */
public class ShareSDK {

    private static final Platform[] PLATFORMS = {
            new Platform("QQ"), new Platform("QZone"), new Platform("Wechat"), new Platform("WechatMoments")
    };

    public static void initSDK(Context context) {
    }

    public static Platform[] getPlatformList() {
        return PLATFORMS.clone();
    }

    /** Returns the platform with this name, or null when there is none. */
    public static Platform getPlatform(String name) {
        for (Platform platform : PLATFORMS) {
            if (platform.getName().equals(name)) {
                return platform;
            }
        }
        return null;
    }
}
