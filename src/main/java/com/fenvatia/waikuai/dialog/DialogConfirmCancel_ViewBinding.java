/*
 * Connects a DialogConfirmCancel to its layout. tvContent is assigned on the target. The cancel
 * and confirm buttons are not stored on the target; each only gets a debouncing listener that
 * passes the clicked view to target.onClick. unbind clears the field and both listeners once, and
 * a second call throws IllegalStateException.
 */
package com.fenvatia.waikuai.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenvatia.waikuai.R;

public class DialogConfirmCancel_ViewBinding<T extends DialogConfirmCancel> implements Unbinder {
    protected T target;
    /**
     * Held only so unbind can detach the listener, since the target has no field for this button.
     */
    private View cancelView;
    private View confirmView;

    @UiThread
    public DialogConfirmCancel_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
        view = Utils.findRequiredView(source, R.id.btn_cancel, "method 'onClick'");
        cancelView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // Both buttons share this one handler; the target tells them apart by the view's
                // id.
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_confirm, "method 'onClick'");
        confirmView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.tvContent = null;

        cancelView.setOnClickListener(null);
        cancelView = null;
        confirmView.setOnClickListener(null);
        confirmView = null;

        this.target = null;
    }
}
