/*
 * Runs the login screen: it formats the phone input, gates the login button, sends the encrypted
 * credentials, and routes the user after success or cancel. The two text watchers keep the phone
 * and pwd fields current and enable the button only for 11 digits and a password of at least 6
 * characters. onClick validates those fields and hands an encrypted query string to LoginRequest
 * along with this activity's handler. handleMessage reacts to what == 1 by calling
 * navigateAfterLogin, which saves the session and redirects according to loginMode. The back key
 * and the back button both call leaveLogin, and an EventBus LoginActivity event closes the screen.
 */
package com.fenvatia.waikuai.ui;

import android.os.Bundle;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.qiyukf.unicorn.api.Unicorn;
import com.fenvatia.waikuai.R;
import com.fenvatia.waikuai.request.LoginRequest;
import com.fenvatia.waikuai.util.AppConstants;
import com.fenvatia.waikuai.util.BitmapCache;
import com.fenvatia.waikuai.util.CipherUtil;
import com.fenvatia.waikuai.util.PreferenceUtil;
import com.fenvatia.waikuai.util.ToastUtil;
import com.fenvatia.waikuai.util.Validator;
import com.fenvatia.waikuai.entity.ShowIndexFragment;
import com.fenvatia.waikuai.fragment.HomeFragment;
import com.fenvatia.waikuai.view.CircleImageView;
import com.fenvatia.waikuai.view.ClearEditText;
import com.fenvatia.waikuai.view.SmoothScrollTo;
import com.tendcloud.tenddata.TCAgent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 登陆页面
 */
public class LoginActivity extends BaseActivity {

    @BindView(R.id.ri_user_head)
    CircleImageView riUserHead;
    @BindView(R.id.cet_user_phone)
    ClearEditText cetUserPhone;
    @BindView(R.id.edt_login_pwd)
    ClearEditText edtLoginPwd;
    @BindView(R.id.btn_login)
    Button btnLogin;
    @BindView(R.id.sv_login_page)
    ScrollView svLoginPage;
    @BindView(R.id.sst_login_page)
    SmoothScrollTo sstLoginPage;
    @BindView(R.id.tv_title)
    TextView tvTitle;

    /**
     * One Intent is created in initView and reused for every navigation, so flags added in one
     * branch stay on it for later startActivity calls.
     */
    private Intent intent;
    /**
     * phone holds digits only, with the dashes stripped, and pwd holds the raw password; both are
     * set only by the text watchers.
     */
    private String phone;
    private String pwd;
    /**
     * loginMode is read from the launching intent and defaults to 0; it picks the branch in both
     * navigateAfterLogin and leaveLogin.
     */
    private int loginMode;
    private Handler handler;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    protected void initView() {
        setupStatusBar();

        if (getStatusBarHeight() == -1) {
            sstLoginPage.setBackgroundResource(R.drawable.activity_black);
        }

        //注销七鱼系统
        if(Unicorn.isServiceAvailable()){
            Unicorn.setUserInfo(null);
        }
        setTitleText("登录");

        // This handler is passed to LoginRequest, and handleMessage below processes what it
        // delivers.
        handler = getHandler();

        //获取用户进入的方式
        loginMode = getIntent().getIntExtra(AppConstants.loginTypeKey, 0);

        intent = new Intent();

        //获取用户最后一次登录的号码
        if (PreferenceUtil.getString("loginphone", "0").length() == 11) {
            String phoneNumber = PreferenceUtil.getString("loginphone", "0");
            // The substrings split 11 digits 3-4-4, for example "13812345678" becomes
            // "138-1234-5678".
            cetUserPhone.setText(phoneNumber.substring(0, 3) + "-" + phoneNumber.substring(3, 7) + "-" + phoneNumber.substring(7));
            // Position 13 is the end of the text, 11 digits plus 2 dashes, so the cursor lands
            // after the last digit.
            cetUserPhone.setSelection(13);
        }

        sstLoginPage.scrollToViewOnKeyboard(svLoginPage, btnLogin);

        BitmapCache.getInstance(this).load(PreferenceUtil.getString("avatar", "0"), riUserHead);

    }

    @OnClick({R.id.ib_back, R.id.btn_login, R.id.btn_forget_pwd, R.id.btn_register})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ib_back:
                leaveLogin();
                break;
            case R.id.btn_login:
                // The phone check runs first, so a bad phone and a bad password together show only
                // the phone message.
                if (!Validator.isMobile(phone)) {
                    ToastUtil.showLong(this, "手机号码格式不正确");
                } else if (!Validator.isValidPassword(pwd)) {
                    ToastUtil.showLong(this, "6-16位数字和字母组成的密码");
                } else {
                    StringBuilder builder = new StringBuilder();
                    builder.append("username=")
                            .append(phone)
                            .append("&password=")
                            .append(pwd);

                    // The whole query string is encrypted in one piece before it is handed to the
                    // request.
                    String params = CipherUtil.encrypt(String.valueOf(builder));

                    new LoginRequest(handler, this).login(params);
                }
                break;
            case R.id.btn_forget_pwd:
                intent.setClass(this, ForgetLoginPwdFirstStepActivity.class);
                startActivity(intent);
                break;
            case R.id.btn_register:
                TCAgent.onEvent(getApplicationContext(), "login_page_register_button", "登录页-免费注册");
                intent.setClass(this, RegisterFirstStepActivity.class);
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            leaveLogin();
            // Returning true consumes the back key, so leaveLogin decides where to go instead of
            // the default back behaviour.
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * 处理登录请求返回的消息
     */
    @Override
    protected void handleMessage(Message msg) {
        super.handleMessage(msg);

        // A message with what == 1 is the only one acted on here; others only reach the
        // superclass.
        switch (msg.what) {
            case 1:
                navigateAfterLogin();
                break;
            default:
                break;
        }
    }

    /**
     * 用户名输入框的操作
     * onTextChangePhone
     */
    @OnTextChanged(R.id.cet_user_phone)
    public void onTextChangePhone(CharSequence s, int start, int before) {
        // Rebuilds the text in 3-4-4 form; for example typing a fourth digit into "1381" gives
        // "138-1".
        if (s != null) {
            StringBuilder stringBuilder = new StringBuilder();
            for (int i = 0; i < s.length(); i++) {
                // 第4、9位之外的分隔符被跳过，其余字符重新按 3-4-4 插入分隔符
                if (i == 3 || i == 8 || s.charAt(i) != '-') {
                    stringBuilder.append(s.charAt(i));

                    // A dash is inserted in front of the character that makes the builder 4 or 9
                    // long, unless that character is itself the kept dash at index 3 or 8.
                    if (stringBuilder.length() == 4 || stringBuilder.length() == 9) {
                        if (stringBuilder.charAt(stringBuilder.length() - 1) != '-') {
                            stringBuilder.insert(stringBuilder.length() - 1, '-');
                        }
                    }
                }
            }

            // setText re-enters this watcher, and on that pass the rebuilt text equals s, so no
            // further setText happens.
            if (!stringBuilder.toString().equals(s.toString())) {
                // Example: deleting the dash in "138-1" gives s "1381", start 3, before 1. The
                // rebuilt "138-1" has '-' at 3, so index becomes 4 - 1 = 3, and the dash comes
                // back with the cursor before it.
                int index = start + 1;
                if (stringBuilder.charAt(start) == '-') {
                    if (before == 0) {
                        index++;
                    } else {
                        index--;
                    }
                } else {
                    if (before == 1) {
                        index--;
                    }
                }
                cetUserPhone.setText(stringBuilder.toString());
                cetUserPhone.setSelection(index);
            }

            // Both values are re-read here because a change in either field can flip the button
            // state.
            pwd = edtLoginPwd.getText().toString();
            phone = cetUserPhone.getText().toString().replace("-", "");

            if (phone.length() == 11 && pwd.length() >= 6) {
                btnLogin.setEnabled(true);
            } else {
                btnLogin.setEnabled(false);
            }
        }
    }

    /**
     * 密码输入框的操作
     */
    @OnTextChanged(R.id.edt_login_pwd)
    public void onTextChangedPwd(CharSequence s) {
        // Mirrors the phone watcher's enable rule without reformatting anything.
        if (s != null) {
            pwd = edtLoginPwd.getText().toString();
            phone = cetUserPhone.getText().toString().replace("-", "");

            if (phone.length() == 11 && pwd.length() >= 6) {
                btnLogin.setEnabled(true);
            } else {
                btnLogin.setEnabled(false);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration makes closeActivity receive events until onDestroy unregisters it.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void closeActivity(LoginActivity activity) {
        finish();
    }

    /**
     * 登陆之后数据跳转
     */
    private void navigateAfterLogin() {
        //刷新用户信息界面
        EventBus.getDefault().post(new HomeFragment());

        //根据用户将要进入的页面的不同刷新对应的数据
        switch (loginMode) {
            // Each case combines a page switch with the HomeFragment refresh posted above; mode 0
            // and unlisted modes only save the session and finish.
            case 1001:
                //刷新首页
                EventBus.getDefault().post(new ShowIndexFragment(0));
                break;
            case 1003:
                intent.setClass(this, RegisterGestureActivity.class);
                intent.putExtra(AppConstants.typeKey, "FROGER_GUESTER");
                startActivity(intent);
                //刷新首页
                EventBus.getDefault().post(new ShowIndexFragment(0));
                break;
            case 1004:
                // The stored number is read before the new phone is saved below, so this compares
                // the previous login with the account just logged in.
                String username = PreferenceUtil.getString("loginphone", "0");
                if (!username.equals(AppConstants.users.get(0).getPhone())) {
                    intent.setClass(this, MainFragmentActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                    startActivity(intent);
                    //刷新首页
                    EventBus.getDefault().post(new ShowIndexFragment(0));
                    // The flag is set only when the logged-in account differs from the last stored
                    // number.
                    PreferenceUtil.putBoolean("birthday_wish", true);
                }
                break;
            case 1005:
                intent.setClass(this, MainFragmentActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                startActivity(intent);
                //刷新首页
                EventBus.getDefault().post(new ShowIndexFragment(0));
                break;
            default:
                break;
        }

        // AppConstants.users must already hold the logged-in user at index 0; an empty list throws
        // here.
        PreferenceUtil.putLong("user_id", AppConstants.users.get(0).getId());

        PreferenceUtil.putString("accessToken", AppConstants.users.get(0).getAccessToken());

        // The digits-only phone is stored, and initView re-adds the dashes on the next visit.
        PreferenceUtil.putString("loginphone", phone);

        // Result code 300 tells a caller that started this screen for a result that login
        // completed.
        setResult(300);

        finish();
    }

    /**
     * 放弃登录时按进入方式返回对应页面
     */
    private void leaveLogin() {
        //根据用户将要进入的页面的不同刷新对应的数据
        switch (loginMode) {
            // Modes 1003, 1004 and 1005 return to the reordered main screen with the home tab and
            // a refresh; mode 1001 and unlisted modes only finish.
            case 1003:
                intent.setClass(this, MainFragmentActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                startActivity(intent);
                //刷新首页
                EventBus.getDefault().post(new ShowIndexFragment(0));
                //刷新用户信息界面
                EventBus.getDefault().post(new HomeFragment());
                break;
            case 1004:
                intent.setClass(this, MainFragmentActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                startActivity(intent);
                //刷新首页
                EventBus.getDefault().post(new ShowIndexFragment(0));
                //刷新用户信息界面
                EventBus.getDefault().post(new HomeFragment());
                break;
            case 1005:
                //刷新首页
                EventBus.getDefault().post(new ShowIndexFragment(0));
                intent.setClass(this, MainFragmentActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                startActivity(intent);
                //刷新用户信息界面
                EventBus.getDefault().post(new HomeFragment());
                break;
            case 1006:
                // Mode 1006 only posts the refresh and then reaches the default break.
                EventBus.getDefault().post(new HomeFragment());
            default:
                break;
        }
        // Every mode ends by finishing the login screen.
        finish();
    }

}
