/*
 * Shows a full-width password pad at the bottom of the screen. Its flow is fixed by mode: 0 sends
 * a TokenRequest, 1 an UnbindCardRequest and 2 a PayWithIncomeRequest. When PayPasswordView
 * reports a finished password, onPasswordComplete builds a query string for the mode, encrypts it
 * with CipherUtil and sends it. The request object is given handler, which reacts by msg.what: 4
 * and 8 advance the mode's flow, 3 shows an error inline or as a toast, and 10 clears the pad. The
 * context must be an Activity, because initViews and several handler branches cast it.
 */
package com.fenvatia.waikuai.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fenvatia.waikuai.R;
import com.fenvatia.waikuai.request.UnbindCardRequest;
import com.fenvatia.waikuai.request.TokenRequest;
import com.fenvatia.waikuai.request.UserInfoRequest;
import com.fenvatia.waikuai.request.PayWithIncomeRequest;
import com.fenvatia.waikuai.util.AppConstants;
import com.fenvatia.waikuai.util.CipherUtil;
import com.fenvatia.waikuai.util.ToastUtil;
import com.fenvatia.waikuai.entity.BankManagerEntity;
import com.fenvatia.waikuai.ui.ChangePhoneNumberActivity;
import com.fenvatia.waikuai.ui.InvestmentSuccessActivity;
import com.fenvatia.waikuai.ui.ResetPayPwdFirstStepActivity;
import com.fenvatia.waikuai.view.PayPasswordView;
import com.fenvatia.waikuai.view.PasswordInputListener;

import org.greenrobot.eventbus.EventBus;

/**
 * 密码输入对话框
 */
public class PayPasswordViewDialog extends Dialog implements PayPasswordView.OnFinishInputListener, PasswordInputListener {

    @BindView(R.id.pay_password_view)
    PayPasswordView payPasswordView;
    /**
     * Caller-supplied query fields for mode 1, already in key=value&key=value form; read here but
     * never modified.
     */
    StringBuffer passwordBuffer;
    Context context;
    /**
     * Taken from payPasswordView in initViews; null until onCreate has run.
     */
    TextView errorView;
    private int mode;
    private Intent intent = new Intent();
    private Activity activity;
    private String money;
    /**
     * Created with no Looper argument, so it binds to the creating thread's Looper; since views
     * are touched here, the dialog must be built on the UI thread.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 4:
                    // In mode 0, msg.obj must be the token string; it is forwarded to
                    // ChangePhoneNumberActivity. In modes 1 and 2 a UserInfoRequest is sent that
                    // reports to this same handler.
                    switch (mode) {
                        case 0:
                            String token = (String) msg.obj;
                            intent.setClass(context, ChangePhoneNumberActivity.class);
                            intent.putExtra("token", token);
                            context.startActivity(intent);
                            dismiss();
                            break;
                        case 1:
                        case 2:
                            new UserInfoRequest(handler).fetchUserInfo();
                            break;
                    }
                    break;
                case 3:
                    // The digits are cleared first, so the pad is ready for re-entry in both
                    // branches. Error code R0002 keeps the dialog open with the message shown
                    // inline; any other code shows a toast and dismisses. A missing errcode makes
                    // equals throw NullPointerException.
                    payPasswordView.clearPassword();
                    Bundle bundle = msg.getData();
                    String message = bundle.getString("message");
                    if (bundle.getString("errcode").equals("R0002")) {
                        errorView.setText(message);
                        errorView.setVisibility(View.VISIBLE);
                    } else {
                        errorView.setVisibility(View.GONE);
                        ToastUtil.showLong(context, message);
                        dismiss();
                    }
                    break;
                case 10:
                    // A network error also clears the entered digits so the user can retry.
                    payPasswordView.clearPassword();
                    break;
                case 8:
                    // Mode 1 posts a BankManagerEntity event and closes the calling Activity with
                    // result 200. Mode 2 opens InvestmentSuccessActivity with the amount, a fixed
                    // label and a logo value of "-1". Mode 0 ignores this message.
                    switch (mode) {
                        case 1:
                            EventBus.getDefault().post(new BankManagerEntity());
                            activity = (Activity) context;
                            activity.setResult(200);
                            activity.finish();
                            dismiss();
                            break;
                        case 2:
                            activity = (Activity) context;
                            intent.setClass(context, InvestmentSuccessActivity.class);
                            Bundle bun = new Bundle();
                            bun.putString("INVESTMENT_MONEY", money);
                            bun.putString("BANK_MESSAGE", "账户余额");
                            bun.putString("BANK_LOG", "-1");
                            intent.putExtras(bun);
                            activity.startActivity(intent);
                            activity.finish();
                            dismiss();
                            break;
                    }
                    break;
            }
        }
    };

    /**
     * money is shown and sent only in mode 2; passwordBuffer is used only in mode 1 and may be
     * null.
     */
    public PayPasswordViewDialog(Context context, int mode, String money, StringBuffer passwordBuffer) {
        super(context, R.style.DialogActivity);
        this.mode = mode;
        this.passwordBuffer = passwordBuffer;
        this.context = context;
        this.money = money;
    }

    /**
     * Called from onCreate after binding. Bottom gravity plus a width equal to the screen's makes
     * the window span the bottom edge. Only mode 2 fills the amount line and shows the currency
     * unit.
     */
    private void initViews() {
        getWindow().setGravity(Gravity.BOTTOM);
        WindowManager manager = ((Activity) context).getWindowManager();
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.width = manager.getDefaultDisplay().getWidth();
        getWindow().setAttributes(lp);

        TextView topTitle = payPasswordView.getTopTitleView();
        TextView hintView = payPasswordView.getHintView();
        errorView = payPasswordView.getHintPayPwdErrorView();
        TextView hintMoneyView = payPasswordView.getHintMoneyView();
        TextView hintYuanView = payPasswordView.getHintYuanView();
        // The pad's clickable controls report to this dialog's onClick.
        payPasswordView.setOnClickListener(this);
        payPasswordView.setOnFinishInput(this);
        switch (mode) {
            case 0:
                topTitle.setText("更换登录账号");
                break;
            case 1:
                topTitle.setText("解绑银行卡");
                break;
            case 2:
                topTitle.setText("请输入支付密码");
                hintMoneyView.setText("购买金额：");
                hintYuanView.setVisibility(View.VISIBLE);
                hintView.setText(String.valueOf(money));
                break;
        }
    }

    /**
     * Cancel only dismisses; forgot-password starts ResetPayPwdFirstStepActivity and then
     * dismisses. Any other id is ignored.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_cancel:
                dismiss();
                break;
            case R.id.tv_forgetPwd:
                intent.setClass(context, ResetPayPwdFirstStepActivity.class);
                context.startActivity(intent);
                dismiss();
                break;
        }
    }

    @Override
    public void onPasswordComplete(String password) {
        // Example for mode 0: with user id 12 and password 123456 the plain text is
        // user_id=12&payPassword=123456 before it is encrypted.
        StringBuilder buffer = new StringBuilder();
        switch (mode) {
            case 0:
                // Modes 0 and 2 read the first cached user, so AppConstants.users must not be
                // empty or get(0) throws.
                buffer.append("user_id=").append(AppConstants.users.get(0).getId()).append("&payPassword=").append(password);
                TokenRequest tokenRequest = new TokenRequest(handler, context);
                tokenRequest.requestToken(CipherUtil.encrypt(String.valueOf(buffer)));
                break;
            case 1:
                // Each entry copies the caller's fields into a fresh buffer, so a retry sends
                // only its own payPassword. A null buffer sends no other fields.
                if (passwordBuffer != null)
                    buffer.append(passwordBuffer).append("&payPassword=").append(password);
                UnbindCardRequest unbindCardRequest = new UnbindCardRequest(handler, context);
                unbindCardRequest.unbindCard(CipherUtil.encrypt(String.valueOf(buffer)));
                break;
            case 2:
                // Mode 2 also appends the amount and the cached access token, e.g.
                // user_id=12&payPassword=123456&money=100&accessToken=<token>.
                buffer.append("user_id=").append(AppConstants.users.get(0).getId()).
                        append("&payPassword=").append(password)
                        .append("&money=").append(money).append("&accessToken=")
                        .append(AppConstants.users.get(0).getAccessToken());
                PayWithIncomeRequest payWithIncomeRequest = new PayWithIncomeRequest(handler, context);
                payWithIncomeRequest.payWithIncome(CipherUtil.encrypt(String.valueOf(buffer)));
                break;
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_pay_password_view);
        // Binding has to come before initViews, which reads payPasswordView.
        ButterKnife.bind(this);
        initViews();
    }
}
