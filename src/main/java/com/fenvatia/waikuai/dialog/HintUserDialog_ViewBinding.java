/*
 * Routes clicks on the confirm button of a HintUserDialog to its no-argument onClick through a
 * debouncing listener. Nothing is stored on the target, so unbind only detaches that listener and
 * clears the references. unbind throws IllegalStateException if called a second time.
 */
package com.fenvatia.waikuai.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenvatia.waikuai.R;

public class HintUserDialog_ViewBinding<T extends HintUserDialog> implements Unbinder {
    protected T target;
    private View confirmView;

    @UiThread
    public HintUserDialog_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.btn_confirm, "method 'onClick'");
        confirmView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // The clicked view is dropped here because the target's handler takes no
                // arguments.
                target.onClick();
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        confirmView.setOnClickListener(null);
        confirmView = null;

        this.target = null;
    }
}
