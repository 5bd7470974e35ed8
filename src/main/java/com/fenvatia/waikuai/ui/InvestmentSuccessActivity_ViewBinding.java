/*
 * Wires the investment success screen's views to its activity through Butter Knife's Utils
 * lookups. The constructor finds seven required views and stores them in the activity's fields. It
 * also routes clicks on the confirm button to the activity's onClick. unbind() clears those fields
 * and detaches the one click listener. It relies on the constructor having run first.
 */
package com.fenvatia.waikuai.ui;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenvatia.waikuai.R;

public class InvestmentSuccessActivity_ViewBinding<T extends InvestmentSuccessActivity> extends BaseActivity_ViewBinding<T> {
  /**
   * Kept only so unbind() can remove the confirm button's click listener.
   */
  private View viewBtnConfirm;

  @UiThread
  public InvestmentSuccessActivity_ViewBinding(final T target, View source) {
    super(target, source);

    View view;
    target.tvInvestmentCash = Utils.findRequiredViewAsType(source, R.id.tv_investment_cash, "field 'tvInvestmentCash'", TextView.class);
    target.tvInvestmentTime = Utils.findRequiredViewAsType(source, R.id.tv_investment_time, "field 'tvInvestmentTime'", TextView.class);
    target.tvEndTime = Utils.findRequiredViewAsType(source, R.id.tv_end_time, "field 'tvEndTime'", TextView.class);
    target.tvBankMessage = Utils.findRequiredViewAsType(source, R.id.tv_bank_message, "field 'tvBankMessage'", TextView.class);
    target.ivBankLog = Utils.findRequiredViewAsType(source, R.id.iv_bank_log, "field 'ivBankLog'", ImageView.class);
    target.lyTopBackground = Utils.findRequiredViewAsType(source, R.id.ly_top_background, "field 'lyTopBackground'", LinearLayout.class);
    target.ibBack = Utils.findRequiredViewAsType(source, R.id.ib_back, "field 'ibBack'", ImageButton.class);
    // The confirm button is bound for clicks only, with no activity field, and a missing id fails
    // here with an exception.
    view = Utils.findRequiredView(source, R.id.btn_confirm, "method 'onClick'");
    viewBtnConfirm = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    // Copied to a local before super.unbind() so the field clearing below does not depend on the
    // superclass keeping its reference.
    T target = this.target;

    super.unbind();

    target.tvInvestmentCash = null;
    target.tvInvestmentTime = null;
    target.tvEndTime = null;
    target.tvBankMessage = null;
    target.ivBankLog = null;
    target.lyTopBackground = null;
    target.ibBack = null;

    viewBtnConfirm.setOnClickListener(null);
    viewBtnConfirm = null;
  }
}
