/*
 * Binds the second reset step's views to its activity. Two text watchers forward edits of the
 * password and confirm fields to onTextChangedPayPwd and onTextChangedConfirmPayPwd, while the
 * show-password button and the finish button both call onClick through debounced listeners. Every
 * view that gets a listener is kept in a private field, and so is each watcher. unbind first nulls
 * the activity's bound fields, then removes each watcher from its stored view and clears both
 * click listeners.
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

public class ResetPayPwdSecondStepActivity_ViewBinding<T extends ResetPayPwdSecondStepActivity> extends BaseActivity_ViewBinding<T> {
  /**
   * The password field as found, kept so unbind removes the watcher from this same view.
   */
  private View viewEtPayPwd;

  /**
   * The exact watcher added to the password field; removal only matches this instance.
   */
  private TextWatcher etPayPwdWatcher;

  private View viewEtConfirmPayPwd;

  private TextWatcher etConfirmPayPwdWatcher;

  private View viewIbShowHintPwd;

  private View viewBtnAccomplish;

  @UiThread
  public ResetPayPwdSecondStepActivity_ViewBinding(final T target, View source) {
    super(target, source);

    View view;
    // The untyped view is kept because the watcher is added to it and it is stored for unbind.
    view = Utils.findRequiredView(source, R.id.et_pay_pwd, "field 'etPayPwd' and method 'onTextChangedPayPwd'");
    target.etPayPwd = Utils.castView(view, R.id.et_pay_pwd, "field 'etPayPwd'", EditText.class);
    viewEtPayPwd = view;
    // Forwards the full text on every edit, deletions included, so the activity recomputes the
    // length each time.
    etPayPwdWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        target.onTextChangedPayPwd(s);
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(etPayPwdWatcher);
    view = Utils.findRequiredView(source, R.id.et_confirm_pay_pwd, "field 'etConfirmPayPwd' and method 'onTextChangedConfirmPayPwd'");
    target.etConfirmPayPwd = Utils.castView(view, R.id.et_confirm_pay_pwd, "field 'etConfirmPayPwd'", EditText.class);
    viewEtConfirmPayPwd = view;
    // Each field has its own watcher, so each can be removed on its own and each calls its own
    // handler.
    etConfirmPayPwdWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        target.onTextChangedConfirmPayPwd(s);
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(etConfirmPayPwdWatcher);
    view = Utils.findRequiredView(source, R.id.ib_show_hint_pwd, "field 'ibShowHintPwd' and method 'onClick'");
    target.ibShowHintPwd = Utils.castView(view, R.id.ib_show_hint_pwd, "field 'ibShowHintPwd'", ImageButton.class);
    viewIbShowHintPwd = view;
    // Debounced, so taps that arrive before the first has been handled are ignored.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_accomplish, "field 'btnAccomplish' and method 'onClick'");
    target.btnAccomplish = Utils.castView(view, R.id.btn_accomplish, "field 'btnAccomplish'", Button.class);
    viewBtnAccomplish = view;
    // Shares onClick with the show-password button; the activity switches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // No listener is attached here, so the view is looked up and cast in one call and not kept.
    target.lyTopBackground = Utils.findRequiredViewAsType(source, R.id.ly_top_background, "field 'lyTopBackground'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    // Read into a local before super.unbind() so the nulling below does not depend on the
    // inherited field.
    T target = this.target;

    super.unbind();
    target.etPayPwd = null;
    target.etConfirmPayPwd = null;
    target.ibShowHintPwd = null;
    target.btnAccomplish = null;
    target.lyTopBackground = null;

    ((TextView) viewEtPayPwd).removeTextChangedListener(etPayPwdWatcher);
    // The watcher was removed from the stored view first, then both references are dropped.
    etPayPwdWatcher = null;
    viewEtPayPwd = null;
    ((TextView) viewEtConfirmPayPwd).removeTextChangedListener(etConfirmPayPwdWatcher);
    etConfirmPayPwdWatcher = null;
    viewEtConfirmPayPwd = null;
    // Clearing the listener releases the anonymous listener that captured the target.
    viewIbShowHintPwd.setOnClickListener(null);
    viewIbShowHintPwd = null;
    viewBtnAccomplish.setOnClickListener(null);
    viewBtnAccomplish = null;
  }
}
