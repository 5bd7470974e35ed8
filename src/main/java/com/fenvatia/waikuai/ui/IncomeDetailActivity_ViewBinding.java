/*
 * Looks up the income list and top bar by id and stores them on IncomeDetailActivity. After unbind
 * both fields are null, which the activity's handleMessage checks for the list.
 */
package com.fenvatia.waikuai.ui;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.internal.Utils;

import com.fenvatia.waikuai.R;
import com.fenvatia.waikuai.view.XListView;

public class IncomeDetailActivity_ViewBinding<T extends IncomeDetailActivity> extends BaseActivity_ViewBinding<T> {
  @UiThread
  public IncomeDetailActivity_ViewBinding(T target, View source) {
    super(target, source);

    // Throws if the id is missing or the view is not an XListView.
    target.xlvIncomeDetails = Utils.findRequiredViewAsType(source, R.id.xlv_income_details, "field 'xlvIncomeDetails'", XListView.class);
    target.lyTopBackground = Utils.findRequiredViewAsType(source, R.id.ly_top_background, "field 'lyTopBackground'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    T target = (T) this.target;

    super.unbind();

    target.xlvIncomeDetails = null;
    target.lyTopBackground = null;
  }
}
