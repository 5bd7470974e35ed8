/*
 * Binds ConnectUsActivity's three text views and top layout to its fields. It also attaches a
 * debounced click listener to each of the three labels tv_heat_r, tv_hint_we_chat and
 * tv_mail_box_hint, all calling the activity's onClick. Those three clickable views have no
 * activity fields, so they are held here for unbind() to detach their listeners.
 */
package com.fenvatia.waikuai.ui;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenvatia.waikuai.R;

public class ConnectUsActivity_ViewBinding<T extends ConnectUsActivity> extends BaseActivity_ViewBinding<T> {
  private View heatRView;

  private View weChatHintView;

  private View mailBoxHintView;

  @UiThread
  public ConnectUsActivity_ViewBinding(final T target, View source) {
    super(target, source);

    // Each lookup throws at bind time if the layout lacks the id, and the quoted field name
    // appears in the message.
    target.tvWeChatId = Utils.findRequiredViewAsType(source, R.id.tv_wechat_id, "field 'tvWeChatId'", TextView.class);
    target.tvOfficialEmail = Utils.findRequiredViewAsType(source, R.id.tv_mail_box, "field 'tvOfficialEmail'", TextView.class);
    target.tvHeat = Utils.findRequiredViewAsType(source, R.id.tv_heat, "field 'tvHeat'", TextView.class);
    target.lyTopBackground = Utils.findRequiredViewAsType(source, R.id.ly_top_background, "field 'lyTopBackground'", LinearLayout.class);
    View view;
    // Bound for its click only; the activity has no field for tv_heat_r.
    view = Utils.findRequiredView(source, R.id.tv_heat_r, "method 'onClick'");
    heatRView = view;
    // The debouncing listener ignores a repeat tap that lands before the previous click has been
    // handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_hint_we_chat, "method 'onClick'");
    weChatHintView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_mail_box_hint, "method 'onClick'");
    mailBoxHintView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // Captured before super.unbind() so the clearing below works with the activity directly.
    ConnectUsActivity target = (ConnectUsActivity) this.target;

    super.unbind();

    target.tvWeChatId = null;
    target.tvOfficialEmail = null;
    target.tvHeat = null;
    target.lyTopBackground = null;

    // Detaching matters because each anonymous listener holds target, which keeps the activity
    // reachable from these views.
    heatRView.setOnClickListener(null);
    heatRView = null;
    weChatHintView.setOnClickListener(null);
    weChatHintView = null;
    mailBoxHintView.setOnClickListener(null);
    mailBoxHintView = null;
  }
}
