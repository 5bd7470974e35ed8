/*
 * Binds NoticePagerActivity's notice list and header layout by id. List-row taps are forwarded
 * with all four arguments to the activity's onItemClick, and the list view is kept so unbind() can
 * remove that listener before dropping it.
 */
package com.fenvatia.waikuai.ui;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import butterknife.internal.Utils;

import com.fenvatia.waikuai.R;
import com.fenvatia.waikuai.view.XListView;

public class NoticePagerActivity_ViewBinding<T extends NoticePagerActivity> extends BaseActivity_ViewBinding<T> {
  private View flvNoticeView;

  @UiThread
  public NoticePagerActivity_ViewBinding(final T target, View source) {
    super(target, source);

    View view;
    view = Utils.findRequiredView(source, R.id.flv_notice, "field 'flvNotice' and method 'onItemClick'");
    target.flvNotice = Utils.castView(view, R.id.flv_notice, "field 'flvNotice'", XListView.class);
    flvNoticeView = view;
    ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
        target.onItemClick(parent, itemView, position, id);
      }
    });
    target.lyTopBackground = Utils.findRequiredViewAsType(source, R.id.ly_top_background, "field 'lyTopBackground'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    // The target is read into a local before the base unbind so both fields can still be cleared
    // afterwards.
    T target = this.target;
    super.unbind();

    target.flvNotice = null;
    target.lyTopBackground = null;

    ((AdapterView<?>) flvNoticeView).setOnItemClickListener(null);
    flvNoticeView = null;
  }
}
