package com.qiyukf.unicorn.widget.a;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qiyukf.unicorn.R;

/**
 * List-style dialog content: each item is a full-width text row preceded by a thin divider,
 * stacked vertically.
 */
final class c extends a<c> {

    private LinearLayout d;
    // divider above the first item
    private View e;

    public c(Context context) {
        super(context);
        d = new LinearLayout(context);
        d.setOrientation(LinearLayout.VERTICAL);
        d.setGravity(Gravity.CENTER_HORIZONTAL);
        // Clears the default content of the container before adding the item column, so only the
        // list is shown.
        b.a.removeAllViews();
        b.a.addView(d, FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
    }

    /**
     * Rebuilds all rows from scratch on each call, so calling it twice replaces the earlier items
     * rather than appending.
     */
    public final c a(CharSequence[] items) {
        d.removeAllViews();
        LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                com.qiyukf.nim.uikit.common.b.e.c.a(0.5f));
        for (int i = 0; i < items.length; i++) {
            // Every row gets a divider above it, including the first; that first divider is kept
            // in the field so it can be hidden later.
            View divider = LayoutInflater.from(a).inflate(R.layout.ysf_include_divider, d, false);
            d.addView(divider, lp2);

            TextView tv = (TextView) LayoutInflater.from(a).inflate(
                    R.layout.ysf_dialog_content_item_list_item, d, false);
            tv.setText(items[i]);
            // Copy of the loop index so the click listener reports the position of its own row.
            final int index = i;
            tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The dialog is cancelled before the item callback runs, so the callback sees
                    // it already closed.
                    b.cancel();
                    if (c_3 != null) {
                        c_3.a(index);
                    }
                }
            });
            d.addView(tv, lp1);

            if (i == 0) {
                this.e = divider;
            }
        }

        return this;
    }

    @Override
    public final void b() {
        // Hides the top divider when both neighbouring areas are gone, so no line sits above the
        // first row. With no items set there is no divider to change.
        if (e != null && b.b.getVisibility() == View.GONE && b.c.getVisibility() == View.GONE) {
            e.setVisibility(View.GONE);
        } else if (e != null) {
            e.setVisibility(View.VISIBLE);
        }

        super.b();
    }
}
