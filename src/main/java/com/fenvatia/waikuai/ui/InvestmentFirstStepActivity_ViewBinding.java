/*
 * Connects InvestmentFirstStepActivity's fields and handlers to its layout. The constructor looks
 * up each required view by id and stores it in the target's fields. It attaches debounced click
 * listeners that all call target.onClick, plus a TextWatcher that forwards each change to
 * addTextWatch. The views and the watcher are also kept here so unbind can clear the target's
 * fields and detach every listener.
 */
package com.fenvatia.waikuai.ui;

import android.support.annotation.UiThread;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenvatia.waikuai.R;

public class InvestmentFirstStepActivity_ViewBinding<T extends InvestmentFirstStepActivity> extends BaseActivity_ViewBinding<T> {
  /**
   * The views are kept here so unbind can still detach listeners after the target's fields have
   * been nulled.
   */
  private View viewMaximumCash;

  /**
   * removeTextChangedListener needs this same instance, so it is stored.
   */
  private TextWatcher investmentCashTextWatcher;

  private View viewInvestmentCash;

  private View viewInvestment;

  private View viewShare;

  private View viewChangeBank;

  @UiThread
  public InvestmentFirstStepActivity_ViewBinding(final T target, View source) {
    super(target, source);

    View view;
    // Butter Knife's required lookups throw when the id is missing from the layout or the view has
    // another type.
    target.tvPredictMoney = Utils.findRequiredViewAsType(source, R.id.tv_predict_money, "field 'tvPredictMoney'", TextView.class);
    target.tvCanInvestmentMoney = Utils.findRequiredViewAsType(source, R.id.tv_can_investment_money, "field 'tvCanInvestmentMoney'", TextView.class);
    target.ivBankLog = Utils.findRequiredViewAsType(source, R.id.iv_bank_log, "field 'ivBankLog'", ImageView.class);
    target.tvBankMessage = Utils.findRequiredViewAsType(source, R.id.tv_bank_message, "field 'tvBankMessage'", TextView.class);
    // The description string names the field and method for the error message if the lookup fails.
    view = Utils.findRequiredView(source, R.id.tv_investment_maximum_cash, "field 'tvInvestmentMaximumCash' and method 'onClick'");
    target.tvInvestmentMaximumCash = Utils.castView(view, R.id.tv_investment_maximum_cash, "field 'tvInvestmentMaximumCash'", TextView.class);
    viewMaximumCash = view;
    // The debouncing listener drops a repeat click that arrives before it re-enables, so a quick
    // double tap does not run onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.et_investment_cash, "field 'etInvestmentCash' and method 'addTextWatch'");
    target.etInvestmentCash = Utils.castView(view, R.id.et_investment_cash, "field 'etInvestmentCash'", EditText.class);
    viewInvestmentCash = view;
    // Only onTextChanged forwards, passing the new text; the before and after callbacks do
    // nothing.
    investmentCashTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.addTextWatch(p0);
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
      }
    };
    ((TextView) view).addTextChangedListener(investmentCashTextWatcher);
    target.smoothScrollTo = Utils.findRequiredViewAsType(source, R.id.smooth_scroll_to, "field 'smoothScrollTo'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_investment, "field 'btnInvestment' and method 'onClick'");
    target.btnInvestment = Utils.castView(view, R.id.btn_investment, "field 'btnInvestment'", Button.class);
    viewInvestment = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_share, "field 'btnShare' and method 'onClick'");
    target.btnShare = Utils.castView(view, R.id.btn_share, "field 'btnShare'", Button.class);
    viewShare = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // btn_change_bank has no field on the activity; only its listener is bound, and the view is
    // kept for unbind.
    view = Utils.findRequiredView(source, R.id.btn_change_bank, "method 'onClick'");
    viewChangeBank = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // The target is held locally so that clearing its fields below does not depend on this.target
    // after super.unbind().
    T target = this.target;
    super.unbind();

    // The activity's handleMessage checks tvPredictMoney for null, so nulling it here makes late
    // handler messages be ignored.
    target.tvPredictMoney = null;
    target.tvCanInvestmentMoney = null;
    target.ivBankLog = null;
    target.tvBankMessage = null;
    target.tvInvestmentMaximumCash = null;
    target.etInvestmentCash = null;
    target.smoothScrollTo = null;
    target.btnInvestment = null;
    target.btnShare = null;

    // Each listener is detached from its saved view, so the views no longer call into the
    // activity.
    viewMaximumCash.setOnClickListener(null);
    viewMaximumCash = null;
    ((TextView) viewInvestmentCash).removeTextChangedListener(investmentCashTextWatcher);
    investmentCashTextWatcher = null;
    viewInvestmentCash = null;
    viewInvestment.setOnClickListener(null);
    viewInvestment = null;
    viewShare.setOnClickListener(null);
    viewShare = null;
    viewChangeBank.setOnClickListener(null);
    viewChangeBank = null;
  }
}
