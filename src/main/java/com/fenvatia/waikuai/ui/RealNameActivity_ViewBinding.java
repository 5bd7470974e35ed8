/*
 * Connects RealNameActivity's views to its fields and callbacks. The constructor looks up each
 * required view in source, casts it into the matching activity field, and attaches a click
 * listener or text watcher that forwards to onClick, onTextChangeName or onTextChangeNumber. It
 * keeps its own references to the wired views and watcher objects, so unbind can null the
 * activity's fields and then detach exactly those listeners.
 */
package com.fenvatia.waikuai.ui;

import android.support.annotation.UiThread;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenvatia.waikuai.R;

public class RealNameActivity_ViewBinding<T extends RealNameActivity> extends BaseActivity_ViewBinding<T> {
    private View btnRealNameView;
    private TextWatcher userNameWatcher;
    private View userNameView;
    private TextWatcher identityCardWatcher;
    private View identityCardView;

    @UiThread
    public RealNameActivity_ViewBinding(final T target, View source) {
        super(target, source);

        View view;
        // The description string names the field and method for the error raised when the id is
        // missing from the layout or has the wrong type.
        view = Utils.findRequiredView(source, R.id.btn_real_name, "field 'btnRealName' and method 'onClick'");
        target.btnRealName = Utils.castView(view, R.id.btn_real_name, "field 'btnRealName'", Button.class);
        btnRealNameView = view;
        // DebouncingOnClickListener drops a repeat tap that arrives right after another, so rapid
        // taps on submit do not each reach onClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.et_user_name, "field 'etUserName' and method 'onTextChangeName'");
        target.etUserName = Utils.castView(view, R.id.et_user_name, "field 'etUserName'", EditText.class);
        userNameView = view;
        // Only onTextChanged forwards; the activity reads the whole current text from p0 and
        // ignores the start and count arguments.
        userNameWatcher = new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
                target.onTextChangeName(p0);
            }

            @Override
            public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
            }

            @Override
            public void afterTextChanged(Editable p0) {
            }
        };
        ((TextView) view).addTextChangedListener(userNameWatcher);
        view = Utils.findRequiredView(source, R.id.et_identity_card, "field 'etIdentityCard' and method 'onTextChangeNumber'");
        target.etIdentityCard = Utils.castView(view, R.id.et_identity_card, "field 'etIdentityCard'", EditText.class);
        identityCardView = view;
        identityCardWatcher = new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
                target.onTextChangeNumber(p0);
            }

            @Override
            public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
            }

            @Override
            public void afterTextChanged(Editable p0) {
            }
        };
        ((TextView) view).addTextChangedListener(identityCardWatcher);
        // The background layout has no listener, so it is bound in a single lookup-and-cast call
        // and no view reference is kept.
        target.lyTopBackground = Utils.findRequiredViewAsType(source, R.id.ly_top_background, "field 'lyTopBackground'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        // Target is copied to a local before super.unbind(), so the field clearing below still has
        // the activity reference.
        T target = this.target;
        super.unbind();
        target.btnRealName = null;
        target.etUserName = null;
        target.etIdentityCard = null;
        target.lyTopBackground = null;
        btnRealNameView.setOnClickListener(null);
        btnRealNameView = null;
        ((TextView) userNameView).removeTextChangedListener(userNameWatcher);
        userNameWatcher = null;
        userNameView = null;
        ((TextView) identityCardView).removeTextChangedListener(identityCardWatcher);
        identityCardWatcher = null;
        identityCardView = null;
    }
}
