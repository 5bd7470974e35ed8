/*
 * Connects AssetAllocationActivity's fields and its contract button to the inflated layout. The
 * base binding first fills the title and back button. This constructor then looks up the five
 * views and routes button clicks to onViewClicked. unbind clears the same fields and detaches the
 * listener.
 */
package com.fenvatia.waikuai.ui;

import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenvatia.waikuai.R;

public class AssetAllocationActivity_ViewBinding<T extends AssetAllocationActivity> extends BaseActivity_ViewBinding<T> {
  /**
   * Kept so unbind can remove the click listener from the button.
   */
  private View checkContractView;

  @UiThread
  public AssetAllocationActivity_ViewBinding(T target, View source) {
    super(target, source);

    // findRequiredViewAsType throws if the id is absent or the view has another type, so the
    // layout and these fields must stay in step.
    target.lyTopBackground = Utils.findRequiredViewAsType(source, R.id.ly_top_background, "field 'lyTopBackground'", LinearLayout.class);
    target.tvContractNo = Utils.findRequiredViewAsType(source, R.id.tv_contract_no, "field 'tvContractNo'", AppCompatTextView.class);
    target.tvProduct = Utils.findRequiredViewAsType(source, R.id.tv_product, "field 'tvProduct'", AppCompatTextView.class);
    target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tvMoney'", AppCompatTextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", AppCompatTextView.class);
    View view = Utils.findRequiredView(source, R.id.btn_check_contract, "method 'onViewClicked'");
    checkContractView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    // Read before super.unbind, because that call sets the shared target to null.
    T target = this.target;
    super.unbind();

    target.lyTopBackground = null;
    target.tvContractNo = null;
    target.tvProduct = null;
    target.tvMoney = null;
    target.tvTime = null;

    checkContractView.setOnClickListener(null);
    checkContractView = null;
  }
}
