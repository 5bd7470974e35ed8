/*
 * Binds the login notice dialog's tv_content field and routes btn_exit clicks to onClick. It
 * passes the clicked view so the dialog's switch can match its id, and unbind clears both links.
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

public class SinglePointLoginDailog_ViewBinding<T extends SinglePointLoginDailog> implements Unbinder {
    protected T target;

    private View viewBtnExit;

    @UiThread
    public SinglePointLoginDailog_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // Throws if tv_content is missing or is not a TextView; the message names mTvContent.
        target.mTvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'mTvContent'", TextView.class);
        view = Utils.findRequiredView(source, R.id.btn_exit, "method 'onClick'");
        viewBtnExit = view;
        // Debounced: a second tap before the next frame does not call onClick again, so the exit
        // steps run once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // After one successful unbind, target is null, so any later call throws here instead of
        // clearing twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mTvContent = null;

        viewBtnExit.setOnClickListener(null);
        viewBtnExit = null;

        this.target = null;
    }
}
