/*
 * Fills a container with a vertical list of tappable text rows, each drawn below its own divider.
 * The constructor puts one vertical LinearLayout into b.a in place of whatever it held. a(items)
 * rebuilds the rows inside it, and b() then decides whether the top divider shows before calling
 * the superclass. A tap on a row calls b.cancel() and then passes the row's zero-based index to
 * c_3 when c_3 is set.
 */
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

final class c extends a<c> {

    /**
     * Holds the dividers and rows; it is the only child the constructor leaves in b.a.
     */
    private LinearLayout rows;
    // divider above the first item
    private View firstDivider;

    public c(Context context) {
        super(context);
        rows = new LinearLayout(context);
        rows.setOrientation(LinearLayout.VERTICAL);
        rows.setGravity(Gravity.CENTER_HORIZONTAL);
        b.a.removeAllViews();
        b.a.addView(rows, FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
    }

    /**
     * Rebuilds from scratch: earlier rows are removed first, so repeated calls replace rows rather
     * than stack them. For {"A", "B"} the container ends up with divider, A, divider, B, and
     * firstDivider is the one above A.
     */
    public final c a(CharSequence[] items) {
        rows.removeAllViews();
        LinearLayout.LayoutParams rowParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        LinearLayout.LayoutParams dividerParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                com.qiyukf.nim.uikit.common.b.e.c.a(0.5f));
        for (int i = 0; i < items.length; i++) {
            View divider = LayoutInflater.from(a).inflate(R.layout.ysf_include_divider, rows, false);
            rows.addView(divider, dividerParams);

            TextView row = (TextView) LayoutInflater.from(a).inflate(
                    R.layout.ysf_dialog_content_item_list_item, rows, false);
            row.setText(items[i]);
            // Captured per row, so each listener reports its own index.
            final int index = i;
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    b.cancel();
                    if (c_3 != null) {
                        c_3.a(index);
                    }
                }
            });
            rows.addView(row, rowParams);

            if (i == 0) {
                this.firstDivider = divider;
            }
        }

        return this;
    }

    @Override
    public final void b() {
        // Hides the top divider when both neighbouring areas are gone, so no line sits above the
        // first row. With no items set there is no divider to change.
        if (firstDivider != null && b.b.getVisibility() == View.GONE && b.c.getVisibility() == View.GONE) {
            firstDivider.setVisibility(View.GONE);
        } else if (firstDivider != null) {
            firstDivider.setVisibility(View.VISIBLE);
        }

        super.b();
    }
}
