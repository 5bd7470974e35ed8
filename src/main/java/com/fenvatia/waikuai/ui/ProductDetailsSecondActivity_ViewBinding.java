/*
 * Binds ProductDetailsSecondActivity's list, share button and top layout from the inflated source
 * view, and sends clicks on btn_share and btn_investment to its onClick through
 * DebouncingOnClickListener. The constructor fills the fields, and unbind reverses that by nulling
 * them and removing the listeners.
 */
package com.fenvatia.waikuai.ui;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenvatia.waikuai.R;
import com.fenvatia.waikuai.view.XListView;

public class ProductDetailsSecondActivity_ViewBinding<T extends ProductDetailsSecondActivity> extends BaseActivity_ViewBinding<T> {
  /**
   * Kept so unbind can detach the click listeners it set.
   */
  private View viewBtnShare;
  private View viewBtnInvestment;

  @UiThread
  public ProductDetailsSecondActivity_ViewBinding(final T target, View source) {
    super(target, source);

    target.xlvInvestmentUser = Utils.findRequiredViewAsType(source, R.id.xlv_investment_user, "field 'xlvInvestmentUser'", XListView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.btn_share, "field 'btnShare' and method 'onClick'");
    target.btnShare = Utils.castView(view, R.id.btn_share, "field 'btnShare'", Button.class);
    viewBtnShare = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.lyTopBackground = Utils.findRequiredViewAsType(source, R.id.ly_top_background, "field 'lyTopBackground'", LinearLayout.class);
    // btn_investment has no field in the activity; only its click is bound.
    view = Utils.findRequiredView(source, R.id.btn_investment, "method 'onClick'");
    viewBtnInvestment = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    // Copied to a local first; the fields below are cleared through it after super.unbind().
    T target = this.target;
    super.unbind();
    target.xlvInvestmentUser = null;
    target.btnShare = null;
    target.lyTopBackground = null;

    // Listeners are removed so the views no longer hold a reference to the activity.
    viewBtnShare.setOnClickListener(null);
    viewBtnShare = null;
    viewBtnInvestment.setOnClickListener(null);
    viewBtnInvestment = null;
  }
}
