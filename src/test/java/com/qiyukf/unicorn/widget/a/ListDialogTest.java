/*
 * Builds a `c` on a fresh activity, hands it items and a listener through its `a` overloads, calls
 * `b()`, then reads the field `b` and the view `b.a` to check visibility, the rows shown and the
 * index reported.
 */
package com.qiyukf.unicorn.widget.a;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The customer-service list dialog (the project's own c.java): items become rows, and a row click closes it and reports its index. */
@RunWith(RobolectricTestRunner.class)
public class ListDialogTest {

    @Test
    public void rowClickCancelsAndReportsItsIndex() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        List<Integer> picked = new ArrayList<>();
        c list = new c(host).a(new CharSequence[]{"拍照", "从相册选择", "取消"}).a(picked::add);
        list.b();
        assertTrue(list.b.isShowing());

        // The first child of b.a holds the rows; only its TextView children are counted, which
        // leaves out children such as the divider checked below.
        ViewGroup rows = (ViewGroup) list.b.a.getChildAt(0);
        List<TextView> items = new ArrayList<>();
        for (int i = 0; i < rows.getChildCount(); i++) {
            if (rows.getChildAt(i) instanceof TextView) {
                items.add((TextView) rows.getChildAt(i));
            }
        }
        assertEquals(3, items.size());
        assertEquals("从相册选择", items.get(1).getText().toString());
        // No title or buttons above: the first row's divider is hidden.
        assertEquals(View.GONE, rows.getChildAt(0).getVisibility());

        // A click on the second row must leave the dialog hidden and report index 1, exactly once.
        items.get(1).performClick();
        assertFalse(list.b.isShowing());
        assertEquals(List.of(1), picked);
    }

    @Test
    public void showsWithNoItems() {
        // An empty item array with no listener must still show.
        c list = new c(Robolectric.buildActivity(Activity.class).setup().get()).a(new CharSequence[0]);
        list.b();
        assertTrue(list.b.isShowing());
    }
}
