/*
 * Links the explain dialog's btn_i_know view to its onClick method when ButterKnife.bind runs, and
 * removes that link in unbind.
 */
package com.fenvatia.waikuai.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenvatia.waikuai.R;

public class PrivilegeGiftBageExplainDialog_ViewBinding<T extends PrivilegeGiftBageExplainDialog> implements Unbinder {
    protected T target;

    private View viewBtnIKnow;

    @UiThread
    public PrivilegeGiftBageExplainDialog_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the layout has no btn_i_know, and the quoted text names the
        // missing binding in that error.
        view = Utils.findRequiredView(source, R.id.btn_i_know, "method 'onClick'");
        viewBtnIKnow = view;
        // The debouncing listener drops a repeat click that arrives before the next frame, so a
        // quick double tap calls onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // A second unbind fails here, because the first one cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        viewBtnIKnow.setOnClickListener(null);
        viewBtnIKnow = null;

        this.target = null;
    }
}
