/*
 * Assigns the PayPasswordViewDialog's single bound field, payPasswordView, from the inflated view
 * tree and nulls it again on unbind. No click listeners are attached here, because the dialog
 * wires them itself in initViews. A second unbind throws IllegalStateException.
 */
package com.fenvatia.waikuai.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenvatia.waikuai.R;
import com.fenvatia.waikuai.view.PayPasswordView;

public class PayPasswordViewDialog_ViewBinding<T extends PayPasswordViewDialog> implements Unbinder {
    protected T target;

    @UiThread
    public PayPasswordViewDialog_ViewBinding(T target, View source) {
        this.target = target;

        target.payPasswordView = Utils.findRequiredViewAsType(source, R.id.pay_password_view, "field 'payPasswordView'", PayPasswordView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.payPasswordView = null;

        this.target = null;
    }
}
