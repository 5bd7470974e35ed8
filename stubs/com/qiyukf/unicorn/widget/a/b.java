package com.qiyukf.unicorn.widget.a;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Stand-in for the Qiyu customer-service SDK's plain dialog: a title area ({@code b}), a content
 * area ({@code a}) and a button area ({@code c}) stacked vertically. The title and button areas
 * start hidden; builders fill the content area.
 */
class b extends Dialog {

    final FrameLayout a;
    final TextView b;
    final LinearLayout c;

    b(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        b = new TextView(context);
        b.setVisibility(View.GONE);
        a = new FrameLayout(context);
        c = new LinearLayout(context);
        c.setVisibility(View.GONE);
        root.addView(b, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        root.addView(a, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        root.addView(c, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        setContentView(root);
    }
}
