/*
 * Connects the second password-reset screen to its layout. It looks up the two password fields,
 * the show/hide button and the finish button by id and stores them on the activity. Text changes
 * and clicks are forwarded to the activity's handlers. The constructor must run before any of
 * those fields are read. unbind undoes every step, clearing the activity's fields and detaching
 * each watcher and click listener from the same view it was added to.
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

public class ForgetLoginPwdSecondStepActivity_ViewBinding<T extends ForgetLoginPwdSecondStepActivity> extends BaseActivity_ViewBinding<T> {
  /**
   * Each watcher and its view are kept so unbind can pass the very same watcher instance to
   * removeTextChangedListener; a new instance would not match, and the old watcher would stay
   * attached.
   */
  private TextWatcher newPwdWatcher;
  private View newPwdView;
  private TextWatcher confirmPwdWatcher;
  private View confirmPwdView;
  private View showHintPwdView;
  private View accomplishView;

  @UiThread
  public ForgetLoginPwdSecondStepActivity_ViewBinding(final T target, View source) {
    super(target, source);

    View view;
    // findRequiredView throws when no view with this id exists in source, and the quoted
    // description is used in that error.
    view = Utils.findRequiredView(source, R.id.et_new_password, "field 'etNewPassword' and method 'onTextChangedNewPwd'");
    target.etNewPassword = Utils.castView(view, R.id.et_new_password, "field 'etNewPassword'", EditText.class);
    newPwdView = view;
    newPwdWatcher = new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Only onTextChanged forwards. s is the field's whole current text, so the handler sees
        // the full value after every keystroke.
        target.onTextChangedNewPwd(s);
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(newPwdWatcher);
    view = Utils.findRequiredView(source, R.id.et_confirm_pwd, "field 'etConfirmPwd' and method 'onTextChangeConfirmPwd'");
    target.etConfirmPwd = Utils.castView(view, R.id.et_confirm_pwd, "field 'etConfirmPwd'", EditText.class);
    confirmPwdView = view;
    confirmPwdWatcher = new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        target.onTextChangeConfirmPwd(s);
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(confirmPwdWatcher);
    view = Utils.findRequiredView(source, R.id.ib_show_hint_pwd, "field 'ibShowHintPwd' and method 'onClick'");
    target.ibShowHintPwd = Utils.castView(view, R.id.ib_show_hint_pwd, "field 'ibShowHintPwd'", ImageButton.class);
    showHintPwdView = view;
    // DebouncingOnClickListener drops clicks that follow too closely, so a quick double tap
    // reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_accomplish, "field 'btnAccomplish' and method 'onClick'");
    target.btnAccomplish = Utils.castView(view, R.id.btn_accomplish, "field 'btnAccomplish'", Button.class);
    accomplishView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.lyTopBackground = Utils.findRequiredViewAsType(source, R.id.ly_top_background, "field 'lyTopBackground'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    // target is read into a local before super.unbind() so the activity's fields can still be
    // cleared afterwards.
    T target = (T) this.target;

    super.unbind();

    // The activity's references are dropped first; the listener removal below relies only on the
    // views held in this object's own fields.
    target.etNewPassword = null;
    target.etConfirmPwd = null;
    target.ibShowHintPwd = null;
    target.btnAccomplish = null;
    target.lyTopBackground = null;

    ((TextView) newPwdView).removeTextChangedListener(newPwdWatcher);
    newPwdWatcher = null;
    newPwdView = null;
    ((TextView) confirmPwdView).removeTextChangedListener(confirmPwdWatcher);
    confirmPwdWatcher = null;
    confirmPwdView = null;
    // Passing null removes the click listener, so later clicks on this view no longer call
    // target.onClick.
    showHintPwdView.setOnClickListener(null);
    showHintPwdView = null;
    accomplishView.setOnClickListener(null);
    accomplishView = null;
  }
}
