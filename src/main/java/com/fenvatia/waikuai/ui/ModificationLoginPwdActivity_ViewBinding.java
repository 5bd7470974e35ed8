/*
 * Wires ModificationLoginPwdActivity's views to its fields and handlers, and undoes all of it in
 * unbind. The two image buttons and the confirm button get debouncing click listeners that forward
 * to target.onClick. The three password fields get TextWatchers whose onTextChanged passes the
 * whole current text to the matching activity callback. Each view and watcher is kept in a field
 * so unbind can remove exactly the listener it added. The top background layout is bound as a
 * field only.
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

public class ModificationLoginPwdActivity_ViewBinding<T extends ModificationLoginPwdActivity> extends BaseActivity_ViewBinding<T> {

    /**
     * Views and watchers are kept in pairs because removeTextChangedListener needs the same
     * watcher instance that was added.
     */
    private View oldPasswordView;
    private TextWatcher oldPasswordWatcher;
    private View newPasswordView;
    private TextWatcher newPasswordWatcher;
    private View confirmPasswordView;
    private TextWatcher confirmPasswordWatcher;
    private View confirmButtonView;
    private View oldPasswordButtonView;
    private View showHintPasswordView;

    @UiThread
    public ModificationLoginPwdActivity_ViewBinding(final T target, View source) {
        super(target, source);

        View view;
        // findRequiredView fails when source lacks the id; the string names the field and method
        // for that error.
        view = Utils.findRequiredView(source, R.id.ib_show_hint_password, "field 'ibShowHintPassword' and method 'onClick'");
        target.ibShowHintPassword = Utils.castView(view, R.id.ib_show_hint_password, "field 'ibShowHintPassword'", ImageButton.class);
        showHintPasswordView = view;
        // Debounced, so a click that comes too soon after another is dropped before it reaches
        // onClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.et_new_phone, "field 'etNewPhone' and method 'onTextChangedNewPwd'");
        target.etNewPhone = Utils.castView(view, R.id.et_new_phone, "field 'etNewPhone'", EditText.class);
        newPasswordView = view;
        // Only onTextChanged forwards; the before and after callbacks stay empty. The full text is
        // passed rather than the changed range, so the activity recomputes the length on every
        // keystroke.
        newPasswordWatcher = new TextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {

            }

            @Override
            public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {

            }

            @Override
            public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
                target.onTextChangedNewPwd(p0);
            }
        };
        ((TextView)view).addTextChangedListener(newPasswordWatcher);
        // Same pattern as the new-password field, routed to onTextChangedConfirmPwd.
        view = Utils.findRequiredView(source, R.id.et_confirm_pwd, "field 'etConfirmPwd' and method 'onTextChangedConfirmPwd'");
        target.etConfirmPwd = Utils.castView(view, R.id.et_confirm_pwd, "field 'etConfirmPwd'", EditText.class);
        confirmPasswordView = view;
        confirmPasswordWatcher = new TextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {

            }

            @Override
            public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {

            }

            @Override
            public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
                target.onTextChangedConfirmPwd(p0);
            }
        };
        ((TextView)view).addTextChangedListener(confirmPasswordWatcher);
        // Same pattern again, routed to onTextChangedOldPwd.
        view = Utils.findRequiredView(source, R.id.et_original_pwd, "field 'etOriginalPwd' and method 'onTextChangedOldPwd'");
        target.etOriginalPwd = Utils.castView(view, R.id.et_original_pwd, "field 'etOriginalPwd'", EditText.class);
        oldPasswordView = view;
        oldPasswordWatcher = new TextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {

            }

            @Override
            public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {

            }

            @Override
            public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
                target.onTextChangedOldPwd(p0);
            }
        };
        ((TextView)view).addTextChangedListener(oldPasswordWatcher);
        // Confirm shares target.onClick with the two visibility toggles; the activity tells them
        // apart by view id.
        view = Utils.findRequiredView(source, R.id.btn_confirm, "field 'btnConfirm' and method 'onClick'");
        target.btnConfirm = Utils.castView(view, R.id.btn_confirm, "field 'btnConfirm'", Button.class);
        confirmButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ib_old_password, "field 'ibOldPassword' and method 'onClick'");
        target.ibOldPassword = Utils.castView(view, R.id.ib_old_password, "field 'ibOldPassword'", ImageButton.class);
        oldPasswordButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // Looked up with a type check only. It has no listener, so unbind just clears the field.
        target.lyTopBackground = Utils.findRequiredViewAsType(source, R.id.ly_top_background, "field 'lyTopBackground'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        // The target is captured before super.unbind so its fields can still be cleared
        // afterwards.
        ModificationLoginPwdActivity sub = (ModificationLoginPwdActivity)this.target;
        super.unbind();
        sub.ibShowHintPassword = null;
        sub.etNewPhone = null;
        sub.etConfirmPwd = null;
        sub.etOriginalPwd = null;
        sub.btnConfirm = null;
        sub.ibOldPassword = null;
        sub.lyTopBackground = null;
        // Each click listener and watcher is detached from its own view before the references are
        // dropped. Watchers need the cast back to TextView to be removed.
        showHintPasswordView.setOnClickListener(null);
        showHintPasswordView = null;
        ((TextView)newPasswordView).removeTextChangedListener(newPasswordWatcher);
        newPasswordWatcher = null;
        newPasswordView = null;
        ((TextView)confirmPasswordView).removeTextChangedListener(confirmPasswordWatcher);
        confirmPasswordWatcher = null;
        confirmPasswordView = null;
        ((TextView)oldPasswordView).removeTextChangedListener(oldPasswordWatcher);
        oldPasswordWatcher = null;
        oldPasswordView = null;
        confirmButtonView.setOnClickListener(null);
        confirmButtonView = null;
        oldPasswordButtonView.setOnClickListener(null);
        oldPasswordButtonView = null;
    }

}
