/*
 * Binds MyTaskActivity's six view fields by id from the source view with Butter Knife and clears
 * them again in unbind(). No listeners are attached here, because task taps reach the activity
 * through the adapter listener it sets itself.
 */
package com.fenvatia.waikuai.ui;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.fenvatia.waikuai.R;
import com.fenvatia.waikuai.view.CircleImageView;

public class MyTaskActivity_ViewBinding<T extends MyTaskActivity> extends BaseActivity_ViewBinding<T> {
  @UiThread
  public MyTaskActivity_ViewBinding(T target, View source) {
    super(target, source);

    // Each lookup throws if the id is missing or the view has another type, and the quoted field
    // name appears in that error.
    target.riUserHead = Utils.findRequiredViewAsType(source, R.id.ri_user_head, "field 'riUserHead'", CircleImageView.class);
    target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tvUserName'", TextView.class);
    target.tvTaskProgress = Utils.findRequiredViewAsType(source, R.id.tv_task_progress, "field 'tvTaskProgress'", TextView.class);
    target.idRecyclerView = Utils.findRequiredViewAsType(source, R.id.id_recyclerView, "field 'idRecyclerView'", RecyclerView.class);
    target.tvIncome = Utils.findRequiredViewAsType(source, R.id.tv_income, "field 'tvIncome'", TextView.class);
    target.lyTopBackground = Utils.findRequiredViewAsType(source, R.id.ly_top_background, "field 'lyTopBackground'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    // The target is read into a local before the base unbind so its fields can still be cleared
    // afterwards.
    T target = this.target;
    super.unbind();

    target.riUserHead = null;
    target.tvUserName = null;
    target.tvTaskProgress = null;
    target.idRecyclerView = null;
    target.tvIncome = null;
    target.lyTopBackground = null;
  }
}
