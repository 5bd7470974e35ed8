/*
 * Collects a payment password in a grid input and submits a card-unbind request with it. onCreate
 * binds the views first and then calls setupPasswordInput, which needs gvPassword already bound.
 * When the last digit is entered, the listener appends the password to payParams, encrypts the
 * whole query string with CipherUtil and sends it through UnbindCardRequest. Results go to the
 * caller's handler. The dialog does not close itself after sending; only the cancel button closes
 * it.
 */
package com.fenvatia.waikuai.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fenvatia.waikuai.R;
import com.fenvatia.waikuai.request.UnbindCardRequest;
import com.fenvatia.waikuai.util.CipherUtil;
import com.fenvatia.waikuai.view.GridPasswordView;

/**
* 解绑对话框
*/
public class UnwrapBankDialog extends Dialog {
    @BindView(R.id.gv_password)
    GridPasswordView gvPassword;
    @BindView(R.id.tv_show_pay_time)
    TextView tvShowPayTime;

    private StringBuffer payParams;
    private Context context;
    Handler handler;

    /**
     * payParams holds the other fields of the unbind request; handler receives its results.
     */
    public UnwrapBankDialog(Context context, Handler handler, StringBuffer payParams) {
        // The theme is fixed to DialogActivity, unlike the other dialogs here, which take a theme
        // id.
        super(context, R.style.DialogActivity);
        this.context = context;
        this.handler = handler;
        this.payParams = payParams;
    }

    /**
     * 密码输入框
     */
    protected void setupPasswordInput() {
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);//显示软键盘
        InputMethodManager inputMgr = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE); // 输入法管理类
        inputMgr.showSoftInput(gvPassword, 0);// 显示软键盘
        inputMgr.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
        gvPassword.setOnPasswordChangedListener(new GridPasswordView.OnPasswordChangedListener() {
            @Override
            public void onTextChanged(String psw) {

            }

            @Override
            public void onInputFinish(String psw) {
                // A fresh copy each time, so a second entry does not add a second payPassword.
                StringBuffer request = new StringBuffer(payParams).append("&").append("payPassword").append("=").append(psw);
                UnbindCardRequest unbindCardRequest = new UnbindCardRequest(handler, context);
                // Only the encrypted string is sent, and a new UnbindCardRequest is created for
                // each completed entry.
                String params = CipherUtil.encrypt(String.valueOf(request));
                unbindCardRequest.unbindCard(params);
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_change_phone);
        ButterKnife.bind(this);
        setupPasswordInput();
    }

    @OnClick(R.id.ibt_cancel)
    public void onClick() {
        dismiss();
    }
}
