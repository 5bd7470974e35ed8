/*
 * Binds a GuideFragment's image and button from its inflated layout and routes the button's
 * debounced clicks to the target's onClick. unbind clears both fields and the listener, and it may
 * be called only once.
 */
package com.fenvatia.waikuai.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenvatia.waikuai.R;

public class GuideFragment_ViewBinding<T extends GuideFragment> implements Unbinder {
  protected T target;

  private View btnExperienceImmediatelyView;

  @UiThread
  public GuideFragment_ViewBinding(final T target, View source) {
    this.target = target;

    target.ivGuide = Utils.findRequiredViewAsType(source, R.id.iv_guide, "field 'ivGuide'", ImageView.class);
    View view;
    // One lookup serves both the typed button field and the click listener, so both end up on the
    // same view.
    view = Utils.findRequiredView(source, R.id.btn_experience_immediately, "field 'btnExperienceImmediately' and method 'onClick'");
    target.btnExperienceImmediately = Utils.castView(view, R.id.btn_experience_immediately, "field 'btnExperienceImmediately'", Button.class);
    btnExperienceImmediatelyView = view;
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
    // A second unbind throws here, before it could reach the view reference set to null below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivGuide = null;
    target.btnExperienceImmediately = null;

    btnExperienceImmediatelyView.setOnClickListener(null);
    btnExperienceImmediatelyView = null;

    // Clearing the target last makes the guard above trip on any repeat call.
    this.target = null;
  }
}
