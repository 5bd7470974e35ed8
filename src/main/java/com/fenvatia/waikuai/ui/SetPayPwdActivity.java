/*
 * Lets the user set a six-digit payment password by typing it twice. Text-change callbacks keep
 * both entries and their lengths, and the next button is enabled only while both are six
 * characters. On a valid click, the first user in AppConstants.users supplies the id and access
 * token; the query string is encrypted with CipherUtil and sent through ChangePayPasswordRequest.
 * Replies arrive on the activity's handler: message 8 posts an EventBus event, opens
 * AddBankCardActivity and finishes, and message 28 starts a user-info fetch.
 */
package com.fenvatia.waikuai.ui;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.fenvatia.waikuai.R;
import com.fenvatia.waikuai.request.ChangePayPasswordRequest;
import com.fenvatia.waikuai.request.UserInfoRequest;
import com.fenvatia.waikuai.util.AppConstants;
import com.fenvatia.waikuai.util.CipherUtil;
import com.fenvatia.waikuai.util.IntentUtils;
import com.fenvatia.waikuai.util.PasswordVisibility;
import com.fenvatia.waikuai.util.ToastUtil;
import com.fenvatia.waikuai.entity.User;

import org.greenrobot.eventbus.EventBus;

/**
 * 设置支付密码页面
 */

public class SetPayPwdActivity extends BaseActivity {

    @BindView(R.id.ib_show_hint_password)
    ImageButton ibShowHintPassword;
    @BindView(R.id.edt_pay_pwd)
    EditText edtPayPwd;
    @BindView(R.id.btn_next)
    Button btnNext;
    @BindView(R.id.edt_confirm_pay_pwd)
    EditText edtConfirmPayPwd;
    @BindView(R.id.ly_top_background)
    LinearLayout lyTopBackground;

    private User currentUser;
    /**
     * Updated on every edit and read by updateNextButtonState.
     */
    private int payPwdLength;
    //第一次密码输入
    private String payPwd;
    //第二次密码
    private int confirmPwdLength;
    private String confirmPwd;
    /**
     * Comes from the base activity; requests created here post their replies to it, which arrive
     * in handleMessage.
     */
    private Handler handler;
    private ChangePayPasswordRequest changePayPasswordRequest;

    @Override
    protected void initView() {
        setTitleText("设置支付密码");
        /* 设置更多菜单为不可见状态 */
        /* 当前页面背景图片更换 */
        if (getStatusBarHeight() == -1) {
            lyTopBackground.setBackgroundResource(R.drawable.activity_black);
        }

        handler = getHandler();
        // Created after the handler is obtained, so its replies reach this activity's
        // handleMessage.
        changePayPasswordRequest = new ChangePayPasswordRequest(handler, this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_set_pay_pwd;
    }

    @Override
    protected void handleMessage(Message message) {
        super.handleMessage(message);
        switch (message.what) {
            case 8:
                // A new PersonalCenterActivity instance is the event object posted to the default
                // bus.
                EventBus.getDefault().post(new PersonalCenterActivity());
                IntentUtils.startActivity(SetPayPwdActivity.this, AddBankCardActivity.class);
                finish();
                break;
            case 28:
                // Uses the same handler, so the user-info reply also comes back through
                // handleMessage.
                UserInfoRequest userInfoRequest = new UserInfoRequest(
                        SetPayPwdActivity.this.handler);
                userInfoRequest.fetchUserInfo();
                break;
            default:
                break;
        }
    }

    @OnTextChanged(R.id.edt_pay_pwd)
    public void onTextChangedPayPwd(CharSequence charSequence) {
        // Each edit refreshes both the text and its length, so they always match the current
        // field.
        payPwd = charSequence.toString();
        payPwdLength = payPwd.length();

        updateNextButtonState();
    }

    @OnTextChanged(R.id.edt_confirm_pay_pwd)
    public void onTextChangedConfirmPayPwd(CharSequence charSequence) {
        confirmPwd = charSequence.toString();
        confirmPwdLength = confirmPwd.length();

        updateNextButtonState();
    }

    @OnClick({
            R.id.btn_next,
            R.id.ib_show_hint_password})
    public void onClick(View v) {
        // While AppConstants.users is empty, every click here, including the show-password toggle,
        // does nothing.
        if (AppConstants.users.size() != 0) {
            switch (v.getId()) {
                case R.id.ib_show_hint_password:
                    // Only the first password field is toggled; the confirmation field keeps its
                    // own input type.
                    PasswordVisibility.toggleVisibility(edtPayPwd, ibShowHintPassword);
                    break;
                case R.id.btn_next:
                    currentUser = AppConstants.users.get(0);
                    // For example, "12345" shows the six-digit message and no request is sent.
                    if (payPwd.length() != 6) {
                        ToastUtil.showLong(SetPayPwdActivity.this, "支付密码由6位数字组成");
                    } else if (!payPwd.equals(confirmPwd)) {
                        ToastUtil.showLong(SetPayPwdActivity.this, "两次输入的密码不一致");
                    } else {
                        StringBuilder sb = new StringBuilder();
                        // For user id 12, password 123456 and token abc, the plain text is
                        // "user_id=12&newPwd=123456&accessToken=abc" before encryption.
                        sb.append("user_id=").append(currentUser.getId()).append("&").append("newPwd=")
                                .append(payPwd).append("&").append("accessToken=")
                                .append(currentUser.getAccessToken());
                        String encrypt = CipherUtil.encrypt(String.valueOf(sb));
                        changePayPasswordRequest.changePayPassword(encrypt);
                    }
                    break;
                default:
                    break;
            }
        }
    }

    private void updateNextButtonState() {
        // Both lengths must be exactly 6; with lengths 6 and 5 the button stays disabled.
        if (payPwdLength == 6 && confirmPwdLength == 6) {
            btnNext.setEnabled(true);
        } else {
            btnNext.setEnabled(false);
        }
    }
}
