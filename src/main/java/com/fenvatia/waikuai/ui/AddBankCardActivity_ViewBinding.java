/*
 * Wires AddBankCardActivity's views. The constructor first calls the base binding, then finds each
 * required view by id and stores it in the activity's field. It attaches TextWatchers that forward
 * onTextChanged to the activity's card, phone and SMS handlers, and debounced click listeners that
 * forward to onClick. Each listened-to view and its watcher are also kept in private fields, so
 * unbind can detach exactly those listeners and then null both these references and the activity's
 * fields.
 */
package com.fenvatia.waikuai.ui;

import android.support.annotation.UiThread;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenvatia.waikuai.R;
import com.fenvatia.waikuai.view.SmoothScrollTo;

public class AddBankCardActivity_ViewBinding<T extends AddBankCardActivity> extends BaseActivity_ViewBinding<T> {
  /**
   * These view and watcher fields exist only so unbind can remove the listeners it added.
   */
  private View etBankCardView;
  private TextWatcher etBankCardWatcher;
  private View etPhoneView;
  private TextWatcher etPhoneWatcher;
  private View etGainSmsView;
  private TextWatcher etGainSmsWatcher;
  private View tvGainSmsView;
  private View btnShareView;
  private View btnAddBankView;

  @UiThread
  public AddBankCardActivity_ViewBinding(final T target, View source) {
    super(target, source);

    // Butter Knife's Utils throws with the given description if the id is missing from the layout,
    // so every listed view is mandatory.
    target.tvRealMessage = Utils.findRequiredViewAsType(source, R.id.tv_real_message, "field 'tvRealMessage'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.et_bank_card, "field 'etBankCard' and method 'onTextChanged'");
    target.etBankCard = Utils.castView(view, R.id.et_bank_card, "field 'etBankCard'", EditText.class);
    etBankCardView = view;
    // Only onTextChanged forwards to the activity; the before and after callbacks are empty. Any
    // change to the card field, including one made in code, recomputes the card state.
    etBankCardWatcher = new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.onTextChanged(p0);
      }

      @Override
      public void afterTextChanged(Editable p0) {
      }
    };
    ((TextView) view).addTextChangedListener(etBankCardWatcher);
    target.etBankName = Utils.findRequiredViewAsType(source, R.id.et_bank_name, "field 'etBankName'", EditText.class);
    view = Utils.findRequiredView(source, R.id.et_phone, "field 'etPhone' and method 'onTextChangedPhone'");
    target.etPhone = Utils.castView(view, R.id.et_phone, "field 'etPhone'", EditText.class);
    etPhoneView = view;
    // Same pattern as the card field, forwarding to onTextChangedPhone.
    etPhoneWatcher = new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.onTextChangedPhone(p0);
      }

      @Override
      public void afterTextChanged(Editable p0) {
      }
    };
    ((TextView) view).addTextChangedListener(etPhoneWatcher);
    view = Utils.findRequiredView(source, R.id.et_gain_sms, "field 'etGainSms' and method 'onTextChangedSMSCode'");
    target.etGainSms = Utils.castView(view, R.id.et_gain_sms, "field 'etGainSms'", EditText.class);
    etGainSmsView = view;
    // Forwards to onTextChangedSMSCode, which keeps the code without stripping dashes.
    etGainSmsWatcher = new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.onTextChangedSMSCode(p0);
      }

      @Override
      public void afterTextChanged(Editable p0) {
      }
    };
    ((TextView) view).addTextChangedListener(etGainSmsWatcher);
    view = Utils.findRequiredView(source, R.id.tv_gain_sms, "field 'tvGainSms' and method 'onClick'");
    target.tvGainSms = Utils.castView(view, R.id.tv_gain_sms, "field 'tvGainSms'", TextView.class);
    tvGainSmsView = view;
    // The debouncing listener drops extra clicks that arrive before the first one has been
    // handled, so a double tap sends one SMS request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All three buttons share the activity's onClick, which switches on the view id.
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_share, "field 'btnShare' and method 'onClick'");
    target.btnShare = Utils.castView(view, R.id.btn_share, "field 'btnShare'", Button.class);
    btnShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_add_bank, "field 'btnAddBank' and method 'onClick'");
    target.btnAddBank = Utils.castView(view, R.id.btn_add_bank, "field 'btnAddBank'", Button.class);
    btnAddBankView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.sstLoginPage = Utils.findRequiredViewAsType(source, R.id.sst_login_page, "field 'sstLoginPage'", SmoothScrollTo.class);
    target.svLoginPage = Utils.findRequiredViewAsType(source, R.id.sv_login_page, "field 'svLoginPage'", ScrollView.class);
  }

  @Override
  public void unbind() {
    // The target is read into a local before super.unbind, so the fields below can still be
    // cleared afterwards.
    T target = this.target;

    super.unbind();

    // With these set to null, the activity's tvGainSms check in handleMessage skips late replies.
    target.tvRealMessage = null;
    target.etBankCard = null;
    target.etBankName = null;
    target.etPhone = null;
    target.etGainSms = null;
    target.tvGainSms = null;
    target.btnShare = null;
    target.btnAddBank = null;
    target.sstLoginPage = null;
    target.svLoginPage = null;

    ((TextView) etBankCardView).removeTextChangedListener(etBankCardWatcher);
    // The watcher was removed from its field on the line above before the reference is dropped, so
    // later text changes no longer reach the activity.
    etBankCardWatcher = null;
    etBankCardView = null;
    ((TextView) etPhoneView).removeTextChangedListener(etPhoneWatcher);
    etPhoneWatcher = null;
    etPhoneView = null;
    ((TextView) etGainSmsView).removeTextChangedListener(etGainSmsWatcher);
    etGainSmsWatcher = null;
    etGainSmsView = null;
    // Click listeners are detached the same way, so a destroyed activity's onClick cannot be
    // called.
    tvGainSmsView.setOnClickListener(null);
    tvGainSmsView = null;
    btnShareView.setOnClickListener(null);
    btnShareView = null;
    btnAddBankView.setOnClickListener(null);
    btnAddBankView = null;
  }
}
