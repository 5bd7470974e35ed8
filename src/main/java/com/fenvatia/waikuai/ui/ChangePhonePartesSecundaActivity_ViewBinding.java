/*
 * Binds ChangePhonePartesSecundaActivity's confirm button, phone and SMS code fields, get-code
 * label and top layout to its fields. Each edit field gets a TextWatcher that forwards every
 * change to the matching onTextChanged method. Both clickables share a debounced listener that
 * calls onClick, which tells them apart by view id. Each view with a listener is also kept here,
 * so unbind() can remove those listeners after clearing the activity's fields.
 */
package com.fenvatia.waikuai.ui;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenvatia.waikuai.R;

public class ChangePhonePartesSecundaActivity_ViewBinding<T extends ChangePhonePartesSecundaActivity> extends BaseActivity_ViewBinding<T> {
  /**
   * The saved views pair with the two watcher fields, so unbind() removes each watcher from the
   * exact view it was added to.
   */
  private View confirmView;

  private View phoneView;

  private android.text.TextWatcher phoneWatcher;

  private View smsCodeView;

  private android.text.TextWatcher smsCodeWatcher;

  private View gainSmsView;

  @UiThread
  public ChangePhonePartesSecundaActivity_ViewBinding(final T target, View source) {
    super(target, source);

    View view;
    // A missing id throws at bind time, with the description string naming the field and method
    // involved.
    view = Utils.findRequiredView(source, R.id.btn_confirm, "field 'btnConfirm' and method 'onClick'");
    target.btnConfirm = Utils.castView(view, R.id.btn_confirm, "field 'btnConfirm'", Button.class);
    confirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.et_phone, "field 'etPhone' and method 'onTextChangedPhone'");
    target.etPhone = Utils.castView(view, R.id.et_phone, "field 'etPhone'", EditText.class);
    phoneView = view;
    // Only onTextChanged forwards, so onTextChangedPhone receives the whole current text after
    // every edit.
    phoneWatcher = new android.text.TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.onTextChangedPhone(p0);
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(android.text.Editable p0) {
      }
    };
    ((TextView) view).addTextChangedListener(phoneWatcher);
    view = Utils.findRequiredView(source, R.id.et_gain_sms, "field 'etGainSms' and method 'onTextChangedSMSCode'");
    target.etGainSms = Utils.castView(view, R.id.et_gain_sms, "field 'etGainSms'", EditText.class);
    smsCodeView = view;
    // Works the same way for the code field; the activity caches the text and its length for the
    // confirm button check.
    smsCodeWatcher = new android.text.TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.onTextChangedSMSCode(p0);
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(android.text.Editable p0) {
      }
    };
    ((TextView) view).addTextChangedListener(smsCodeWatcher);
    view = Utils.findRequiredView(source, R.id.tv_gain_sms, "field 'tvGainSms' and method 'onClick'");
    target.tvGainSms = Utils.castView(view, R.id.tv_gain_sms, "field 'tvGainSms'", TextView.class);
    gainSmsView = view;
    // Shares the onClick entry point with the confirm button; the activity switches on the view
    // id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Bound without a listener, so no view is saved for unbind.
    target.lyTopBackground = Utils.findRequiredViewAsType(source, R.id.ly_top_background, "field 'lyTopBackground'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    // Taken before super.unbind() so the clearing below works with the activity directly.
    ChangePhonePartesSecundaActivity target = (ChangePhonePartesSecundaActivity) this.target;

    super.unbind();

    // Nulling tvGainSms here makes the activity's handleMessage skip any later messages.
    target.btnConfirm = null;
    target.etPhone = null;
    target.etGainSms = null;
    target.tvGainSms = null;
    target.lyTopBackground = null;

    // Listeners are detached because each one captures target, which would otherwise stay
    // reachable from these views.
    confirmView.setOnClickListener(null);
    confirmView = null;
    ((TextView) phoneView).removeTextChangedListener(phoneWatcher);
    phoneWatcher = null;
    phoneView = null;
    ((TextView) smsCodeView).removeTextChangedListener(smsCodeWatcher);
    smsCodeWatcher = null;
    smsCodeView = null;
    gainSmsView.setOnClickListener(null);
    gainSmsView = null;
  }
}
