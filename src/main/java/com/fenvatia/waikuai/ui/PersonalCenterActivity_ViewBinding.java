/*
 * Connects PersonalCenterActivity's views and taps. The constructor looks up each required view in
 * source, stores it in the matching activity field, and gives each clickable view a debouncing
 * listener that forwards to the activity's single onClick. Each clickable view is also kept in a
 * private field so unbind can detach its listener. unbind reverses the constructor: it lets the
 * base binding clean up, nulls every activity field, then clears the listeners and drops the kept
 * views. The constructor is marked for the UI thread and expects the inflated layout as source.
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
import com.fenvatia.waikuai.view.SwitchView;

public class PersonalCenterActivity_ViewBinding<T extends PersonalCenterActivity> extends BaseActivity_ViewBinding<T> {
    /**
     * These references exist only so unbind can remove the listeners; views bound purely as fields
     * need no such holder.
     */
    private View realNameView;
    private View modificationGestureView;
    private View changePhoneView;
    private View addBankView;
    private View payPwdView;
    private View exitView;
    private View replaceHeaderView;
    private View loginPwdView;

    @UiThread
    public PersonalCenterActivity_ViewBinding(final T target, View source) {
        super(target, source);

        // findRequiredViewAsType both finds and type-checks the view, failing with the quoted
        // field name when the layout lacks the id or the type differs.
        target.riUserHeader = Utils.findRequiredViewAsType(source, R.id.ri_user_header, "field 'riUserHeader'", CircleImageView.class);
        target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tvUserName'", TextView.class);
        // Reused for each clickable lookup: findRequiredView fetches the view, castView
        // type-checks it for the field, and the same object goes into the listener holder.
        View view;
        // The description names both the field and the method, so an error for a missing view says
        // what depends on it.
        view = Utils.findRequiredView(source, R.id.tv_real_name, "field 'tvRealName' and method 'onClick'");
        target.tvRealName = Utils.castView(view, R.id.tv_real_name, "field 'tvRealName'", TextView.class);
        realNameView = view;
        // DebouncingOnClickListener drops rapid repeated taps. Every clickable view here forwards
        // to the same onClick, which tells them apart by view id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.tvAlreadyRealName = Utils.findRequiredViewAsType(source, R.id.tv_already_real_name, "field 'tvAlreadyRealName'", TextView.class);
        // The modify-gesture row is clickable even while hidden; the activity toggles its
        // visibility from the switch.
        view = Utils.findRequiredView(source, R.id.tv_modification_gesture, "field 'tvModificationGesture' and method 'onClick'");
        target.tvModificationGesture = Utils.castView(view, R.id.tv_modification_gesture, "field 'tvModificationGesture'", TextView.class);
        modificationGestureView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_change_phone, "field 'tvChangePhone' and method 'onClick'");
        target.tvChangePhone = Utils.castView(view, R.id.tv_change_phone, "field 'tvChangePhone'", TextView.class);
        changePhoneView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.tvVersions = Utils.findRequiredViewAsType(source, R.id.tv_versions, "field 'tvVersions'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_add_bank, "field 'tvAddBank' and method 'onClick'");
        target.tvAddBank = Utils.castView(view, R.id.tv_add_bank, "field 'tvAddBank'", TextView.class);
        addBankView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_pay_pwd, "field 'tvPayPwd' and method 'onClick'");
        target.tvPayPwd = Utils.castView(view, R.id.tv_pay_pwd, "field 'tvPayPwd'", TextView.class);
        payPwdView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The switch has no click binding here; its changes reach the activity through
        // SwitchView's own listener set in initView.
        target.switchGesture = Utils.findRequiredViewAsType(source, R.id.switch_gesture, "field 'switchGesture'", SwitchView.class);
        target.lyTopBackground = Utils.findRequiredViewAsType(source, R.id.ly_top_background, "field 'lyTopBackground'", LinearLayout.class);
        // btn_exit, tv_replace_header and tv_login_pwd have no activity field, so the listener
        // holder is the only reference kept to each.
        view = Utils.findRequiredView(source, R.id.btn_exit, "method 'onClick'");
        exitView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_replace_header, "method 'onClick'");
        replaceHeaderView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_login_pwd, "method 'onClick'");
        loginPwdView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        // The cast copy is made before super.unbind runs, so the fields below are cleared through
        // this local reference.
        PersonalCenterActivity target = (PersonalCenterActivity) this.target;
        super.unbind();

        // Clears every field the constructor set, including the switch and top layout, which had
        // no listener attached.
        target.riUserHeader = null;
        target.tvUserName = null;
        target.tvRealName = null;
        target.tvAlreadyRealName = null;
        target.tvModificationGesture = null;
        target.tvChangePhone = null;
        target.tvVersions = null;
        target.tvAddBank = null;
        target.tvPayPwd = null;
        target.switchGesture = null;
        target.lyTopBackground = null;

        // Each listener is removed before its holder is dropped, so the views stop calling into
        // the activity.
        realNameView.setOnClickListener(null);
        realNameView = null;
        modificationGestureView.setOnClickListener(null);
        modificationGestureView = null;
        changePhoneView.setOnClickListener(null);
        changePhoneView = null;
        addBankView.setOnClickListener(null);
        addBankView = null;
        payPwdView.setOnClickListener(null);
        payPwdView = null;
        exitView.setOnClickListener(null);
        exitView = null;
        replaceHeaderView.setOnClickListener(null);
        replaceHeaderView = null;
        loginPwdView.setOnClickListener(null);
        loginPwdView = null;
    }
}
