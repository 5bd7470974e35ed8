/*
 * Looks up the activity-area list and top bar by id and stores them on ForumActivitiesActivity.
 * unbind nulls both fields, and that null is what makes the activity's handleMessage skip late
 * messages.
 */
package com.fenvatia.waikuai.ui;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.internal.Utils;

import com.fenvatia.waikuai.R;
import com.fenvatia.waikuai.view.XListView;

public class ForumActivitiesActivity_ViewBinding<T extends ForumActivitiesActivity> extends BaseActivity_ViewBinding<T> {
  @UiThread
  public ForumActivitiesActivity_ViewBinding(T target, View source) {
    super(target, source);

    // findRequiredViewAsType throws if the id is absent or the view is not an XListView.
    target.flvActivities = Utils.findRequiredViewAsType(source, R.id.flv_activities, "field 'flvActivities'", XListView.class);
    target.lyTopBackground = Utils.findRequiredViewAsType(source, R.id.ly_top_background, "field 'lyTopBackground'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    T target = (T) this.target;

    super.unbind();

    target.flvActivities = null;
    target.lyTopBackground = null;
  }
}
