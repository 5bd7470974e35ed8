/*
 * Binds the gesture-registration screen's views to fields of the target activity and sends clicks
 * on the share and reset-draw buttons to the target's single onClick method. The constructor looks
 * up each view by id in the source view and casts it to the declared type. It also keeps its own
 * references to the two clickable views so that unbind can detach their listeners. unbind must
 * follow construction, and it nulls every field the constructor set.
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
import com.fenvatia.waikuai.view.LockView;

public class RegisterGestureActivity_ViewBinding<T extends RegisterGestureActivity> extends BaseActivity_ViewBinding<T> {
  /**
   * Kept only so unbind can remove the click listener, because the target's button field is
   * cleared separately.
   */
  private View btnShareView;

  private View btnResetDrawView;

  @UiThread
  public RegisterGestureActivity_ViewBinding(final T target, View source) {
    super(target, source);

    View view;
    target.lockViewHint = Utils.findRequiredViewAsType(source, R.id.lock_view_hint, "field 'lockViewHint'", LockView.class);
    target.tvHintUser = Utils.findRequiredViewAsType(source, R.id.tv_hint_user, "field 'tvHintUser'", TextView.class);
    target.ibBack = Utils.findRequiredViewAsType(source, R.id.ib_back, "field 'ibBack'", ImageButton.class);
    view = Utils.findRequiredView(source, R.id.btn_share, "field 'btnShare' and method 'onClick'");
    target.btnShare = Utils.castView(view, R.id.btn_share, "field 'btnShare'", Button.class);
    btnShareView = view;
    // The debouncing listener treats a burst of taps as one click, and both buttons go to
    // target.onClick, which has to switch on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.lockView = Utils.findRequiredViewAsType(source, R.id.lock_view, "field 'lockView'", LockView.class);
    view = Utils.findRequiredView(source, R.id.btn_reset_draw, "field 'btnResetDraw' and method 'onClick'");
    target.btnResetDraw = Utils.castView(view, R.id.btn_reset_draw, "field 'btnResetDraw'", Button.class);
    btnResetDrawView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.lyTopBackground = Utils.findRequiredViewAsType(source, R.id.ly_top_background, "field 'lyTopBackground'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    // Copied before the base unbind runs, so the fields below can still be cleared through this
    // local reference.
    T target = this.target;
    super.unbind();

    target.lockViewHint = null;
    target.tvHintUser = null;
    target.ibBack = null;
    target.btnShare = null;
    target.lockView = null;
    target.btnResetDraw = null;
    target.lyTopBackground = null;

    btnShareView.setOnClickListener(null);
    btnShareView = null;
    btnResetDrawView.setOnClickListener(null);
    btnResetDrawView = null;
  }
}
