/*
 * Looks up eleven views in the source hierarchy and stores them in the target fragment's fields,
 * then gives seven more views a debouncing click listener that forwards each click to the target's
 * onClick(View). The seven clickable views are kept in private fields only so that unbind can
 * detach their listeners later. unbind clears the fragment's fields, removes those listeners and
 * drops the target reference, so a second unbind throws IllegalStateException. The constructor
 * runs on the UI thread and needs a source view that already contains every listed id.
 */
package com.fenvatia.waikuai.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.andview.refreshview.XRefreshView;
import com.fenvatia.waikuai.R;
import com.fenvatia.waikuai.view.MarqueeText;
import com.fenvatia.waikuai.view.RollHeaderView;

public class HomeFragment_ViewBinding<T extends HomeFragment> implements Unbinder {
  /**
   * Set by the constructor and nulled as the last step of unbind; a null value is how unbind knows
   * the bindings were already cleared.
   */
  protected T target;

  /**
   * Each of the seven view fields holds a clickable view whose listener unbind must remove; none
   * of them is read anywhere else.
   */
  private View viewInvestment;

  private View viewNotice;

  private View viewProjectDetails;

  private View viewNoticePage;

  private View viewTurntable;

  private View viewInvite;

  private View viewTerminalInvestment;

  /**
   * The strings passed to the Utils lookups appear only in the exception message thrown when a
   * view is missing or has the wrong type, so one bad id stops the whole binding.
   */
  @UiThread
  public HomeFragment_ViewBinding(final T target, View source) {
    this.target = target;

    // findRequiredViewAsType fails both when the id is absent from source and when the view found
    // is not the given class, for example if rollHeaderView were not a RollHeaderView.
    target.rollHeaderView = Utils.findRequiredViewAsType(source, R.id.rollHeaderView, "field 'rollHeaderView'", RollHeaderView.class);
    target.marqueeText = Utils.findRequiredViewAsType(source, R.id.marquee_text, "field 'marqueeText'", MarqueeText.class);
    target.tvUserBorrowRate = Utils.findRequiredViewAsType(source, R.id.tv_user_borrow_rate, "field 'tvUserBorrowRate'", TextView.class);
    target.tvUserTerminalBorrowRate = Utils.findRequiredViewAsType(source, R.id.tv_user_terminal_borrow_rate, "field 'tvUserTerminalBorrowRate'", TextView.class);
    target.ivPeriods = Utils.findRequiredViewAsType(source, R.id.iv_home_periods, "field 'ivPeriods'", ImageView.class);
    target.ivTerminalHomePeriods = Utils.findRequiredViewAsType(source, R.id.iv_terminal_home_periods, "field 'ivTerminalHomePeriods'", ImageView.class);
    target.tvBaseRate = Utils.findRequiredViewAsType(source, R.id.tv_base_rate, "field 'tvBaseRate'", TextView.class);
    target.tvTerminaBaseRate = Utils.findRequiredViewAsType(source, R.id.tv_terminal_base_rate, "field 'tvTerminaBaseRate'", TextView.class);
    target.tvInvestmentTime = Utils.findRequiredViewAsType(source, R.id.tv_investment_time, "field 'tvInvestmentTime'", TextView.class);
    target.refreshRoot = Utils.findRequiredViewAsType(source, R.id.refresh_root, "field 'refreshRoot'", XRefreshView.class);
    target.ryRegularStandard = Utils.findRequiredViewAsType(source, R.id.ry_regular_standard, "field 'ryRegularStandard'", RelativeLayout.class);
    // One local is reused for every clickable view; the field assignment right after each lookup
    // is what keeps a reference for unbind.
    View view;
    view = Utils.findRequiredView(source, R.id.btn_investment, "method 'onClick'");
    viewInvestment = view;
    // ButterKnife's debouncing listener ignores a second click that arrives before the first has
    // been handled, so a rapid double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All seven listeners call the same method, so the fragment must tell the buttons apart by
        // view id.
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.lay_notice, "method 'onClick'");
    viewNotice = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ray_project_details, "method 'onClick'");
    viewProjectDetails = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ib_notice_page, "method 'onClick'");
    viewNoticePage = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ray_turntable, "method 'onClick'");
    viewTurntable = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ry_invite, "method 'onClick'");
    viewInvite = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_terminal_investment, "method 'onClick'");
    viewTerminalInvestment = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Subclasses that override unbind must call this one, or the fragment keeps its view references
   * and listeners.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clearing the fragment's fields stops it from holding views that belong to a layout that is
    // being torn down.
    target.rollHeaderView = null;
    target.marqueeText = null;
    target.tvUserBorrowRate = null;
    target.tvUserTerminalBorrowRate = null;
    target.ivPeriods = null;
    target.ivTerminalHomePeriods = null;
    target.tvBaseRate = null;
    target.tvTerminaBaseRate = null;
    target.tvInvestmentTime = null;
    target.refreshRoot = null;
    target.ryRegularStandard = null;

    // Each listener captures target, so it is removed from its view before the view reference is
    // dropped.
    viewInvestment.setOnClickListener(null);
    viewInvestment = null;
    viewNotice.setOnClickListener(null);
    viewNotice = null;
    viewProjectDetails.setOnClickListener(null);
    viewProjectDetails = null;
    viewNoticePage.setOnClickListener(null);
    viewNoticePage = null;
    viewTurntable.setOnClickListener(null);
    viewTurntable = null;
    viewInvite.setOnClickListener(null);
    viewInvite = null;
    viewTerminalInvestment.setOnClickListener(null);
    viewTerminalInvestment = null;

    this.target = null;
  }
}
