/*
 * Shows an amount, or four asterisks when the stored isShowNumber preference is false; it defaults
 * to true, so the value shows when unset.
 */
package com.fenvatia.waikuai.view;

import android.content.Context;
import android.text.Html;
import android.util.AttributeSet;
import android.widget.TextView;

import com.fenvatia.waikuai.util.PreferenceUtil;

/**
 * 可隐藏金额的文本控件
 */
public class NumberTextView extends TextView {

    public NumberTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setNumberText(String text, boolean isHtml) {
        if (isHtml) {
            if (!PreferenceUtil.getBoolean("isShowNumber", true)) {
                // HTML mode adds a fixed label before and a unit after, and colours the amount or
                // the mask.
                this.setText(Html.fromHtml("特权礼金:" + "<font color=\"#e66117\">" + "****" + "</font>元   "));
            } else {
                if (PreferenceUtil.getBoolean("isShowNumber", true)) {
                    this.setText(Html.fromHtml("特权礼金:" + "<font color=\"#e66117\">" + text + "</font>元   "));
                }
            }

        } else {
            if (!PreferenceUtil.getBoolean("isShowNumber", true)) {
                this.setText("****");
            } else {
                if (PreferenceUtil.getBoolean("isShowNumber", true)) {
                    this.setText(text);
                }
            }
        }
    }
}
