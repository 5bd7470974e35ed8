/*
 * Connects BankCardDetailsActivity's image, text, layout and two buttons to the inflated layout,
 * after the base binding has handled the title and back button. Each button is looked up once and
 * serves as both field and click source. Both buttons send clicks to the same onClick, which tells
 * them apart by view id. unbind clears every field and detaches both listeners.
 */
package com.fenvatia.waikuai.ui;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenvatia.waikuai.R;

public class BankCardDetailsActivity_ViewBinding<T extends BankCardDetailsActivity> extends BaseActivity_ViewBinding<T> {
  /**
   * view2 and view3 keep the change and unbind buttons so their listeners can be removed in
   * unbind.
   */
  private View view2;
  private View view3;

  @UiThread
  public BankCardDetailsActivity_ViewBinding(T target, View source) {
    super(target, source);

    target.ivBankLog = Utils.findRequiredViewAsType(source, R.id.iv_bank_log, "field 'ivBankLog'", ImageView.class);
    target.tvBankMessage = Utils.findRequiredViewAsType(source, R.id.tv_bank_message, "field 'tvBankMessage'", TextView.class);
    target.tvWkRemark = Utils.findRequiredViewAsType(source, R.id.tv_wk_remark, "field 'tvWkRemark'", TextView.class);
    View view = Utils.findRequiredView(source, R.id.btn_change_bank, "field 'btnChangeBank' and method 'onClick'");
    // castView checks the view already found against Button and throws if it is another type.
    target.btnChangeBank = Utils.castView(view, R.id.btn_change_bank, "field 'btnChangeBank'", Button.class);
    view2 = view;
    // The debouncing listener ignores repeat clicks fired in quick succession before forwarding to
    // onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_unwrap_bank, "field 'btnUnwrapBank' and method 'onClick'");
    target.btnUnwrapBank = Utils.castView(view, R.id.btn_unwrap_bank, "field 'btnUnwrapBank'", Button.class);
    view3 = view;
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
    T target = this.target;
    super.unbind();

    target.ivBankLog = null;
    target.tvBankMessage = null;
    target.tvWkRemark = null;
    target.btnChangeBank = null;
    target.btnUnwrapBank = null;
    target.lyTopBackground = null;

    view2.setOnClickListener(null);
    view2 = null;
    view3.setOnClickListener(null);
    view3 = null;
  }
}
