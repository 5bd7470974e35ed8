/*
 * Unlocks the app with the saved gesture. LockView reports each drawn pattern to
 * onGestureComplete, which compares it with the stored GESTURE_MESSAGE. A match restores the
 * logged-in user into AppConstants.users when that list is empty, then closes the screen. A miss
 * counts down remainingAttempts; once none are left, it clears the gesture flag and the user list
 * and opens LoginActivity. The masked phone number and cached avatar come from preferences.
 */
package com.fenvatia.waikuai.ui;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.fenvatia.waikuai.R;
import com.fenvatia.waikuai.util.AppConstants;
import com.fenvatia.waikuai.util.AppExit;
import com.fenvatia.waikuai.util.BitmapCache;
import com.fenvatia.waikuai.util.PreferenceUtil;
import com.fenvatia.waikuai.util.ViewAnimUtils;
import com.fenvatia.waikuai.dialog.DialogConfirmCancel;
import com.fenvatia.waikuai.entity.User;
import com.fenvatia.waikuai.view.CircleImageView;
import com.fenvatia.waikuai.view.LockView;

/**
 * 手势密码登录界面
 */
public class GesturesActivity extends BaseActivity implements LockView.GestureCallback {

    @BindView(R.id.ri_user_head)
    CircleImageView riUserHead;

    @BindView(R.id.tv_phone)
    TextView tvPhone;

    @BindView(R.id.ib_back)
    ImageButton ibBack;

    @BindView(R.id.tv_hint_user)
    TextView tvHintUser;

    @BindView(R.id.btn_forget_gesture)
    Button btnForgetGesture;

    @BindView(R.id.lock_view)
    LockView lockView;

    @BindView(R.id.ly_top_background)
    LinearLayout lyTopBackground;

    private Intent intent;

    /**
     * Starting at 4, the hint shows 4, 3, 2 and 1 on the first four misses; the fifth miss finds 0
     * and sends the user to login.
     */
    private int remainingAttempts = 4; // 剩余次数

    @Override
    protected void initView() {
        setupStatusBar();

        if (getStatusBarHeight() == -1) {//白色
            lyTopBackground.setBackgroundResource(R.drawable.activity_black);
        }

        setBackButtonVisible(false);
        setTitleVisible(false);
        setTitleText("手势密码解锁");
        ibBack.setVisibility(View.GONE);

        intent = new Intent();
        lockView.setCallBack(this);

        String phone = PreferenceUtil.getString("loginphone", null);
        // Only an 11-character value is masked: 12345678901 becomes 123****8901, keeping the first
        // three and last four characters; any other value leaves the text unchanged.
        if (phone != null && phone.length() == 11) {
            tvPhone.setText(phone.substring(0, 3) + "****" + phone.substring(7));
        }
        BitmapCache.getInstance(this).load(PreferenceUtil.getString("avatar", "0"), riUserHead);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_first_gestures_password;
    }

    @Override
    public void onGestureComplete(String message) {
        if (message.equals(PreferenceUtil.getString("GESTURE_MESSAGE", ""))) {
            PreferenceUtil.putBoolean("isHome", false);
            // The user is reloaded by the saved user_id only when the list is empty; if getUser
            // returns null, the list stays empty.
            if(AppConstants.users.size() == 0){
                User user = TApplication.getInstance().getUser(User.class, PreferenceUtil.getLong("user_id", 0L));
                if (user != null) {
                    AppConstants.users.clear();
                    AppConstants.users.add(user);
                }
            }
            finish();
        } else {
            // Checked before decrementing, so the count shown in the hint equals the attempts
            // still left, and a miss on the last of them leads to the redirect.
            if (remainingAttempts <= 0) {
                intent.setClass(this, LoginActivity.class);
                intent.putExtra(AppConstants.loginTypeKey, 1003);
                PreferenceUtil.putBoolean("isSet", false);
                PreferenceUtil.putBoolean("isHome", false);
                AppConstants.users.clear();
                startActivity(intent);
                finish();
            } else {
                tvHintUser.setText("手势密码错误，还可输入" + remainingAttempts + "次");
                tvHintUser.setTextColor(Color.parseColor("#fe0100"));
                ViewAnimUtils.startTranslateAnim(this, tvHintUser);
                remainingAttempts--;
            }
        }
    }

    /**
     * 返回
     */
    @Override
    public void onBackPressed() {
        // super is not called, so back does not just finish this screen; the press is handed to
        // AppExit.exit.
        AppExit.exit();
    }

    @OnClick({R.id.btn_forget_gesture})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_forget_gesture:
                new DialogConfirmCancel(this, 7, null).show();
                break;
        }
    }
}
