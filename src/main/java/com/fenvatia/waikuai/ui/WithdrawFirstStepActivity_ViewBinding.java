/*
 * Binds WithdrawFirstStepActivity's views and listeners in ButterKnife's generated style. The
 * constructor finds each required view by id, casts it and stores it on the target. The amount
 * field gets a TextWatcher that forwards onTextChanged to addTextWatch, and the change-card,
 * withdraw and rules buttons get debounced click listeners that call onClick. The views that carry
 * listeners are kept in fields, so unbind can detach the listeners after clearing the target's
 * fields.
 */
package com.fenvatia.waikuai.ui;

import android.support.annotation.UiThread;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenvatia.waikuai.R;

public class WithdrawFirstStepActivity_ViewBinding<T extends WithdrawFirstStepActivity> extends BaseActivity_ViewBinding<T> {
    private View etWithdrawMoneyView;
    private TextWatcher etWithdrawMoneyWatcher;
    private View btnChangeBankView;
    private View btnWithdrawView;
    private View btnShareView;

    @UiThread
    public WithdrawFirstStepActivity_ViewBinding(final T target, View source) {
        super(target, source);

        // findRequiredViewAsType fails with the quoted field description if the id is missing from
        // the layout or the view has another type.
        target.ivBankLog = Utils.findRequiredViewAsType(source, R.id.iv_bank_log, "field 'ivBankLog'", ImageView.class);
        target.tvBankMessage = Utils.findRequiredViewAsType(source, R.id.tv_bank_message, "field 'tvBankMessage'", TextView.class);
        target.tvWithdrawHint = Utils.findRequiredViewAsType(source, R.id.tv_withdraw_hint, "field 'tvWithdrawHint'", TextView.class);
        View view = Utils.findRequiredView(source, R.id.et_withdraw_money, "field 'etWithdrawMoney' and method 'addTextWatch'");
        target.etWithdrawMoney = Utils.castView(view, R.id.et_withdraw_money, "field 'etWithdrawMoney'", EditText.class);
        etWithdrawMoneyView = view;
        // Only onTextChanged forwards; the before and after callbacks are empty, so addTextWatch
        // sees the text after each change.
        etWithdrawMoneyWatcher = new TextWatcher() {
            public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {

            }

            public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
                target.addTextWatch(arg0);
            }

            public void afterTextChanged(Editable arg0) {

            }
        };
        ((TextView) view).addTextChangedListener(etWithdrawMoneyWatcher);
        target.tvCanWithdraw = Utils.findRequiredViewAsType(source, R.id.tv_can_withdraw, "field 'tvCanWithdraw'", TextView.class);
        view = Utils.findRequiredView(source, R.id.btn_change_bank, "field 'btnChangeBank' and method 'onClick'");
        target.btnChangeBank = Utils.castView(view, R.id.btn_change_bank, "field 'btnChangeBank'", ImageButton.class);
        btnChangeBankView = view;
        // DebouncingOnClickListener drops a click that follows another too closely, so a quick
        // double tap reaches onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.lyTopBackground = Utils.findRequiredViewAsType(source, R.id.ly_top_background, "field 'lyTopBackground'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.btn_withdraw, "field 'btnWithdraw' and method 'onClick'");
        target.btnWithdraw = Utils.castView(view, R.id.btn_withdraw, "field 'btnWithdraw'", Button.class);
        btnWithdrawView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_share, "field 'btnShare' and method 'onClick'");
        target.btnShare = Utils.castView(view, R.id.btn_share, "field 'btnShare'", Button.class);
        btnShareView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        // The target is read into a local before super.unbind(), and everything below uses that
        // local.
        T target = this.target;

        super.unbind();

        // Nulling these fields is what makes the activity's null check in handleMessage skip late
        // messages.
        target.ivBankLog = null;
        target.tvBankMessage = null;
        target.tvWithdrawHint = null;
        target.etWithdrawMoney = null;
        target.tvCanWithdraw = null;
        target.btnChangeBank = null;
        target.lyTopBackground = null;
        target.btnWithdraw = null;
        target.btnShare = null;

        ((TextView) etWithdrawMoneyView).removeTextChangedListener(etWithdrawMoneyWatcher);
        etWithdrawMoneyWatcher = null;
        etWithdrawMoneyView = null;
        btnChangeBankView.setOnClickListener(null);
        btnChangeBankView = null;
        btnWithdrawView.setOnClickListener(null);
        btnWithdrawView = null;
        btnShareView.setOnClickListener(null);
        btnShareView = null;
    }
}
