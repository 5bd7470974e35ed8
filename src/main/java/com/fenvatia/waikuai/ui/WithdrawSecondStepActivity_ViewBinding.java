/*
 * Binds the views of the second withdrawal step to fields of a WithdrawSecondStepActivity and
 * sends their events back to it. The constructor looks up each view in source by id, casts it and
 * stores it on the target. The three clickable views, tv_gain_sms, btn_confirm_withdraw and
 * btn_forget_pay_pwd, all call the same target.onClick, so the activity has to tell them apart by
 * the view it receives. The two edit texts pass every text change to onTextChangedSMSCode and
 * onTextChangedPayPwd. unbind expects one call after the constructor, because it clears the
 * private fields it needs to detach those listeners.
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

public class WithdrawSecondStepActivity_ViewBinding<T extends WithdrawSecondStepActivity> extends BaseActivity_ViewBinding<T> {
  /**
   * These views and watchers are kept only so unbind can remove the listeners added here; each is
   * null after unbind.
   */
  private View gainSmsView;
  private View gainSmsInput;
  /**
   * The same watcher instance has to be kept, because removeTextChangedListener removes only that
   * exact object.
   */
  private TextWatcher gainSmsWatcher;
  private View payPwdInput;
  private TextWatcher payPwdWatcher;
  private View confirmWithdrawView;
  private View forgetPayPwdView;

  @UiThread
  public WithdrawSecondStepActivity_ViewBinding(final T target, View source) {
    super(target, source);

    View view;
    target.tvWithdrawMoney = Utils.findRequiredViewAsType(source, R.id.tv_withdraw_money, "field 'tvWithdrawMoney'", TextView.class);
    target.tvFreeRate = Utils.findRequiredViewAsType(source, R.id.tv_free_rate, "field 'tvFreeRate'", TextView.class);
    target.ivBankLog = Utils.findRequiredViewAsType(source, R.id.iv_bank_log, "field 'ivBankLog'", ImageView.class);
    target.tvBankMessage = Utils.findRequiredViewAsType(source, R.id.tv_bank_message, "field 'tvBankMessage'", TextView.class);
    target.tvUserPhone = Utils.findRequiredViewAsType(source, R.id.tv_user_phone, "field 'tvUserPhone'", TextView.class);
    // findRequiredView throws when the id is missing from source, and the description string
    // appears in that error message.
    view = Utils.findRequiredView(source, R.id.tv_gain_sms, "field 'tvGainSms' and method 'onClick'");
    target.tvGainSms = Utils.castView(view, R.id.tv_gain_sms, "field 'tvGainSms'", TextView.class);
    gainSmsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.et_gain_sms, "field 'etGainSms' and method 'onTextChangedSMSCode'");
    target.etGainSms = Utils.castView(view, R.id.et_gain_sms, "field 'etGainSms'", EditText.class);
    gainSmsInput = view;
    // Only onTextChanged forwards anything, so the activity gets the full current text after each
    // edit and ignores the other two callbacks.
    gainSmsWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence text, int start, int before, int count) {
        target.onTextChangedSMSCode(text);
      }

      @Override
      public void beforeTextChanged(CharSequence text, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable editable) {
      }
    };
    ((TextView) view).addTextChangedListener(gainSmsWatcher);
    view = Utils.findRequiredView(source, R.id.et_pay_pwd, "field 'etPayPwd' and method 'onTextChangedPayPwd'");
    target.etPayPwd = Utils.castView(view, R.id.et_pay_pwd, "field 'etPayPwd'", EditText.class);
    payPwdInput = view;
    payPwdWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence text, int start, int before, int count) {
        target.onTextChangedPayPwd(text);
      }

      @Override
      public void beforeTextChanged(CharSequence text, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable editable) {
      }
    };
    ((TextView) view).addTextChangedListener(payPwdWatcher);
    target.sstLoginPage = Utils.findRequiredViewAsType(source, R.id.sst_login_page, "field 'sstLoginPage'", SmoothScrollTo.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", ScrollView.class);
    view = Utils.findRequiredView(source, R.id.btn_confirm_withdraw, "field 'btnConfirmWithdraw' and method 'onClick'");
    target.btnConfirmWithdraw = Utils.castView(view, R.id.btn_confirm_withdraw, "field 'btnConfirmWithdraw'", Button.class);
    confirmWithdrawView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // btn_forget_pay_pwd has no field on the target, so unbind has no target field to clear for it
    // and only detaches its listener.
    view = Utils.findRequiredView(source, R.id.btn_forget_pay_pwd, "method 'onClick'");
    forgetPayPwdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    WithdrawSecondStepActivity target = (WithdrawSecondStepActivity) this.target;

    super.unbind();

    target.tvWithdrawMoney = null;
    target.tvFreeRate = null;
    target.ivBankLog = null;
    target.tvBankMessage = null;
    target.tvUserPhone = null;
    target.tvGainSms = null;
    target.etGainSms = null;
    target.etPayPwd = null;
    target.sstLoginPage = null;
    target.scrollView = null;
    target.btnConfirmWithdraw = null;

    // The anonymous listeners capture target, so detaching them stops the views from holding the
    // activity after unbinding.
    gainSmsView.setOnClickListener(null);
    gainSmsView = null;
    ((TextView)gainSmsInput).removeTextChangedListener(gainSmsWatcher);
    gainSmsWatcher = null;
    gainSmsInput = null;
    ((TextView)payPwdInput).removeTextChangedListener(payPwdWatcher);
    payPwdWatcher = null;
    payPwdInput = null;
    confirmWithdrawView.setOnClickListener(null);
    confirmWithdrawView = null;
    forgetPayPwdView.setOnClickListener(null);
    forgetPayPwdView = null;
  }
}
