/*
 * Binds the splash screen's ad image and skip text to the activity's fields and routes taps on
 * both to its onClick(View), then undoes all of it in unbind. Each view is found once, cast to its
 * field type, and kept here so unbind can detach its listener.
 */
package com.fenvatia.waikuai.ui;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenvatia.waikuai.R;

public class WelcomeActivity_ViewBinding<T extends WelcomeActivity> extends BaseActivity_ViewBinding<T> {
  private View viewIvAdvertisement;

  private View viewTvTimeAdvertisement;

  @UiThread
  public WelcomeActivity_ViewBinding(final T target, View source) {
    super(target, source);

    View view;
    // Fetched as a plain View first because it serves both the field and the click binding, and
    // castView then checks its type.
    view = Utils.findRequiredView(source, R.id.iv_advertisement, "field 'ivAdvertisement' and method 'onClick'");
    target.ivAdvertisement = Utils.castView(view, R.id.iv_advertisement, "field 'ivAdvertisement'", ImageView.class);
    viewIvAdvertisement = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The tapped view is passed through, so onClick tells the two views apart by id.
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_time_advertisement, "field 'tvTimeAdvertisement' and method 'onClick'");
    target.tvTimeAdvertisement = Utils.castView(view, R.id.tv_time_advertisement, "field 'tvTimeAdvertisement'", TextView.class);
    viewTvTimeAdvertisement = view;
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

    // Clearing tvTimeAdvertisement is what makes AdCountdown's null checks stop updating the text
    // and opening the next screen.
    target.ivAdvertisement = null;
    target.tvTimeAdvertisement = null;

    viewIvAdvertisement.setOnClickListener(null);
    viewIvAdvertisement = null;
    viewTvTimeAdvertisement.setOnClickListener(null);
    viewTvTimeAdvertisement = null;
  }
}
