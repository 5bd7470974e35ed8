/*
 * Wires the first reset step's views to its activity. Edits to the code field go to
 * onTextChangedSMSCode, and taps on the get-code text and on the next button both go to onClick.
 * Views with listeners, and the watcher, are kept in private fields so unbind can detach them from
 * the same objects after clearing the activity's bound fields.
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

public class ResetPayPwdFirstStepActivity_ViewBinding<T extends ResetPayPwdFirstStepActivity> extends BaseActivity_ViewBinding<T> {
  private View viewEtGainSms;

  private TextWatcher etGainSmsWatcher;

  private View viewTvGainSms;

  private View viewBtnNext;

  @UiThread
  public ResetPayPwdFirstStepActivity_ViewBinding(final T target, View source) {
    super(target, source);

    View view;
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
    // If the id is absent, the description string goes into the thrown exception, naming both the
    // field and the handler that need this view.
    view = Utils.findRequiredView(source, R.id.et_gain_sms, "field 'etGainSms' and method 'onTextChangedSMSCode'");
    target.etGainSms = Utils.castView(view, R.id.et_gain_sms, "field 'etGainSms'", EditText.class);
    viewEtGainSms = view;
    // Only onTextChanged forwards, passing the full text s; the start, before and count details
    // are dropped.
    etGainSmsWatcher = new TextWatcher() {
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
    ((TextView) view).addTextChangedListener(etGainSmsWatcher);
    view = Utils.findRequiredView(source, R.id.tv_gain_sms, "field 'tvGainSms' and method 'onClick'");
    target.tvGainSms = Utils.castView(view, R.id.tv_gain_sms, "field 'tvGainSms'", TextView.class);
    viewTvGainSms = view;
    // Debounced, so repeated taps that arrive before the first has been handled are ignored.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_next, "field 'btnNext' and method 'onClick'");
    target.btnNext = Utils.castView(view, R.id.btn_next, "field 'btnNext'", Button.class);
    viewBtnNext = view;
    // Both buttons share one onClick, which switches on the view id.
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
    // Taken before super.unbind() so the nulling below does not depend on the inherited field.
    T target = this.target;

    super.unbind();
    target.tvPhone = null;
    target.etGainSms = null;
    target.tvGainSms = null;
    target.btnNext = null;
    target.lyTopBackground = null;

    ((TextView) viewEtGainSms).removeTextChangedListener(etGainSmsWatcher);
    // The stored watcher instance was removed from the stored view first; both references are then
    // dropped so this binding holds no view.
    etGainSmsWatcher = null;
    viewEtGainSms = null;
    // Clearing the listener releases the anonymous listener that captured the target.
    viewTvGainSms.setOnClickListener(null);
    viewTvGainSms = null;
    viewBtnNext.setOnClickListener(null);
    viewBtnNext = null;
  }
}
