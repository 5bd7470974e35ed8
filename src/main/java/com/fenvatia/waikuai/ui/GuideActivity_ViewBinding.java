/*
 * Looks up the guide ViewPager and the ray_incdle layout by id and stores them on GuideActivity;
 * unbind sets both back to null after the base class unbinds.
 */
package com.fenvatia.waikuai.ui;

import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.internal.Utils;

import com.fenvatia.waikuai.R;

public class GuideActivity_ViewBinding<T extends GuideActivity> extends BaseActivity_ViewBinding<T> {
  @UiThread
  public GuideActivity_ViewBinding(T target, View source) {
    super(target, source);

    // Each lookup throws if the id is missing or the view has another type.
    target.vpGuide = Utils.findRequiredViewAsType(source, R.id.vp_guide, "field 'vpGuide'", ViewPager.class);
    target.rayIncdle = Utils.findRequiredViewAsType(source, R.id.ray_incdle, "field 'rayIncdle'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    T target = (T) this.target;

    super.unbind();

    target.vpGuide = null;
    target.rayIncdle = null;
  }
}
