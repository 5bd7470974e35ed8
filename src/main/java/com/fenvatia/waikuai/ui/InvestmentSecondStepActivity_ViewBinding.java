/*
 * Wires the second investment step screen's views to its activity through Butter Knife's Utils
 * lookups. The constructor finds each required view by id, stores it in the activity's fields, and
 * attaches click listeners and text watchers that call the activity's onClick,
 * onTextChangedSMSCode and onTextChangedPayPwd. Each view that receives a listener is also kept in
 * a private field of this binding. unbind() later uses those fields to detach exactly the
 * listeners it attached and to clear every reference it set. unbind() must run after the
 * constructor, and only once, because it dereferences those saved views without null checks.
 */
package com.fenvatia.waikuai.ui;

import android.support.annotation.UiThread;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenvatia.waikuai.R;
import com.fenvatia.waikuai.view.SmoothScrollTo;

public class InvestmentSecondStepActivity_ViewBinding<T extends InvestmentSecondStepActivity> extends BaseActivity_ViewBinding<T> {
  /**
   * Holds the SMS button so unbind() can remove its click listener; only views that get listeners
   * are kept here.
   */
  private View viewTvGainSms;

  private View viewEtGainSms;

  /**
   * The watcher instance is saved because removeTextChangedListener needs the same object that was
   * added.
   */
  private TextWatcher watcherEtGainSms;

  private View viewEtPayPwd;

  private TextWatcher watcherEtPayPwd;

  private View viewBtnConfirmInvestment;

  private View viewBtnForgetPayPwd;

  @UiThread
  public InvestmentSecondStepActivity_ViewBinding(final T target, View source) {
    super(target, source);

    View view;
    target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tvMoney'", TextView.class);
    target.tvReservationNumber = Utils.findRequiredViewAsType(source, R.id.tv_reservation_number, "field 'tvReservationNumber'", TextView.class);
    target.ivBankLog = Utils.findRequiredViewAsType(source, R.id.iv_bank_log, "field 'ivBankLog'", ImageView.class);
    target.tvBankMessage = Utils.findRequiredViewAsType(source, R.id.tv_bank_message, "field 'tvBankMessage'", TextView.class);
    // The description string only feeds the exception message Utils throws when the id is missing
    // from the layout, so a missing view fails at bind time, not at first use.
    view = Utils.findRequiredView(source, R.id.tv_gain_sms, "field 'tvGainSms' and method 'onClick'");
    target.tvGainSms = Utils.castView(view, R.id.tv_gain_sms, "field 'tvGainSms'", TextView.class);
    viewTvGainSms = view;
    // Butter Knife's DebouncingOnClickListener drops taps that arrive before its posted re-enable
    // runs, so a fast double tap reaches target.onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.et_gain_sms, "field 'etGainSms' and method 'onTextChangedSMSCode'");
    target.etGainSms = Utils.castView(view, R.id.et_gain_sms, "field 'etGainSms'", EditText.class);
    viewEtGainSms = view;
    // Only onTextChanged forwards, passing just the new text; the before and after callbacks are
    // left empty.
    watcherEtGainSms = new TextWatcher() {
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
    ((TextView) view).addTextChangedListener(watcherEtGainSms);
    view = Utils.findRequiredView(source, R.id.et_pay_pwd, "field 'etPayPwd' and method 'onTextChangedPayPwd'");
    target.etPayPwd = Utils.castView(view, R.id.et_pay_pwd, "field 'etPayPwd'", EditText.class);
    viewEtPayPwd = view;
    watcherEtPayPwd = new TextWatcher() {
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
    ((TextView) view).addTextChangedListener(watcherEtPayPwd);
    view = Utils.findRequiredView(source, R.id.btn_confirm_investment, "field 'btnConfirmInvestment' and method 'onClick'");
    target.btnConfirmInvestment = Utils.castView(view, R.id.btn_confirm_investment, "field 'btnConfirmInvestment'", Button.class);
    viewBtnConfirmInvestment = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.smoothScrollTo = Utils.findRequiredViewAsType(source, R.id.smooth_scroll_to, "field 'smoothScrollTo'", SmoothScrollTo.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", ScrollView.class);
    // The forgot password button is bound for clicks only and gets no activity field, so the saved
    // view here is the only reference to it.
    view = Utils.findRequiredView(source, R.id.btn_forget_pay_pwd, "method 'onClick'");
    viewBtnForgetPayPwd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    // The target is copied to a local before super.unbind(), so the field clearing below does not
    // depend on what the superclass does with its own reference.
    T target = this.target;

    super.unbind();

    target.tvMoney = null;
    target.tvReservationNumber = null;
    target.ivBankLog = null;
    target.tvBankMessage = null;
    target.tvGainSms = null;
    target.etGainSms = null;
    target.etPayPwd = null;
    target.btnConfirmInvestment = null;
    target.smoothScrollTo = null;
    target.scrollView = null;

    // Listeners are detached before the references are dropped, so the views no longer call into
    // the activity after unbinding.
    viewTvGainSms.setOnClickListener(null);
    viewTvGainSms = null;
    ((TextView) viewEtGainSms).removeTextChangedListener(watcherEtGainSms);
    watcherEtGainSms = null;
    viewEtGainSms = null;
    ((TextView) viewEtPayPwd).removeTextChangedListener(watcherEtPayPwd);
    watcherEtPayPwd = null;
    viewEtPayPwd = null;
    viewBtnConfirmInvestment.setOnClickListener(null);
    viewBtnConfirmInvestment = null;
    viewBtnForgetPayPwd.setOnClickListener(null);
    viewBtnForgetPayPwd = null;
  }
}
