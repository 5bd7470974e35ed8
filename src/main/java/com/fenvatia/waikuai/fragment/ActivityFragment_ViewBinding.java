/*
 * Finds the RecyclerView with id ry_activity in the inflated view and assigns it to
 * ActivityFragment.recyclerView, failing if it is absent or of another type. unbind clears that
 * field and the target, and a second unbind throws IllegalStateException.
 */
package com.fenvatia.waikuai.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenvatia.waikuai.R;

public class ActivityFragment_ViewBinding<T extends ActivityFragment> implements Unbinder {
  protected T target;

  @UiThread
  public ActivityFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.ry_activity, "field 'recyclerView'", RecyclerView.class);
  }

  @CallSuper @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.recyclerView = null;

    this.target = null;
  }
}
