/*
 * Wires AdvertisementActivity's ad image and countdown label. Both views send debounced clicks to
 * the activity's onClick, which tells them apart by id. unbind clears the activity's fields and
 * detaches both listeners, keeping its own references only until then.
 */
package com.fenvatia.waikuai.ui;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenvatia.waikuai.R;

public class AdvertisementActivity_ViewBinding<T extends AdvertisementActivity> extends BaseActivity_ViewBinding<T> {
  private View ivAdvertisementView;
  private View tvTimeView;

  @UiThread
  public AdvertisementActivity_ViewBinding(final T target, View source) {
    super(target, source);

    View view;
    view = Utils.findRequiredView(source, R.id.iv_advertisement, "field 'ivAdvertisement' and method 'onClick'");
    target.ivAdvertisement = Utils.castView(view, R.id.iv_advertisement, "field 'ivAdvertisement'", ImageView.class);
    ivAdvertisementView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_time_advertisement, "field 'tvTimeAdvertisement' and method 'onClick'");
    target.tvTimeAdvertisement = Utils.castView(view, R.id.tv_time_advertisement, "field 'tvTimeAdvertisement'", TextView.class);
    tvTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;

    super.unbind();

    target.ivAdvertisement = null;
    // Once this is null, SkipTimer's null checks keep its onTick and onFinish from touching the
    // view or starting the main screen.
    target.tvTimeAdvertisement = null;

    ivAdvertisementView.setOnClickListener(null);
    ivAdvertisementView = null;
    tvTimeView.setOnClickListener(null);
    tvTimeView = null;
  }
}
