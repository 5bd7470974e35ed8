/*
 * Binds the gesture-unlock screen's views by id onto GesturesActivity and routes taps on the
 * forget-gesture button to its onClick. Only that button gets a listener, so only its view is kept
 * in a field. unbind clears all seven activity fields and detaches that listener.
 */
package com.fenvatia.waikuai.ui;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenvatia.waikuai.R;
import com.fenvatia.waikuai.view.CircleImageView;
import com.fenvatia.waikuai.view.LockView;

public class GesturesActivity_ViewBinding<T extends GesturesActivity> extends BaseActivity_ViewBinding<T> {
  /**
   * Held so unbind can clear the click listener after the activity's btnForgetGesture field has
   * been nulled.
   */
  private View forgetGestureView;

  @UiThread
  public GesturesActivity_ViewBinding(final T target, View source) {
    super(target, source);

    View view;
    target.riUserHead = Utils.findRequiredViewAsType(source, R.id.ri_user_head, "field 'riUserHead'", CircleImageView.class);
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
    target.ibBack = Utils.findRequiredViewAsType(source, R.id.ib_back, "field 'ibBack'", ImageButton.class);
    target.tvHintUser = Utils.findRequiredViewAsType(source, R.id.tv_hint_user, "field 'tvHintUser'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_forget_gesture, "field 'btnForgetGesture' and method 'onClick'");
    target.btnForgetGesture = Utils.castView(view, R.id.btn_forget_gesture, "field 'btnForgetGesture'", Button.class);
    forgetGestureView = view;
    // DebouncingOnClickListener ignores clicks that come too soon after the previous one, so a
    // double tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.lockView = Utils.findRequiredViewAsType(source, R.id.lock_view, "field 'lockView'", LockView.class);
    target.lyTopBackground = Utils.findRequiredViewAsType(source, R.id.ly_top_background, "field 'lyTopBackground'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    // Read into a local before super.unbind() so the activity's fields can still be cleared
    // afterwards.
    T target = (T) this.target;

    super.unbind();

    target.riUserHead = null;
    target.tvPhone = null;
    target.ibBack = null;
    target.tvHintUser = null;
    target.btnForgetGesture = null;
    target.lockView = null;
    target.lyTopBackground = null;

    forgetGestureView.setOnClickListener(null);
    forgetGestureView = null;
  }
}
