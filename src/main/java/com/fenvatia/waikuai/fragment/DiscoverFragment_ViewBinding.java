/*
 * Binds a DiscoverFragment's list, top view and four buttons from its inflated layout, and removes
 * those bindings in unbind. List item clicks forward only the row position to the target's
 * onItemClick. Each button's debounced click goes to the shared onClick. unbind can run only once.
 */
package com.fenvatia.waikuai.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.AdapterView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenvatia.waikuai.R;
import com.fenvatia.waikuai.view.XListView;

public class DiscoverFragment_ViewBinding<T extends DiscoverFragment> implements Unbinder {
  protected T target;

  private View flvActivitiesView;

  private View btnCompanyIntroductionView;

  private View btnSafetyGuaranteeView;

  private View btnProductPresentationView;

  private View btnHelpCenterView;

  @UiThread
  public DiscoverFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // One lookup serves both the flvActivities field and the item-click listener, and the view is
    // cast to XListView for the field.
    view = Utils.findRequiredView(source, R.id.flv_activities, "field 'flvActivities' and method 'onItemClick'");
    target.flvActivities = Utils.castView(view, R.id.flv_activities, "field 'flvActivities'", XListView.class);
    flvActivitiesView = view;
    ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> p0, View p1, int p2, long p3) {
        // Only the position argument is passed on; the clicked row view and the row id are
        // dropped.
        target.onItemClick(p2);
      }
    });
    // viewTop is bound as a plain View with no type check, unlike the typed lookups elsewhere.
    target.viewTop = Utils.findRequiredView(source, R.id.view_top, "field 'viewTop'");
    // The four buttons bind no fields; their click listeners all call target.onClick, which must
    // branch on the view id.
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
    // A second unbind throws here instead of failing on the already cleared views below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.flvActivities = null;
    target.viewTop = null;

    ((AdapterView<?>) flvActivitiesView).setOnItemClickListener(null);
    // The item-click listener is removed from the list before its saved reference is dropped.
    flvActivitiesView = null;
    btnCompanyIntroductionView.setOnClickListener(null);
    btnCompanyIntroductionView = null;
    btnSafetyGuaranteeView.setOnClickListener(null);
    btnSafetyGuaranteeView = null;
    btnProductPresentationView.setOnClickListener(null);
    btnProductPresentationView = null;
    btnHelpCenterView.setOnClickListener(null);
    btnHelpCenterView = null;

    this.target = null;
  }
}
