/*
 * Wires a ChooseBankCardDialog to its layout. The constructor looks up nine views in source and
 * stores each in a field on the target. Clicks on three of them (the close button, the account row
 * and the change-bank button) go to target.onClick through debouncing listeners. Those three views
 * are also kept here so unbind can detach their listeners. unbind must run once, after binding: it
 * nulls every target field, every saved view and this.target, and a second call throws
 * IllegalStateException.
 */
package com.fenvatia.waikuai.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenvatia.waikuai.R;

public class ChooseBankCardDialog_ViewBinding<T extends ChooseBankCardDialog> implements Unbinder {
    protected T target;
    /**
     * Kept only so unbind can remove the click listener; the target's own field for this view is
     * nulled separately.
     */
    private View ibtCloseView;
    private View rayAccountView;
    private View changeBankButtonView;

    @UiThread
    public ChooseBankCardDialog_ViewBinding(final T target, View source) {
        this.target = target;

        // This local is reused for each clickable view: it is found untyped, cast to the field's
        // type, saved here, then given a listener.
        View view;
        view = Utils.findRequiredView(source, R.id.ibt_close_activity, "field 'ibtCloseActivity' and method 'onClick'");
        target.ibtCloseActivity = Utils.castView(view, R.id.ibt_close_activity, "field 'ibtCloseActivity'", ImageButton.class);
        ibtCloseView = view;
        // The debouncing listener drops a rapid repeat click. The clicked view is passed through
        // unchanged, so one onClick on the target receives clicks from all three clickable views.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // Views without click handlers are found and typed in one call, so a missing id or a wrong
        // view type fails here, while binding, rather than on first use.
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.ivBankLog = Utils.findRequiredViewAsType(source, R.id.iv_bank_log, "field 'ivBankLog'", ImageView.class);
        target.tvAcccoumtMoney = Utils.findRequiredViewAsType(source, R.id.tv_acccoumt_money, "field 'tvAcccoumtMoney'", TextView.class);
        target.ivAccount = Utils.findRequiredViewAsType(source, R.id.imageview_account, "field 'ivAccount'", ImageView.class);
        target.tvAccountBalance = Utils.findRequiredViewAsType(source, R.id.tv_account_balance, "field 'tvAccountBalance'", TextView.class);
        view = Utils.findRequiredView(source, R.id.ray_accoumt, "field 'rayAccoumt' and method 'onClick'");
        target.rayAccoumt = Utils.castView(view, R.id.ray_accoumt, "field 'rayAccoumt'", RelativeLayout.class);
        rayAccountView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.ryUserBankMessage = Utils.findRequiredViewAsType(source, R.id.ry_user_bank_message, "field 'ryUserBankMessage'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.change_bank_btn, "field 'changeBankBtn' and method 'onClick'");
        target.changeBankBtn = Utils.castView(view, R.id.change_bank_btn, "field 'changeBankBtn'", TextView.class);
        changeBankButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        // After the first unbind target is null, so this check makes a second call fail loudly
        // instead of dereferencing null views.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.ibtCloseActivity = null;
        target.tvTitle = null;
        target.ivBankLog = null;
        target.tvAcccoumtMoney = null;
        target.ivAccount = null;
        target.tvAccountBalance = null;
        target.rayAccoumt = null;
        target.ryUserBankMessage = null;
        target.changeBankBtn = null;

        // Listeners are removed from the saved views so the anonymous classes no longer hold the
        // target through these views.
        ibtCloseView.setOnClickListener(null);
        ibtCloseView = null;
        rayAccountView.setOnClickListener(null);
        rayAccountView = null;
        changeBankButtonView.setOnClickListener(null);
        changeBankButtonView = null;

        this.target = null;
    }
}
