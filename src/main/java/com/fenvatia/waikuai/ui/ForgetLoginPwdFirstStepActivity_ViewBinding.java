/*
 * Connects ForgetLoginPwdFirstStepActivity to its layout with Butter Knife. The constructor looks
 * up each view in source, stores it in the activity's annotated field, and attaches listeners that
 * forward to the activity's handlers. Edits in the phone and code fields call onTextChangedPhone
 * and onTextChangedSMSCode, and clicks on the code button and the next button both call onClick,
 * which tells them apart by view id. The watchers and views are kept here so unbind can detach
 * exactly these listeners and clear the fields.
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

public class ForgetLoginPwdFirstStepActivity_ViewBinding<T extends ForgetLoginPwdFirstStepActivity> extends
        BaseActivity_ViewBinding<T> {
  /**
   * Kept only so unbind can remove the listeners attached to these views.
   */
  private View etGainSmsView;
  private View tvGainSmsView;
  private TextWatcher smsTextWatcher;
  private View etPhoneView;
  private TextWatcher phoneTextWatcher;
  private View btnNextView;

  @UiThread
  public ForgetLoginPwdFirstStepActivity_ViewBinding(final T target, View source) {
    super(target, source);

    View view;
    // findRequiredView throws with this description if the layout has no view with the id.
    view = Utils.findRequiredView(source, R.id.et_gain_sms, "field 'etGainSms' and method 'onTextChangedSMSCode'");
    target.etGainSms = Utils.castView(view, R.id.et_gain_sms, "field 'etGainSms'", EditText.class);
    etGainSmsView = view;
    // Only onTextChanged forwards, so the activity receives the whole new text on each edit. The
    // other two callbacks do nothing.
    smsTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        target.onTextChangedSMSCode(s);
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(smsTextWatcher);
    view = Utils.findRequiredView(source, R.id.tv_gain_sms, "field 'tvGainSms' and method 'onClick'");
    target.tvGainSms = Utils.castView(view, R.id.tv_gain_sms, "field 'tvGainSms'", TextView.class);
    tvGainSmsView = view;
    // DebouncingOnClickListener drops repeat clicks that arrive before it re-enables itself on the
    // main thread, so one tap sends one code request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.et_phone, "field 'etPhone' and method 'onTextChangedPhone'");
    target.etPhone = Utils.castView(view, R.id.et_phone, "field 'etPhone'", EditText.class);
    etPhoneView = view;
    phoneTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        target.onTextChangedPhone(s);
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(phoneTextWatcher);
    view = Utils.findRequiredView(source, R.id.btn_next, "field 'btnNext' and method 'onClick'");
    target.btnNext = Utils.castView(view, R.id.btn_next, "field 'btnNext'", Button.class);
    btnNextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Bound as a field only, with no listener.
    target.lyTopBackground = Utils.findRequiredViewAsType(source, R.id.ly_top_background, "field 'lyTopBackground'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;

    super.unbind();

    // With the fields set to null, late handler messages find null views, which handleMessage
    // checks for.
    target.etGainSms = null;
    target.tvGainSms = null;
    target.etPhone = null;
    target.btnNext = null;
    target.lyTopBackground = null;

    ((TextView) etGainSmsView).removeTextChangedListener(smsTextWatcher);
    smsTextWatcher = null;
    etGainSmsView = null;
    // Each listener is detached before the reference to its view is dropped.
    tvGainSmsView.setOnClickListener(null);
    tvGainSmsView = null;
    ((TextView) etPhoneView).removeTextChangedListener(phoneTextWatcher);
    phoneTextWatcher = null;
    etPhoneView = null;
    btnNextView.setOnClickListener(null);
    btnNextView = null;
  }
}
