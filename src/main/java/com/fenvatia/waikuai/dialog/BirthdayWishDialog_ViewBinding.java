/*
 * Binds the image view and the confirm button of a BirthdayWishDialog, and clears both again on
 * unbind.
 */
package com.fenvatia.waikuai.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenvatia.waikuai.R;

public class BirthdayWishDialog_ViewBinding<T extends BirthdayWishDialog>
    implements Unbinder {
  protected T target;

  private View viewBtnConfirm;

  @UiThread
  public BirthdayWishDialog_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Throws if iv_birthday is absent from source or is not an ImageView.
    target.ivBirthday = Utils.findRequiredViewAsType(source, R.id.iv_birthday, "field 'ivBirthday'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.btn_confirm, "method 'onClick'");
    viewBtnConfirm = view;
    // The debouncing listener passes only the first of several quick clicks to the no-argument
    // onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against a second unbind, since target is set to null at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivBirthday = null;

    viewBtnConfirm.setOnClickListener(null);
    viewBtnConfirm = null;

    this.target = null;
  }
}
