/*
 * Binds the bank-card replacement screen's views to its activity and routes their events back into
 * it. The constructor looks up each view by id, casts it and stores it in the activity's field. It
 * attaches three text watchers, which forward only onTextChanged to onTextChanged,
 * onTextChangePhone and onTextChangeSMSCode, and two debounced click listeners that both call the
 * activity's single onClick. Each view that has a listener is kept in a private field here, along
 * with each watcher, because unbind must detach those same objects. After unbind the activity's
 * bound fields are null.
 */
package com.fenvatia.waikuai.ui;

import android.support.annotation.UiThread;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenvatia.waikuai.R;

public class ReplaceTheBankCardActivity_ViewBinding<T extends ReplaceTheBankCardActivity> extends BaseActivity_ViewBinding<T> {
  /**
   * The et_input_bank_card view as found, kept so unbind removes the watcher from the same view it
   * was added to.
   */
  private View viewEtInputBankCard;

  /**
   * Held because removeTextChangedListener only drops the exact instance that was added; a new
   * watcher in unbind would leave this one attached.
   */
  private TextWatcher etInputBankCardWatcher;

  private View viewEtPhone;

  private TextWatcher etPhoneWatcher;

  private View viewEtGainSms;

  private TextWatcher etGainSmsWatcher;

  /**
   * The two click targets carry only a click listener, so no watcher field pairs with them.
   */
  private View viewTvGainSms;

  private View viewBtnConfirm;

  @UiThread
  public ReplaceTheBankCardActivity_ViewBinding(final T target, View source) {
    super(target, source);

    View view;
    // findRequiredViewAsType throws, naming the field in its message, when the id is missing or
    // the view has another type, so a layout change shows up at bind time.
    target.tvCardholder = Utils.findRequiredViewAsType(source, R.id.tv_cardholder_message, "field 'tvCardholder'", TextView.class);
    target.ivCurrentBankLog = Utils.findRequiredViewAsType(source, R.id.iv_current_bank_log, "field 'ivCurrentBankLog'", ImageView.class);
    target.tvCurrentBankMessage = Utils.findRequiredViewAsType(source, R.id.tv_current_bank_message, "field 'tvCurrentBankMessage'", TextView.class);
    // The untyped view is fetched once because it is needed for the typed field, for the stored
    // reference and for attaching the watcher.
    view = Utils.findRequiredView(source, R.id.et_input_bank_card, "field 'etInputBankCard' and method 'onTextChanged'");
    target.etInputBankCard = Utils.castView(view, R.id.et_input_bank_card, "field 'etInputBankCard'", EditText.class);
    viewEtInputBankCard = view;
    // Only onTextChanged forwards, with the whole current text; the before and after callbacks
    // stay empty.
    etInputBankCardWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        target.onTextChanged(s);
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(etInputBankCardWatcher);
    target.etOpeningBankMessage = Utils.findRequiredViewAsType(source, R.id.et_opening_bank_message, "field 'etOpeningBankMessage'", EditText.class);
    view = Utils.findRequiredView(source, R.id.et_phone, "field 'etPhone' and method 'onTextChangePhone'");
    target.etPhone = Utils.castView(view, R.id.et_phone, "field 'etPhone'", EditText.class);
    viewEtPhone = view;
    etPhoneWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        target.onTextChangePhone(s);
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(etPhoneWatcher);
    view = Utils.findRequiredView(source, R.id.et_gain_sms, "field 'etGainSms' and method 'onTextChangeSMSCode'");
    target.etGainSms = Utils.castView(view, R.id.et_gain_sms, "field 'etGainSms'", EditText.class);
    viewEtGainSms = view;
    etGainSmsWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        target.onTextChangeSMSCode(s);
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
    // DebouncingOnClickListener ignores further clicks until the current one has been handled, so
    // a quick double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // This button and tv_gain_sms share one onClick; the activity tells them apart by view id.
    view = Utils.findRequiredView(source, R.id.btn_confirm, "field 'btnConfirm' and method 'onClick'");
    target.btnConfirm = Utils.castView(view, R.id.btn_confirm, "field 'btnConfirm'", Button.class);
    viewBtnConfirm = view;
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
    // The target is read into a local before super.unbind() runs, so the nulling below does not
    // depend on the inherited field afterwards.
    T target = this.target;

    super.unbind();
    target.tvCardholder = null;
    target.ivCurrentBankLog = null;
    target.tvCurrentBankMessage = null;
    target.etInputBankCard = null;
    target.etOpeningBankMessage = null;
    target.etPhone = null;
    target.etGainSms = null;
    target.tvGainSms = null;
    target.btnConfirm = null;
    target.lyTopBackground = null;

    ((TextView) viewEtInputBankCard).removeTextChangedListener(etInputBankCardWatcher);
    // The watcher is removed first and only then dropped; nulling it first would leave it attached
    // to the view with no way to remove it.
    etInputBankCardWatcher = null;
    viewEtInputBankCard = null;
    ((TextView) viewEtPhone).removeTextChangedListener(etPhoneWatcher);
    etPhoneWatcher = null;
    viewEtPhone = null;
    ((TextView) viewEtGainSms).removeTextChangedListener(etGainSmsWatcher);
    etGainSmsWatcher = null;
    viewEtGainSms = null;
    // Clearing the listener releases the anonymous listener that captured the target.
    viewTvGainSms.setOnClickListener(null);
    viewTvGainSms = null;
    viewBtnConfirm.setOnClickListener(null);
    viewBtnConfirm = null;
  }
}
