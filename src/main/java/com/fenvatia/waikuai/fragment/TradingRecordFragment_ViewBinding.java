/*
 * Binds the list and the no-record text of a TradingRecordFragment layout to its fields for
 * ButterKnife; both views are required, so a missing id or a wrong type throws when the fragment's
 * view is created.
 */
package com.fenvatia.waikuai.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenvatia.waikuai.R;
import com.fenvatia.waikuai.view.XListView;

public class TradingRecordFragment_ViewBinding<T extends TradingRecordFragment> implements Unbinder {
  protected T target;

  @UiThread
  public TradingRecordFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.xlv = Utils.findRequiredViewAsType(source, R.id.xlv, "field 'xlv'", XListView.class);
    target.tvNoRecord = Utils.findRequiredViewAsType(source, R.id.tv_no_record, "field 'tvNoRecord'", TextView.class);
  }

  /**
   * Clears both fields; a second call throws because target is already null.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.xlv = null;
    target.tvNoRecord = null;

    this.target = null;
  }
}
