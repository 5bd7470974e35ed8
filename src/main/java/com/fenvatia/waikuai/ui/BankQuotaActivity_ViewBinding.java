/*
 * Binds BankQuotaActivity's list and header layout after the base binding handles the title and
 * back button; unbind nulls both fields.
 */
package com.fenvatia.waikuai.ui;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.internal.Utils;

import com.fenvatia.waikuai.R;

public class BankQuotaActivity_ViewBinding<T extends BankQuotaActivity> extends BaseActivity_ViewBinding<T> {
  @UiThread
  public BankQuotaActivity_ViewBinding(T target, View source) {
    super(target, source);

    target.rvNormBank = Utils.findRequiredViewAsType(source, R.id.rv_norm_bank, "field 'rvNormBank'", RecyclerView.class);
    target.lyTopBackground = Utils.findRequiredViewAsType(source, R.id.ly_top_background, "field 'lyTopBackground'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    // Captured first because super.unbind clears the target field and throws if called a second
    // time.
    T target = this.target;
    super.unbind();

    target.rvNormBank = null;
    target.lyTopBackground = null;
  }
}
