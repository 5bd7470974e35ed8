/*
 * Static holders for a Context and a YSFOptions, shared process-wide and null until assigned.
 */
package com.fenvatia.waikuai.entity;

import android.content.Context;

import com.qiyukf.unicorn.api.YSFOptions;

public class DemoCache {

    public static Context context;

    public static YSFOptions ysfOptions;
}
