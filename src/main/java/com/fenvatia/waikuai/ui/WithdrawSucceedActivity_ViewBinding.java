/*
 * Binds the views of WithdrawSucceedActivity to its fields and connects ib_back and btn_confirm to
 * its single onClick. The constructor fills the target's fields and installs listeners. unbind
 * clears those fields and detaches both listeners, using the two views kept here.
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

public class WithdrawSucceedActivity_ViewBinding<T extends WithdrawSucceedActivity> extends BaseActivity_ViewBinding<T> {
  /**
   * These fields are kept only so unbind can remove the click listeners; both are null afterwards.
   */
  private View backView;
  private View confirmView;

  @UiThread
  public WithdrawSucceedActivity_ViewBinding(final T target, View source) {
    super(target, source);

    View view;
    target.tvWithdrawTime = Utils.findRequiredViewAsType(source, R.id.tv_withdraw_time, "field 'tvWithdrawTime'", TextView.class);
    target.tvBankMessage = Utils.findRequiredViewAsType(source, R.id.tv_bank_message, "field 'tvBankMessage'", TextView.class);
    target.ivBankLog = Utils.findRequiredViewAsType(source, R.id.iv_bank_log, "field 'ivBankLog'", ImageView.class);
    target.tvWithdrawCash = Utils.findRequiredViewAsType(source, R.id.tv_withdraw_cash, "field 'tvWithdrawCash'", TextView.class);
    target.tvWithdrawFree = Utils.findRequiredViewAsType(source, R.id.tv_withdraw_free, "field 'tvWithdrawFree'", TextView.class);
    target.tvEndTime = Utils.findRequiredViewAsType(source, R.id.tv_end_time, "field 'tvEndTime'", TextView.class);
    target.lyTopBackground = Utils.findRequiredViewAsType(source, R.id.ly_top_background, "field 'lyTopBackground'", LinearLayout.class);
    // ib_back is both a field and a click target, and initView hides it, so clicks normally come
    // only from btn_confirm.
    view = Utils.findRequiredView(source, R.id.ib_back, "field 'ibBack' and method 'onClick'");
    target.ibBack = Utils.castView(view, R.id.ib_back, "field 'ibBack'", ImageButton.class);
    backView = view;
    // The debouncing listener lets a quick double tap reach onClick only once, so onClick starts a
    // single MainFragmentActivity launch.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // btn_confirm is bound only as a click target and has no field on the activity.
    view = Utils.findRequiredView(source, R.id.btn_confirm, "method 'onClick'");
    confirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    WithdrawSucceedActivity target = (WithdrawSucceedActivity) this.target;

    super.unbind();

    target.tvWithdrawTime = null;
    target.tvBankMessage = null;
    target.ivBankLog = null;
    target.tvWithdrawCash = null;
    target.tvWithdrawFree = null;
    target.tvEndTime = null;
    target.lyTopBackground = null;
    target.ibBack = null;

    // The anonymous listeners hold target, so detaching them releases the activity from these
    // views.
    backView.setOnClickListener(null);
    backView = null;
    confirmView.setOnClickListener(null);
    confirmView = null;
  }
}
