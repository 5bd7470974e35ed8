/*
 * Fills the four annotated fields of a UserBankMessageViewHolder from the views of one bank-card
 * row and clears them on unbind. Each lookup requires the view to exist with the stated type.
 * unbind nulls the fields and the target, and a repeated unbind throws IllegalStateException.
 */
package com.fenvatia.waikuai.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenvatia.waikuai.R;

public class UserBankMessageAdapter$UserBankMessageViewHolder_ViewBinding<T extends UserBankMessageAdapter.UserBankMessageViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public UserBankMessageAdapter$UserBankMessageViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.ivBankLog = Utils.findRequiredViewAsType(source, R.id.iv_bank_log, "field 'ivBankLog'", ImageView.class);
    target.tvBankName = Utils.findRequiredViewAsType(source, R.id.tv_bank_name, "field 'tvBankName'", TextView.class);
    target.ivConfirm = Utils.findRequiredViewAsType(source, R.id.iv_confirm, "field 'ivConfirm'", ImageView.class);
    // The row container is bound as a RelativeLayout, and the adapter attaches the card click
    // listener to it.
    target.rlUserBank = Utils.findRequiredViewAsType(source, R.id.rl_user_bank, "field 'rlUserBank'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivBankLog = null;
    target.tvBankName = null;
    target.ivConfirm = null;
    target.rlUserBank = null;

    this.target = null;
  }
}
