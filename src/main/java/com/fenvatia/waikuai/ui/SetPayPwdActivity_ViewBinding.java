/*
 * Wires SetPayPwdActivity's fields to its layout: the show-password and next buttons forward
 * clicks to onClick, and each password field gets a TextWatcher whose onTextChanged passes the new
 * text to the matching activity callback. Each view with a listener is also kept in a private
 * field, along with its watcher, so unbind can detach exactly what was attached. unbind runs the
 * base unbind, nulls the activity's fields, then removes the click listeners and text watchers.
 */
package com.fenvatia.waikuai.ui;

import android.support.annotation.UiThread;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenvatia.waikuai.R;

/**
 * 设置支付密码页面
 */
public class SetPayPwdActivity_ViewBinding<T extends SetPayPwdActivity> extends
        BaseActivity_ViewBinding<T> {
    /**
     * These private references outlive the activity's fields, which are nulled first in unbind, so
     * the listeners can still be removed.
     */
    private View ibShowHintPasswordView;
    private TextWatcher payPwdWatcher;
    private View edtPayPwdView;
    private View btnNextView;
    private TextWatcher confirmPwdWatcher;
    private View edtConfirmPayPwdView;

    @UiThread
    public SetPayPwdActivity_ViewBinding(final T target, View source) {
        super(target, source);

        View ibShowHintPassword = Utils.findRequiredView(source, R.id.ib_show_hint_password, "field 'ibShowHintPassword' and method 'onClick'");
        target.ibShowHintPassword = Utils.castView(ibShowHintPassword, R.id.ib_show_hint_password, "field 'ibShowHintPassword'", ImageButton.class);
        ibShowHintPasswordView = ibShowHintPassword;
        ibShowHintPassword.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        View edtPayPwd = Utils.findRequiredView(source, R.id.edt_pay_pwd, "field 'edtPayPwd' and method 'onTextChangedPayPwd'");
        target.edtPayPwd = Utils.castView(edtPayPwd, R.id.edt_pay_pwd, "field 'edtPayPwd'", EditText.class);
        edtPayPwdView = edtPayPwd;
        // Only onTextChanged forwards anything; its CharSequence is the whole current text, so the
        // activity gets the full password, not just the changed part.
        payPwdWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {

            }

            @Override
            public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
                target.onTextChangedPayPwd(p0);
            }

            @Override
            public void afterTextChanged(Editable p0) {

            }
        };
        ((TextView) edtPayPwd).addTextChangedListener(payPwdWatcher);
        // The next button also forwards to onClick, which tells the two buttons apart by view id.
        View btnNext = Utils.findRequiredView(source, R.id.btn_next, "field 'btnNext' and method 'onClick'");
        target.btnNext = Utils.castView(btnNext, R.id.btn_next, "field 'btnNext'", Button.class);
        btnNextView = btnNext;
        btnNext.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        View edtConfirmPayPwd = Utils.findRequiredView(source, R.id.edt_confirm_pay_pwd, "field 'edtConfirmPayPwd' and method 'onTextChangedConfirmPayPwd'");
        target.edtConfirmPayPwd = Utils.castView(edtConfirmPayPwd, R.id.edt_confirm_pay_pwd, "field 'edtConfirmPayPwd'", EditText.class);
        edtConfirmPayPwdView = edtConfirmPayPwd;
        // Same pattern as the first field, forwarding to onTextChangedConfirmPayPwd.
        confirmPwdWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {

            }

            @Override
            public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
                target.onTextChangedConfirmPayPwd(p0);
            }

            @Override
            public void afterTextChanged(Editable p0) {

            }
        };
        ((TextView) edtConfirmPayPwd).addTextChangedListener(confirmPwdWatcher);
        // The background has no listener, so only the activity's field is set and no private
        // reference is kept.
        target.lyTopBackground = Utils.findRequiredViewAsType(source, R.id.ly_top_background, "field 'lyTopBackground'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        T target = this.target;

        super.unbind();

        target.ibShowHintPassword = null;
        target.edtPayPwd = null;
        target.btnNext = null;
        target.edtConfirmPayPwd = null;
        target.lyTopBackground = null;

        // Clearing the click listener releases the button's reference to the activity.
        ibShowHintPasswordView.setOnClickListener(null);
        ibShowHintPasswordView = null;
        ((TextView) edtPayPwdView).removeTextChangedListener(payPwdWatcher);
        payPwdWatcher = null;
        edtPayPwdView = null;
        btnNextView.setOnClickListener(null);
        btnNextView = null;
        ((TextView) edtConfirmPayPwdView).removeTextChangedListener(confirmPwdWatcher);
        confirmPwdWatcher = null;
        edtConfirmPayPwdView = null;
    }
}
