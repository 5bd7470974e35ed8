/*
 * Binds the record-detail screen's views to fields of the given activity when constructed, and
 * releases them in unbind. The base activity binding is built first. Each of the seventeen text,
 * image and layout views is looked up by id in the source view and stored straight into the
 * target's field. The copy button gets a debounced listener that forwards to the activity's
 * onViewClicked. Unbind must come after construction and run once per instance: it clears those
 * same fields and detaches the copy button's listener.
 */
package com.fenvatia.waikuai.ui;

import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenvatia.waikuai.R;

public class TradingRecordDetailsActivity_ViewBinding<T extends TradingRecordDetailsActivity> extends BaseActivity_ViewBinding<T> {
  /**
   * Kept only so unbind can remove the click listener, since the activity has no field for the
   * copy button.
   */
  private View viewBtnCopy;

  @UiThread
  public TradingRecordDetailsActivity_ViewBinding(final T target, View source) {
    // The base binding is constructed first, so anything it binds is in place before these
    // lookups.
    super(target, source);

    View view;
    // Each lookup throws if the id is absent from the source or the view is not of the stated
    // class, and the quoted text names the field in that error message.
    target.tvMode = Utils.findRequiredViewAsType(source, R.id.tv_mode, "field 'tvMode'", AppCompatTextView.class);
    target.tvModeName = Utils.findRequiredViewAsType(source, R.id.tv_mode_name, "field 'tvModeName'", AppCompatTextView.class);
    target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tvMoney'", AppCompatTextView.class);
    target.tvMoneyName = Utils.findRequiredViewAsType(source, R.id.tv_money_name, "field 'tvMoneyName'", AppCompatTextView.class);
    target.tvFree = Utils.findRequiredViewAsType(source, R.id.tv_free, "field 'tvFree'", AppCompatTextView.class);
    target.tvFreeName = Utils.findRequiredViewAsType(source, R.id.tv_free_name, "field 'tvFreeName'", AppCompatTextView.class);
    target.tvStartTime = Utils.findRequiredViewAsType(source, R.id.tv_start_time, "field 'tvStartTime'", AppCompatTextView.class);
    target.tvStartTimeName = Utils.findRequiredViewAsType(source, R.id.tv_start_time_name, "field 'tvStartTimeName'", AppCompatTextView.class);
    target.tvEndTime = Utils.findRequiredViewAsType(source, R.id.tv_end_time, "field 'tvEndTime'", AppCompatTextView.class);
    target.tvEndTimeName = Utils.findRequiredViewAsType(source, R.id.tv_end_time_name, "field 'tvEndTimeName'", AppCompatTextView.class);
    target.tvBankName = Utils.findRequiredViewAsType(source, R.id.tv_bank_name, "field 'tvBankName'", AppCompatTextView.class);
    target.tvBank = Utils.findRequiredViewAsType(source, R.id.tv_bank, "field 'tvBank'", AppCompatTextView.class);
    target.ivBankLog = Utils.findRequiredViewAsType(source, R.id.iv_bank_log, "field 'ivBankLog'", AppCompatImageView.class);
    target.tvSerialNumber = Utils.findRequiredViewAsType(source, R.id.tv_serial_number, "field 'tvSerialNumber'", AppCompatTextView.class);
    target.lyTopBackground = Utils.findRequiredViewAsType(source, R.id.ly_top_background, "field 'lyTopBackground'", RelativeLayout.class);
    target.tvInvestmentBuy = Utils.findRequiredViewAsType(source, R.id.tv_investment_buy, "field 'tvInvestmentBuy'", AppCompatTextView.class);
    target.tvInvestmentBuyName = Utils.findRequiredViewAsType(source, R.id.tv_investment_buy_name, "field 'tvInvestmentBuyName'", AppCompatTextView.class);
    // Fetched as a plain View because only its click is bound, not a field.
    view = Utils.findRequiredView(source, R.id.btn_copy, "method 'onViewClicked'");
    viewBtnCopy = view;
    // The debouncing listener drops a repeat click that arrives before the previous one has been
    // handled, so a quick double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    // The target is held in a local before the base unbind so its fields can still be cleared
    // afterwards.
    T target = this.target;
    super.unbind();

    // Nulling the fields lets the views be collected, and later code in the activity sees null
    // rather than a detached view.
    target.tvMode = null;
    target.tvModeName = null;
    target.tvMoney = null;
    target.tvMoneyName = null;
    target.tvFree = null;
    target.tvFreeName = null;
    target.tvStartTime = null;
    target.tvStartTimeName = null;
    target.tvEndTime = null;
    target.tvEndTimeName = null;
    target.tvBankName = null;
    target.tvBank = null;
    target.ivBankLog = null;
    target.tvSerialNumber = null;
    target.lyTopBackground = null;
    target.tvInvestmentBuy = null;
    target.tvInvestmentBuyName = null;

    // Removing the listener stops the button from calling back into the activity after unbind.
    viewBtnCopy.setOnClickListener(null);
    viewBtnCopy = null;
  }
}
