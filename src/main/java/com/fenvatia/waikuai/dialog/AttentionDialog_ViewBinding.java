/*
 * Links the two buttons of an AttentionDialog layout to its onClick method, and removes that link
 * on unbind.
 */
package com.fenvatia.waikuai.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenvatia.waikuai.R;

public class AttentionDialog_ViewBinding<T extends AttentionDialog> implements Unbinder {
  protected T target;

  private View viewIbtCancel;

  private View viewBtnAttentionWeChat;

  @UiThread
  public AttentionDialog_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent from source, and the quoted text names the
    // member in that error.
    view = Utils.findRequiredView(source, R.id.ibt_cancel, "method 'onClick'");
    viewIbtCancel = view;
    // The debouncing listener drops clicks that arrive before the previous one has been handled,
    // so a quick double tap runs onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_attention_we_chat, "method 'onClick'");
    viewBtnAttentionWeChat = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind fails here, because the first one clears target at its end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Removing the listeners keeps the views from holding the dialog after unbind.
    viewIbtCancel.setOnClickListener(null);
    viewIbtCancel = null;
    viewBtnAttentionWeChat.setOnClickListener(null);
    viewBtnAttentionWeChat = null;

    this.target = null;
  }
}
