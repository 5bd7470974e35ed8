/*
 * Attaches the unbind dialog's password grid and pay-time text to its fields and routes ibt_cancel
 * clicks to onClick. unbind reverses each step and may run only once.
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
import com.fenvatia.waikuai.view.GridPasswordView;

public class UnwrapBankDialog_ViewBinding<T extends UnwrapBankDialog> implements Unbinder {
    protected T target;

    private View viewIbtCancel;

    @UiThread
    public UnwrapBankDialog_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // Each lookup throws if its id is missing or the view has the wrong type, so the layout
        // set in UnwrapBankDialog.onCreate must contain all three ids.
        target.gvPassword = Utils.findRequiredViewAsType(source, R.id.gv_password, "field 'gvPassword'", GridPasswordView.class);
        target.tvShowPayTime = Utils.findRequiredViewAsType(source, R.id.tv_show_pay_time, "field 'tvShowPayTime'", TextView.class);
        view = Utils.findRequiredView(source, R.id.ibt_cancel, "method 'onClick'");
        viewIbtCancel = view;
        // Debounced: a second tap before the next frame does not call onClick again.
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
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Nulling the fields drops the dialog's references to the views.
        target.gvPassword = null;
        target.tvShowPayTime = null;

        viewIbtCancel.setOnClickListener(null);
        viewIbtCancel = null;

        this.target = null;
    }
}
