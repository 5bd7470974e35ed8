/*
 * Connects a TradingRecordAdapter.ViewHolder to the views of one trading-record row and later
 * releases them. The constructor looks up each id in source and assigns the matching field,
 * failing if a view is missing or of another type. unbind clears the same fields and the stored
 * target, so it can succeed only once per binding.
 */
package com.fenvatia.waikuai.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenvatia.waikuai.R;

public class TradingRecordAdapter$ViewHolder_ViewBinding<T extends TradingRecordAdapter.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public TradingRecordAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // The quoted field text goes into the exception message raised when an id is not found in
    // source or the view has another type.
    target.ivBankLog = Utils.findRequiredViewAsType(source, R.id.iv_bank_log, "field 'ivBankLog'", AppCompatImageView.class);
    target.tvMold = Utils.findRequiredViewAsType(source, R.id.tv_mold, "field 'tvMold'", AppCompatTextView.class);
    target.tvTradeTime = Utils.findRequiredViewAsType(source, R.id.tv_trade_time, "field 'tvTradeTime'", AppCompatTextView.class);
    target.tvTransactionAmount = Utils.findRequiredViewAsType(source, R.id.tv_transaction_amount, "field 'tvTransactionAmount'", AppCompatTextView.class);
    target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tvStatus'", AppCompatTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds the target already cleared and throws instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivBankLog = null;
    target.tvMold = null;
    target.tvTradeTime = null;
    target.tvTransactionAmount = null;
    target.tvStatus = null;

    this.target = null;
  }
}
