/*
 * Second registration step: the user enters a login password and must tick the agreement before
 * the register button is enabled. Tapping the button sends the phone number and SMS code from the
 * previous screen, together with the password, as one encrypted query string. The request reports
 * back to this activity's handler. On the success message, handleMessage saves the user's id and
 * token, posts sticky events and moves on to gesture registration. The two change callbacks share
 * passwordLength, so either one can decide the button state from the latest values of both inputs.
 */
package com.fenvatia.waikuai.ui;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.fenvatia.waikuai.R;
import com.fenvatia.waikuai.request.UserLoginRequest;
import com.fenvatia.waikuai.util.ApiUrls;
import com.fenvatia.waikuai.util.AppConstants;
import com.fenvatia.waikuai.util.CipherUtil;
import com.fenvatia.waikuai.util.PasswordVisibility;
import com.fenvatia.waikuai.util.PreferenceUtil;
import com.fenvatia.waikuai.util.ToastUtil;
import com.fenvatia.waikuai.util.Validator;
import com.tendcloud.tenddata.TCAgent;

import org.greenrobot.eventbus.EventBus;

public class RegisterSecondStepActivity extends BaseActivity {
    @BindView(R.id.et_register_pwd)
    EditText etRegisterPwd;
    @BindView(R.id.cbx_agreement)
    CheckBox cbxAgreement;
    @BindView(R.id.ib_show_hint_pwd)
    ImageButton ibShowHintPwd;
    @BindView(R.id.btn_register)
    Button btnRegister;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.ly_top_background)LinearLayout lyTopBackground;
    /**
     * Both are set once in initView from the launching intent's extras and are null if the caller
     * left them out.
     */
    private String smsCode;
    private String phone;
    private String password;
    private Handler handler;
    /**
     * One Intent object is reused for every navigation from this screen, so extras added by an
     * earlier navigation stay on it.
     */
    private Intent intent = new Intent();
    private int passwordLength;

    @Override
    protected void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 25:
                // Stores the first entry of AppConstants.users, together with the phone from the
                // previous step, so later screens can read the logged-in identity from
                // preferences.
                PreferenceUtil.putLong("user_id", AppConstants.users.get(0).getId());
                PreferenceUtil.putString("accessToken", AppConstants.users.get(0).getAccessToken());
                PreferenceUtil.putString("loginphone", phone);
                PreferenceUtil.putBoolean("birthday_wish", true);
                intent.setClass(this, RegisterGestureActivity.class);
                // These are sticky posts, so a subscriber for these event types receives them even
                // if it registers after this point.
                EventBus.getDefault().postSticky(new LoginActivity());
                EventBus.getDefault().postSticky(new RegisterFirstStepActivity());
                startActivity(intent);
                // Finishing removes this step from the back stack, so pressing back on the gesture
                // screen does not return to the password form.
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected void initView() {
        setupStatusBar();
        setBackButtonVisible(false);
        if (getStatusBarHeight() == -1) lyTopBackground.setBackgroundResource(R.drawable.activity_black);
        tvTitle.setText("新用户注册");
        handler = getHandler();
        smsCode = getIntent().getStringExtra("SMSCODE");
        phone = getIntent().getStringExtra("PHONE");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_second_step_register;
    }

    @OnClick({R.id.ib_show_hint_pwd, R.id.ib_back, R.id.btn_register, R.id.tv_register_agreement})
    public void onClick(View view) {
        switch (view.getId()) {
            // The password is visible or hidden
            case R.id.ib_show_hint_pwd:
                PasswordVisibility.toggleVisibility(etRegisterPwd, ibShowHintPwd);
                break;
            case R.id.ib_back:
                finish();
                break;
            case R.id.btn_register:
                TCAgent.onEvent(getApplicationContext(), "register_page_finish_button",
                        "注册设置登录密码页-注册");
                // A length of 6 only enables the button; the full password rule is checked here,
                // and a failure only shows a toast and sends nothing.
                boolean validPassword = Validator.isValidPassword(password);
                if (validPassword) {
                    StringBuilder stringBuilder = new StringBuilder();
                    // The fields are concatenated without escaping, for example a password abc123
                    // gives ...&password=abc123&phoneCode=..., and the whole string is encrypted
                    // before it is sent.
                    stringBuilder.append("phone=").append(phone).append("&password=").append(password)
                            .append("&phoneCode=").append(smsCode);
                    String value = CipherUtil.encrypt(String.valueOf(stringBuilder));
                    UserLoginRequest userLoginRequest = new UserLoginRequest(handler, this);
                    userLoginRequest.login(value);
                } else {
                    ToastUtil.showLong(this, "登录密码由6-16位数字和字母组成");
                }
                break;
            // Registration agreement page
            case R.id.tv_register_agreement:
                intent.setClass(this, ProgressWebViewActivity.class);
                intent.putExtra("title", "注册协议");
                // user_id is left empty, so the agreement page is requested without a user.
                intent.putExtra("url", ApiUrls.webHost + "article.html?page=protocolRegister&user_id=");
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    @OnTextChanged(R.id.et_register_pwd)
    public void onTextChangePwd(CharSequence charSequence) {
        // Every edit recomputes the cached length; with the box ticked, typing the sixth character
        // enables the button and deleting back to five disables it again.
        password = charSequence.toString();
        passwordLength = password.length();
        if (passwordLength >= 6 && cbxAgreement.isChecked()) {
            btnRegister.setEnabled(true);
        } else {
            btnRegister.setEnabled(false);
        }
    }

    @OnCheckedChanged(R.id.cbx_agreement)
    public void onCheckedChanged(boolean checked) {
        // Mirrors onTextChangePwd by using the cached length, because the checkbox callback never
        // sees the password text.
        if (checked && passwordLength >= 6) {
            btnRegister.setEnabled(true);
        } else {
            btnRegister.setEnabled(false);
        }
    }
}
