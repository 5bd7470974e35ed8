/*
 * Connects SetGestureActivity's bound fields to the views in its layout and sends reset-button
 * clicks to its onClick. The reset button is found once and used both as the typed field and as
 * the click source. unbind clears every field, then detaches the click listener.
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

/**
 * 手势密码
 */
public class SetGestureActivity_ViewBinding<T extends SetGestureActivity> extends BaseActivity_ViewBinding<T> {
    /**
     * Keeps the reset button so unbind can remove its listener after the activity's field has been
     * nulled.
     */
    private View btnResetDrawView;

    @UiThread
    public SetGestureActivity_ViewBinding(final T target, View source) {
        super(target, source);

        target.lockViewHint = Utils.findRequiredViewAsType(source, R.id.lock_view_hint, "field 'lockViewHint'", LockView.class);
        target.tvHintUser = Utils.findRequiredViewAsType(source, R.id.tv_hint_user, "field 'tvHintUser'", TextView.class);
        target.lockView = Utils.findRequiredViewAsType(source, R.id.lock_view, "field 'lockView'", LockView.class);
        // Found once for both the field and the click handler; castView then checks that it is a
        // Button.
        View btnResetDraw = Utils.findRequiredView(source, R.id.btn_reset_draw, "field 'btnResetDraw' and method 'onClick'");
        target.btnResetDraw = Utils.castView(btnResetDraw, R.id.btn_reset_draw, "field 'btnResetDraw'", Button.class);
        btnResetDrawView = btnResetDraw;
        btnResetDraw.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The header views must exist in this layout as well, or binding fails with an exception
        // naming the field.
        target.ibBack = Utils.findRequiredViewAsType(source, R.id.ib_back, "field 'ibBack'", ImageButton.class);
        target.btnShare = Utils.findRequiredViewAsType(source, R.id.btn_share, "field 'btnShare'", Button.class);
        target.lyTopBackground = Utils.findRequiredViewAsType(source, R.id.ly_top_background, "field 'lyTopBackground'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        T target = this.target;

        super.unbind();

        target.lockViewHint = null;
        target.tvHintUser = null;
        target.lockView = null;
        target.btnResetDraw = null;
        target.ibBack = null;
        target.btnShare = null;
        target.lyTopBackground = null;

        // Detaching the listener drops the button's reference to the activity.
        btnResetDrawView.setOnClickListener(null);
        btnResetDrawView = null;
    }
}
