/*
 * Binds a DiscoverFragmentSecond to its inflated layout and later undoes that binding. The
 * constructor looks up each required view by id and stores three of them in the target's fields.
 * It also attaches one page-change listener and six debounced click listeners, which forward to
 * the target's onPageSelected, onRadioButtonClicked and onClick. Each view that carries a listener
 * is kept in its own field, so unbind can detach the listeners before it clears the target's
 * fields and its own references. unbind works once: after it the target is null, and a second call
 * throws.
 */
package com.fenvatia.waikuai.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenvatia.waikuai.R;

public class DiscoverFragmentSecond_ViewBinding<T extends DiscoverFragmentSecond> implements Unbinder {
  /**
   * Holds the bound fragment until unbind sets it to null, which is how unbind detects a repeated
   * call.
   */
  protected T target;

  private View viewPagerView;

  /**
   * The same listener instance is kept so that unbind can pass it to removeOnPageChangeListener,
   * which needs the instance that was added.
   */
  private ViewPager.OnPageChangeListener viewPagerOnPageChangeListener;

  private View rbHotActivityView;

  private View rbOverdueActivityView;

  private View btnCompanyIntroductionView;

  private View btnSafetyGuaranteeView;

  private View btnProductPresentationView;

  private View btnHelpCenterView;

  @UiThread
  public DiscoverFragmentSecond_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.viewTop = Utils.findRequiredViewAsType(source, R.id.ry_top, "field 'viewTop'", RelativeLayout.class);
    // The view is looked up once and used both for the typed field and for the listener; the
    // description string names both uses, for the error raised when the id is absent.
    view = Utils.findRequiredView(source, R.id.viewPager, "field 'viewPager' and method 'onPageSelected'");
    target.viewPager = Utils.castView(view, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    viewPagerView = view;
    // Only page selection is forwarded to the target; scroll progress and scroll-state changes are
    // ignored.
    viewPagerOnPageChangeListener = new ViewPager.OnPageChangeListener() {
      @Override
      public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
      }

      @Override
      public void onPageSelected(int position) {
        target.onPageSelected(position);
      }

      @Override
      public void onPageScrollStateChanged(int state) {
      }
    };
    ((ViewPager) view).addOnPageChangeListener(viewPagerOnPageChangeListener);
    target.rgpActivity = Utils.findRequiredViewAsType(source, R.id.rgp_activity, "field 'rgpActivity'", RadioGroup.class);
    // Neither radio button binds a field, so it is reachable here only through its saved view
    // reference; castParam checks that the clicked view really is a RadioButton before the call.
    view = Utils.findRequiredView(source, R.id.rb_hot_activity, "method 'onRadioButtonClicked'");
    rbHotActivityView = view;
    // DebouncingOnClickListener from ButterKnife suppresses a rapid second tap, so the target is
    // not called twice for one quick double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRadioButtonClicked((RadioButton) Utils.castParam(p0, "doClick", 0, "onRadioButtonClicked", 0, RadioButton.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.rb_overdue_activity, "method 'onRadioButtonClicked'");
    rbOverdueActivityView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRadioButtonClicked((RadioButton) Utils.castParam(p0, "doClick", 0, "onRadioButtonClicked", 0, RadioButton.class));
      }
    });
    // All four buttons share target.onClick, and the target tells them apart by the clicked view's
    // id.
    view = Utils.findRequiredView(source, R.id.btn_company_introduction, "method 'onClick'");
    btnCompanyIntroductionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_safety_guarantee, "method 'onClick'");
    btnSafetyGuaranteeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_product_presentation, "method 'onClick'");
    btnProductPresentationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_help_center, "method 'onClick'");
    btnHelpCenterView = view;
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
    // Guards against a double unbind, which would otherwise call setOnClickListener on views
    // already set to null here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.viewTop = null;
    target.viewPager = null;
    target.rgpActivity = null;

    ((ViewPager) viewPagerView).removeOnPageChangeListener(viewPagerOnPageChangeListener);
    // The listener was removed from the pager just above; only after that are the local references
    // dropped.
    viewPagerOnPageChangeListener = null;
    viewPagerView = null;

    rbHotActivityView.setOnClickListener(null);
    rbHotActivityView = null;
    rbOverdueActivityView.setOnClickListener(null);
    rbOverdueActivityView = null;
    btnCompanyIntroductionView.setOnClickListener(null);
    btnCompanyIntroductionView = null;
    btnSafetyGuaranteeView.setOnClickListener(null);
    btnSafetyGuaranteeView = null;
    btnProductPresentationView.setOnClickListener(null);
    btnProductPresentationView = null;
    btnHelpCenterView.setOnClickListener(null);
    btnHelpCenterView = null;

    // The target is cleared last, so the guard at the top throws on any later call.
    this.target = null;
  }
}
