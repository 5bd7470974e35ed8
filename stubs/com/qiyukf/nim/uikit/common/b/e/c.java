package com.qiyukf.nim.uikit.common.b.e;

import android.content.res.Resources;

/**
 * Stand-in for the Qiyu customer-service SDK's screen helper: {@code a(float)} turns dp into
 * whole pixels for the current display.
 */
public final class c {

    private c() {
    }

    public static int a(float dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }
}
