/*
 * Binds the reset-gesture screen's views into the activity's fields and sends clicks on the
 * forget-gesture button to the activity's onClick. The constructor runs the base binding first,
 * then looks up each view by id. unbind releases the base binding, clears the fields and detaches
 * the click listener.
 */
package com.fenvatia.waikuai.ui;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenvatia.waikuai.R;
import com.fenvatia.waikuai.view.CircleImageView;
import com.fenvatia.waikuai.view.LockView;

/**
 * 重置手势密码
 */
public class RestGestureActivity_ViewBinding<T extends RestGestureActivity> extends
        BaseActivity_ViewBinding<T> {
    /**
     * The button has no field on the target, so this reference is kept only so unbind can remove
     * its listener.
     */
    private View btnForgetGesture;

    @UiThread
    public RestGestureActivity_ViewBinding(final T target, View source) {
        super(target, source);

        // findRequiredViewAsType fails with an exception naming the field if the id is missing or
        // the view has a different type.
        target.riUserHead = Utils.findRequiredViewAsType(source, R.id.ri_user_head, "field 'riUserHead'",
                CircleImageView.class);
        target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'",
                TextView.class);
        target.tvHintUser = Utils.findRequiredViewAsType(source, R.id.tv_hint_user, "field 'tvHintUser'",
                TextView.class);
        target.lockView = Utils.findRequiredViewAsType(source, R.id.lock_view, "field 'lockView'",
                LockView.class);
        target.lyTopBackground = Utils.findRequiredViewAsType(source, R.id.ly_top_background,
                "field 'lyTopBackground'", LinearLayout.class);
        btnForgetGesture = Utils.findRequiredView(source, R.id.btn_forget_gesture,
                "method 'onClick'");
        // DebouncingOnClickListener ignores a second click that arrives before the first one has
        // been handled on the main thread.
        btnForgetGesture.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        // The target is copied to a local before super.unbind(), so the fields below are cleared
        // through the local reference.
        T target = this.target;

        super.unbind();

        target.riUserHead = null;
        target.tvPhone = null;
        target.tvHintUser = null;
        target.lockView = null;
        target.lyTopBackground = null;

        // Removing the listener stops the button from holding on to the activity after unbinding.
        btnForgetGesture.setOnClickListener(null);
        btnForgetGesture = null;
    }
}
