/*
 * Wires the second registration step's views into the activity. Each view is found by id, cast to
 * its field type, and its text changes, checkbox changes and clicks are forwarded to
 * onTextChangePwd, onCheckedChanged and onClick. Every view that gets a listener is also kept in a
 * private field, including the back button and the agreement link, which have no activity field.
 * This lets unbind detach exactly what the constructor attached. Listeners are attached during
 * construction, so the activity's methods can fire as soon as a view changes after binding.
 */
package com.fenvatia.waikuai.ui;

import android.support.annotation.UiThread;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenvatia.waikuai.R;

public class RegisterSecondStepActivity_ViewBinding<T extends RegisterSecondStepActivity> extends BaseActivity_ViewBinding<T> {
  private View etRegisterPwdView;

  /**
   * Held so unbind can remove this exact watcher, since removeTextChangedListener needs the same
   * object that was added.
   */
  private TextWatcher etRegisterPwdTextWatcher;

  private View cbxAgreementView;

  private View ibShowHintPwdView;

  private View btnRegisterView;

  private View ibBackView;

  private View tvRegisterAgreementView;

  @UiThread
  public RegisterSecondStepActivity_ViewBinding(final T target, View source) {
    super(target, source);

    View view;
    view = Utils.findRequiredView(source, R.id.et_register_pwd, "field 'etRegisterPwd' and method 'onTextChangePwd'");
    target.etRegisterPwd = Utils.castView(view, R.id.et_register_pwd, "field 'etRegisterPwd'", EditText.class);
    etRegisterPwdView = view;
    etRegisterPwdTextWatcher = new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        target.onTextChangePwd(s);
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(etRegisterPwdTextWatcher);
    view = Utils.findRequiredView(source, R.id.cbx_agreement, "field 'cbxAgreement' and method 'onCheckedChanged'");
    target.cbxAgreement = Utils.castView(view, R.id.cbx_agreement, "field 'cbxAgreement'", CheckBox.class);
    cbxAgreementView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        target.onCheckedChanged(isChecked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ib_show_hint_pwd, "field 'ibShowHintPwd' and method 'onClick'");
    target.ibShowHintPwd = Utils.castView(view, R.id.ib_show_hint_pwd, "field 'ibShowHintPwd'", ImageButton.class);
    ibShowHintPwdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_register, "field 'btnRegister' and method 'onClick'");
    target.btnRegister = Utils.castView(view, R.id.btn_register, "field 'btnRegister'", Button.class);
    btnRegisterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.lyTopBackground = Utils.findRequiredViewAsType(source, R.id.ly_top_background, "field 'lyTopBackground'", LinearLayout.class);
    // Looked up only for its click handler; the activity has no field for it, so the description
    // names only the method.
    view = Utils.findRequiredView(source, R.id.ib_back, "method 'onClick'");
    ibBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_register_agreement, "method 'onClick'");
    tvRegisterAgreementView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    // Copied before the base unbind runs, so the target's fields below can still be cleared.
    T target = this.target;
    super.unbind();

    target.etRegisterPwd = null;
    target.cbxAgreement = null;
    target.ibShowHintPwd = null;
    target.btnRegister = null;
    target.tvTitle = null;
    target.lyTopBackground = null;

    ((TextView) etRegisterPwdView).removeTextChangedListener(etRegisterPwdTextWatcher);
    etRegisterPwdTextWatcher = null;
    etRegisterPwdView = null;
    ((CompoundButton) cbxAgreementView).setOnCheckedChangeListener(null);
    cbxAgreementView = null;
    ibShowHintPwdView.setOnClickListener(null);
    ibShowHintPwdView = null;
    btnRegisterView.setOnClickListener(null);
    btnRegisterView = null;
    ibBackView.setOnClickListener(null);
    ibBackView = null;
    tvRegisterAgreementView.setOnClickListener(null);
    tvRegisterAgreementView = null;
  }
}
