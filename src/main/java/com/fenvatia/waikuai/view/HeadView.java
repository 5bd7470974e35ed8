/*
 * Builds, in code, a centred horizontal row with a small spinner and a fixed hint text, used as a
 * pull-to-refresh header. It keeps no state and offers no way to change the text.
 */
package com.fenvatia.waikuai.view;

import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * XRefreshView的下拉刷新头部：转圈和提示文字
 */
public class HeadView extends LinearLayout {

    public HeadView(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        // This is 16 dp in pixels, used as the top and bottom padding and, halved, as the gap
        // between the spinner and the text.
        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        setPadding(0, padding, 0, padding);

        ProgressBar progress = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.rightMargin = padding / 2;
        addView(progress, params);

        TextView hint = new TextView(context);
        hint.setText("下拉刷新");
        hint.setTextColor(0xFF666666);
        hint.setTextSize(14);
        addView(hint);
    }
}
