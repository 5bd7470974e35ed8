/*
 * Binds the phone hint text and the acknowledge button of a ChangePhoneSuccedDialog, and undoes
 * both on unbind.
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

public class ChangePhoneSuccedDialog_ViewBinding<T extends ChangePhoneSuccedDialog>
    implements Unbinder {
  protected T target;

  private View viewBtnIKnow;

  @UiThread
  public ChangePhoneSuccedDialog_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Throws if tv_hint_phone is missing from source or is not a TextView.
    target.tvHintPhone = Utils.findRequiredViewAsType(source, R.id.tv_hint_phone, "field 'tvHintPhone'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_i_know, "method 'onClick'");
    viewBtnIKnow = view;
    // Quick repeated taps are filtered, so onClick runs once per tap and receives the clicked view
    // for its id switch.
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
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvHintPhone = null;

    viewBtnIKnow.setOnClickListener(null);
    viewBtnIKnow = null;

    this.target = null;
  }
}
