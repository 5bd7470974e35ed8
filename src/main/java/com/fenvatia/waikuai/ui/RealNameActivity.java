/*
 * Collects a real name and an identity card number for the first entry of AppConstants.users and
 * submits them through RealNameRequest. The two text watchers keep realName and idCardNumber with
 * hyphens stripped, and enable the submit button once both reach minimum lengths. The click
 * handler validates both values and sends a single encrypted query string. Replies come back to
 * handleMessage through the handler given to RealNameRequest: one code moves on to setting a pay
 * password, and another triggers a user info fetch. initView creates that request object only when
 * the user list is non-empty.
 */
package com.fenvatia.waikuai.ui;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.fenvatia.waikuai.R;
import com.fenvatia.waikuai.request.RealNameRequest;
import com.fenvatia.waikuai.request.UserInfoRequest;
import com.fenvatia.waikuai.util.AppConstants;
import com.fenvatia.waikuai.util.CipherUtil;
import com.fenvatia.waikuai.util.IntentUtils;
import com.fenvatia.waikuai.util.TextFormatters;
import com.fenvatia.waikuai.util.ToastUtil;
import com.fenvatia.waikuai.util.Validator;
import com.fenvatia.waikuai.entity.User;

import org.greenrobot.eventbus.EventBus;

public class RealNameActivity extends BaseActivity {

    @BindView(R.id.btn_real_name)
    Button btnRealName;
    @BindView(R.id.et_user_name)
    EditText etUserName;
    @BindView(R.id.et_identity_card)
    EditText etIdentityCard;
    /**
     * Reassigned from AppConstants.users.get(0) on each submit click rather than cached once.
     */
    User currentUser;
    String realName;
    String idCardNumber;
    @BindView(R.id.ly_top_background)
    LinearLayout lyTopBackground;
    private Handler handler;

    private RealNameRequest realNameRequest;
    /**
     * Hyphen-free lengths of the two inputs; each watcher updates its own length and reads the
     * other's to decide the button state.
     */
    int idCardLength;
    int nameLength;

    /**
     * 处理消息
     *
     * @param msg 消息
     */
    @Override
    protected void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 8:
                // Posts a PersonalCenterActivity instance as an EventBus event, which reaches
                // subscribers of that type, before opening SetPayPwdActivity and closing this
                // screen.
                EventBus.getDefault().post(new PersonalCenterActivity());
                IntentUtils.startActivity(this, SetPayPwdActivity.class);
                finish();
                break;
            case 24:
                new UserInfoRequest(handler).fetchUserInfo();
                break;
        }
    }

    /**
     * 初始化标题、背景和实名认证请求
     */
    @Override
    protected void initView() {
        setTitleText("实名认证");
        setupStatusBar();
        if (getStatusBarHeight() == -1) {
            lyTopBackground.setBackgroundResource(R.drawable.activity_black);
        }
        // When AppConstants.users is empty, handler, the ID card formatter and realNameRequest are
        // all left unset; onClick checks the same condition before using realNameRequest.
        if (AppConstants.users.size() != 0) {
            handler = getHandler();
            TextFormatters.addIdCardFormatter(etIdentityCard);
            realNameRequest = new RealNameRequest(handler, this);
        }
    }

    /**
     * 返回布局资源
     *
     * @return 布局资源id
     */
    @Override
    protected int getLayoutId() {
        return R.layout.activity_secode_realname;
    }

    @OnClick(R.id.btn_real_name)
    public void onClick(View view) {
        if (AppConstants.users.size() != 0) {
            currentUser = AppConstants.users.get(0);
            switch (view.getId()) {
                case R.id.btn_real_name:      //保存认证按钮点击逻辑
                    // The name is checked before the ID number, so only the first failing field
                    // gets a toast and nothing is sent.
                    if (Validator.isNotChineseName(realName)) {
                        ToastUtil.showLong(this, "请输入正确的姓名");
                    } else if (!Validator.isIdCardNumber(idCardNumber)) {
                        ToastUtil.showLong(this, "请输入正确的身份证号码");
                    } else {
                        // Joins the fields in the order user_id, realName, certNo, accessToken as
                        // one &-separated key=value string, which reaches activateRealName only
                        // after CipherUtil.encrypt.
                        StringBuilder builder = new StringBuilder();
                        builder.append("user_id=").append(currentUser.getId());
                        builder.append("&realName=").append(realName);
                        builder.append("&certNo=").append(idCardNumber);
                        builder.append("&accessToken=").append(currentUser.getAccessToken());
                        realNameRequest.activateRealName(CipherUtil.encrypt(String.valueOf(builder)));
                    }
                    break;
            }
        }
    }
    /**
     * 用户名输入框输入变化逻辑
     */
    @OnTextChanged(R.id.et_user_name)
    public void onTextChangeName(CharSequence text) {
        // Length alone decides the button: at least 15 ID characters and one name character after
        // hyphen removal, so a 15 or 18 digit number passes while a 14 character entry keeps it
        // disabled; format is checked only in onClick.
        realName = text.toString().replaceAll("-", "");
        nameLength = realName.length();
        if (idCardLength >= 15 && nameLength >= 1) {
            btnRealName.setEnabled(true);
        } else {
            btnRealName.setEnabled(false);
        }
    }
    /**
     * 身份证输入框输入变化逻辑
     */
    @OnTextChanged(R.id.et_identity_card)
    public void onTextChangeNumber(CharSequence text) {
        idCardNumber = text.toString().replaceAll("-", ""); // 去掉-
        idCardLength = idCardNumber.length();
        // Same gate as the name watcher, recomputed here so that editing either field updates the
        // button.
        if (idCardLength >= 15 && nameLength >= 1) {
            btnRealName.setEnabled(true);
        } else {
            btnRealName.setEnabled(false);
        }
    }
}
