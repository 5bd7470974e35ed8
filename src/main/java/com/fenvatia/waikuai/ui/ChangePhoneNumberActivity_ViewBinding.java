/*
 * Binds the views of ChangePhoneNumberActivity's layout to its fields and routes their events to
 * its methods. Typing in the SMS code box calls onTextChangedSMSCode. Clicks on the get-code
 * label, the next button and the call-phone label all go to the single onClick method. The
 * constructor keeps each view that got a listener in its own field, so unbind() can detach exactly
 * those listeners after nulling the activity's fields.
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

public class ChangePhoneNumberActivity_ViewBinding<T extends ChangePhoneNumberActivity> extends BaseActivity_ViewBinding<T> {
  /**
   * Used by unbind() to remove smsCodeWatcher from the same view it was added to.
   */
  private View smsCodeView;

  private android.text.TextWatcher smsCodeWatcher;

  private View gainSmsView;

  private View nextView;

  private View callPhoneView;

  @UiThread
  public ChangePhoneNumberActivity_ViewBinding(final T target, View source) {
    super(target, source);

    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
    View view;
    // findRequiredView throws if the layout lacks this id, using the description string to name
    // the field and method, so a renamed or removed view fails at bind time rather than later as a
    // null.
    view = Utils.findRequiredView(source, R.id.et_gain_sms, "field 'etGainSms' and method 'onTextChangedSMSCode'");
    target.etGainSms = Utils.castView(view, R.id.et_gain_sms, "field 'etGainSms'", EditText.class);
    smsCodeView = view;
    // Only onTextChanged forwards to the activity; the before and after callbacks are empty, so
    // the activity gets the full current text on every edit.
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
    // DebouncingOnClickListener ignores a repeat click that arrives before the previous one has
    // been handled, which keeps a quick double tap from running onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_next, "field 'btnNext' and method 'onClick'");
    target.btnNext = Utils.castView(view, R.id.btn_next, "field 'btnNext'", Button.class);
    nextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.lyTopBackground = Utils.findRequiredViewAsType(source, R.id.ly_top_background, "field 'lyTopBackground'", LinearLayout.class);
    // tv_call_phone has no field on the activity; it is looked up only to attach the click
    // handler.
    view = Utils.findRequiredView(source, R.id.tv_call_phone, "method 'onClick'");
    callPhoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // Read into a local before super.unbind() runs, so the clearing below works with the activity
    // directly whatever the base class does to its own reference.
    ChangePhoneNumberActivity target = (ChangePhoneNumberActivity) this.target;

    super.unbind();

    // The view fields are cleared first. Then each listener is detached, because the anonymous
    // watcher and click listeners capture target, and leaving them attached would keep the
    // activity reachable from its views.
    target.tvPhone = null;
    target.etGainSms = null;
    target.tvGainSms = null;
    target.btnNext = null;
    target.lyTopBackground = null;

    ((TextView) smsCodeView).removeTextChangedListener(smsCodeWatcher);
    smsCodeWatcher = null;
    smsCodeView = null;
    gainSmsView.setOnClickListener(null);
    gainSmsView = null;
    nextView.setOnClickListener(null);
    nextView = null;
    callPhoneView.setOnClickListener(null);
    callPhoneView = null;
  }
}
