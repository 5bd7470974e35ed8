/*
 * Checks the user's drawn gesture before the gesture setting is changed or turned off. LockView
 * reports each finished pattern to onGestureComplete, which compares it with the pattern saved
 * under "GESTURE_MESSAGE". On a match, the action extra decides whether SetGestureActivity opens
 * or the "isSet" flag is cleared, and the screen returns result 400. Wrong patterns count down
 * remainingAttempts; once they run out, the stored flags and user list are cleared and the login
 * screen opens. A receiver registered in initView and unregistered in onDestroy closes the screen
 * when Home is pressed.
 */
package com.fenvatia.waikuai.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.fenvatia.waikuai.R;
import com.fenvatia.waikuai.util.AppConstants;
import com.fenvatia.waikuai.util.BitmapCache;
import com.fenvatia.waikuai.util.PreferenceUtil;
import com.fenvatia.waikuai.util.ViewAnimUtils;
import com.fenvatia.waikuai.dialog.DialogConfirmCancel;
import com.fenvatia.waikuai.view.CircleImageView;
import com.fenvatia.waikuai.view.LockView;

public class RestGestureActivity extends BaseActivity implements LockView.GestureCallback {
    @BindView(R.id.ri_user_head)
    CircleImageView riUserHead;
    @BindView(R.id.lock_view)
    LockView lockView;
    @BindView(R.id.tv_hint_user)
    TextView tvHintUser;
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.ly_top_background)
    LinearLayout lyTopBackground;

    /**
     * 用于判断用户进行操作的类别
     */
    private String gestureAction;
    /**
     * Checked before it is decremented: wrong tries one to four show 4, 3, 2 and 1, and the fifth
     * wrong try, seen with the count at 0, goes to login.
     */
    private int remainingAttempts = 4;//剩余尝试次数
    private Intent intent;
    /**
     * ACTION_CLOSE_SYSTEM_DIALOGS is also sent for other reasons; only the "homekey" reason
     * finishes this screen.
     */
    private BroadcastReceiver homeKeyReceiver = new BroadcastReceiver() {
        String reasonKey = "reason";
        String homeKey = "homekey";

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)) {
                String reason = intent.getStringExtra(reasonKey);
                if (TextUtils.equals(reason, homeKey)) {
                    finish();
                }
            }
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.activity_rest_gesture;
    }

    @Override
    protected void initView() {
        setupStatusBar();
        setSwipeBackEnabled(false);
        setBackButtonVisible(false);
        if (getStatusBarHeight() == -1){
            lyTopBackground.setBackgroundResource(R.drawable.activity_black);
        }

        setTitleText("手势密码验证");
        gestureAction = getIntent().getStringExtra(AppConstants.typeKey);

        lockView.setCallBack(this);

        intent = new Intent();

        // The default "0" has length 1, so the masked phone appears only when an 11-character
        // login phone is stored, e.g. 13812345678 as 138****5678.
        String loginPhone = PreferenceUtil.getString("loginphone", "0");
        if (loginPhone.length() == 11){
            tvPhone.setText(loginPhone.substring(0,3) + "****" + loginPhone.substring(7));
        }

        BitmapCache.getInstance(this).load(PreferenceUtil.getString("avatar", "0"), riUserHead);
        // Paired with unregisterReceiver in onDestroy; unregistering a receiver that was never
        // registered throws.
        registerReceiver(homeKeyReceiver,new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS));
    }

    @OnClick({R.id.btn_forget_gesture})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_forget_gesture:
                DialogConfirmCancel dialog = new DialogConfirmCancel(this, 7, null);
                dialog.show();
                break;
        }
    }

    @Override
    public void onGestureComplete(String gesture) {
        if (gesture.equals(PreferenceUtil.getString("GESTURE_MESSAGE", ""))) {
            PreferenceUtil.putBoolean("isHome", false);
            // gestureAction is the extra read in initView; any other value only sets the result
            // and finishes.
            if (gestureAction.equals("REST_GESTURE")) {
                intent.setClass(this, SetGestureActivity.class);
                startActivity(intent);
            } else if (gestureAction.equals("CLOSE_GESTURE")) {
                PreferenceUtil.putBoolean("isSet", false);
            }
            // Both success paths reach here, so the caller gets 400 whether the gesture was reset
            // or closed.
            setResult(400);
            finish();
        } else if (remainingAttempts <= 0){
            intent.setClass(this, LoginActivity.class);
            intent.putExtra(AppConstants.typeKey, "FORGET_GESTURE");
            intent.putExtra(AppConstants.loginTypeKey,1003);
            PreferenceUtil.putBoolean("isHome", false);
            PreferenceUtil.putBoolean("isSet", false);
            // The in-memory user list is cleared together with both flags before login opens.
            AppConstants.users.clear();
            startActivity(intent);
            finish();
        } else {
            tvHintUser.setText("手势密码错误，还可输入" + remainingAttempts + "次");
            tvHintUser.setTextColor(Color.parseColor("#fe0100"));
            ViewAnimUtils.startTranslateAnim(this, tvHintUser);
            // The decrement comes after the message, so the first wrong try shows 4 and leaves 3.
            remainingAttempts--;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(homeKeyReceiver);
    }
}
