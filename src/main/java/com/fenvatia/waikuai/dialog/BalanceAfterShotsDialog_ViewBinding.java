/*
 * Fills the three view fields of a BalanceAfterShotsDialog from its layout and routes the cancel
 * and forgot-password buttons to its onClick. unbind reverses both.
 */
package com.fenvatia.waikuai.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenvatia.waikuai.R;
import com.fenvatia.waikuai.view.GridPasswordView;

public class BalanceAfterShotsDialog_ViewBinding<T extends BalanceAfterShotsDialog>
    implements Unbinder {
  protected T target;

  private View viewIbtCancel;

  private View viewBtnForgetPwd;

  @UiThread
  public BalanceAfterShotsDialog_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view is not of the given class,
    // and the quoted text names the field in that error.
    target.tvInvestmentCash =
        Utils.findRequiredViewAsType(source, R.id.tv_investment_cash, "field 'tvInvestmentCash'",
            TextView.class);
    target.gvPassword =
        Utils.findRequiredViewAsType(source, R.id.gv_password, "field 'gvPassword'",
            GridPasswordView.class);
    target.tvHintPwdError =
        Utils.findRequiredViewAsType(source, R.id.tv_hint_pwd_error, "field 'tvHintPwdError'",
            TextView.class);
    view = Utils.findRequiredView(source, R.id.ibt_cancel, "method 'onClick'");
    viewIbtCancel = view;
    // The debouncing listener ignores a click that lands before the previous click has been
    // handled, so one tap gives one onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_forget_pwd, "method 'onClick'");
    viewBtnForgetPwd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // unbind may run only once; a second call throws because target is nulled below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the fields and the listeners breaks the links between the dialog and its views, so
    // neither keeps the other alive.
    target.tvInvestmentCash = null;
    target.gvPassword = null;
    target.tvHintPwdError = null;

    viewIbtCancel.setOnClickListener(null);
    viewIbtCancel = null;
    viewBtnForgetPwd.setOnClickListener(null);
    viewBtnForgetPwd = null;

    this.target = null;
  }
}
