/*
 * Connects the views of a MyFragment layout to the fragment's fields and sends their clicks to the
 * fragment. ButterKnife.bind, called from BaseFragment.onCreateView, finds this class by the
 * target's class name and runs the constructor against the fragment's root view. The constructor
 * looks up each view by id, stores thirteen of them in the fragment's fields and gives seventeen
 * of them a click listener that calls target.onClick. unbind reverses both steps, and
 * BaseFragment.onDestroyView calls it once for each bind.
 */
package com.fenvatia.waikuai.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.andview.refreshview.XRefreshView;
import com.fenvatia.waikuai.R;
import com.fenvatia.waikuai.view.CircleImageView;
import com.fenvatia.waikuai.view.NumberTextView;

public class MyFragment_ViewBinding<T extends MyFragment> implements Unbinder {
  /**
   * The fragment whose fields are filled; it is null after unbind, and that is how a second unbind
   * is detected.
   */
  protected T target;

  /**
   * Each View field below keeps a view that got a click listener, so unbind can remove that
   * listener; views that are only assigned to the fragment need no such field.
   */
  private View riUserHeadView;

  private View ibShowHintNumberView;

  private View ivLevelView;

  private View rvLevelView;

  private View tvWithdrawCashView;

  private View tvCoinPurseView;

  private View lyTvBalanceView;

  private View ryPrivilegeGiftView;

  private View tvContactUsView;

  private View tvTaskView;

  private View tvTradingRecordView;

  private View tvPerCenterView;

  private View ivPerView;

  private View tvFreeBackView;

  private View ryAllIncomeView;

  private View lyEarningsYesterdayView;

  private View lyTotalRevenueView;

  @UiThread
  public MyFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // A view that is both a field and a click target is found once untyped, cast to the field's
    // type, and then kept so its listener can be removed.
    view = Utils.findRequiredView(source, R.id.ri_user_head, "field 'riUserHead' and method 'onClick'");
    target.riUserHead = Utils.castView(view, R.id.ri_user_head, "field 'riUserHead'", CircleImageView.class);
    riUserHeadView = view;
    // Every listener calls the same target.onClick, so the fragment must tell views apart by the
    // id of v. DebouncingOnClickListener drops a click that comes before the previous one has been
    // re-enabled on the main thread, across all such listeners, so a fast double tap reaches
    // onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ib_show_hint_number, "field 'ibShowHintNumber' and method 'onClick'");
    target.ibShowHintNumber = Utils.castView(view, R.id.ib_show_hint_number, "field 'ibShowHintNumber'", ImageButton.class);
    ibShowHintNumberView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Display-only views are found and cast in one step and get no listener, so unbind only has to
    // clear their fields.
    target.tvPrivilegeGift = Utils.findRequiredViewAsType(source, R.id.tv_privilege_gift, "field 'tvPrivilegeGift'", NumberTextView.class);
    target.ntvTotalRevenue = Utils.findRequiredViewAsType(source, R.id.ntv_total_revenue, "field 'ntvTotalRevenue'", NumberTextView.class);
    target.ntvEarningsYesterday = Utils.findRequiredViewAsType(source, R.id.ntv_earnings_yesterday, "field 'ntvEarningsYesterday'", NumberTextView.class);
    // The field ntvBalance takes the view with id tv_balance; only the id decides which view is
    // used, not the field name.
    target.ntvBalance = Utils.findRequiredViewAsType(source, R.id.tv_balance, "field 'ntvBalance'", NumberTextView.class);
    target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tvUserName'", TextView.class);
    target.tvLevel = Utils.findRequiredViewAsType(source, R.id.tv_level, "field 'tvLevel'", TextView.class);
    target.ntvAllIncome = Utils.findRequiredViewAsType(source, R.id.ntv_all_income, "field 'ntvAllIncome'", NumberTextView.class);
    // viewTop is a plain View, so it needs no cast.
    target.viewTop = Utils.findRequiredView(source, R.id.view, "field 'viewTop'");
    view = Utils.findRequiredView(source, R.id.iv_level, "field 'ivLevel' and method 'onClick'");
    target.ivLevel = Utils.castView(view, R.id.iv_level, "field 'ivLevel'", ImageView.class);
    ivLevelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.refreshRoot = Utils.findRequiredViewAsType(source, R.id.refresh_root, "field 'refreshRoot'", XRefreshView.class);
    target.ivMyTask = Utils.findRequiredViewAsType(source, R.id.iv_my_tack, "field 'ivMyTask'", ImageView.class);
    // From here on the views only take clicks; the fragment keeps no field for them, and unbind
    // detaches their listeners through the binding's own fields.
    view = Utils.findRequiredView(source, R.id.rv_level, "method 'onClick'");
    rvLevelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_withdraw_cash, "method 'onClick'");
    tvWithdrawCashView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_coin_purse, "method 'onClick'");
    tvCoinPurseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ly_tv_balance, "method 'onClick'");
    lyTvBalanceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ry_privilege_gift, "method 'onClick'");
    ryPrivilegeGiftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_contact_us, "method 'onClick'");
    tvContactUsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_task, "method 'onClick'");
    tvTaskView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_trading_record, "method 'onClick'");
    tvTradingRecordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_per_center, "method 'onClick'");
    tvPerCenterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_per, "method 'onClick'");
    ivPerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_free_back, "method 'onClick'");
    tvFreeBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ry_all_income, "method 'onClick'");
    ryAllIncomeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ly_earnings_yesterday, "method 'onClick'");
    lyEarningsYesterdayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ly_total_revenue, "method 'onClick'");
    lyTotalRevenueView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  /**
   * Clears the fragment's fields and every listener, so the fragment holds no view from this
   * binding and no view keeps a listener that refers to the fragment.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call finds target already null and throws, so unbind must run once per binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // After this, fragment code that runs past onDestroyView sees these fields as null and must
    // check them before use.
    target.riUserHead = null;
    target.ibShowHintNumber = null;
    target.tvPrivilegeGift = null;
    target.ntvTotalRevenue = null;
    target.ntvEarningsYesterday = null;
    target.ntvBalance = null;
    target.tvUserName = null;
    target.tvLevel = null;
    target.ntvAllIncome = null;
    target.viewTop = null;
    target.ivLevel = null;
    target.refreshRoot = null;
    target.ivMyTask = null;

    // Each click view is detached and then forgotten, in the same order as it was bound.
    riUserHeadView.setOnClickListener(null);
    riUserHeadView = null;
    ibShowHintNumberView.setOnClickListener(null);
    ibShowHintNumberView = null;
    ivLevelView.setOnClickListener(null);
    ivLevelView = null;
    rvLevelView.setOnClickListener(null);
    rvLevelView = null;
    tvWithdrawCashView.setOnClickListener(null);
    tvWithdrawCashView = null;
    tvCoinPurseView.setOnClickListener(null);
    tvCoinPurseView = null;
    lyTvBalanceView.setOnClickListener(null);
    lyTvBalanceView = null;
    ryPrivilegeGiftView.setOnClickListener(null);
    ryPrivilegeGiftView = null;
    tvContactUsView.setOnClickListener(null);
    tvContactUsView = null;
    tvTaskView.setOnClickListener(null);
    tvTaskView = null;
    tvTradingRecordView.setOnClickListener(null);
    tvTradingRecordView = null;
    tvPerCenterView.setOnClickListener(null);
    tvPerCenterView = null;
    ivPerView.setOnClickListener(null);
    ivPerView = null;
    tvFreeBackView.setOnClickListener(null);
    tvFreeBackView = null;
    ryAllIncomeView.setOnClickListener(null);
    ryAllIncomeView = null;
    lyEarningsYesterdayView.setOnClickListener(null);
    lyEarningsYesterdayView = null;
    lyTotalRevenueView.setOnClickListener(null);
    lyTotalRevenueView = null;

    this.target = null;
  }
}
