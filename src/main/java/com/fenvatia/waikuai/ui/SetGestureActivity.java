/*
 * Sets a gesture password in two steps: the user draws a pattern of at least four points, then
 * draws it again to confirm. LockView reports each finished drawing to onGestureComplete, which
 * uses isFirstDraw and firstGesture to tell the first draw from the confirmation; the reset button
 * returns to the first step. On a match, the first entry of AppConstants.users is saved as the
 * only stored User, flags and the gesture go to preferences, and the screen finishes with result
 * code 400. A receiver registered in initView and unregistered in onDestroy closes the screen when
 * the Home key is pressed.
 */
package com.fenvatia.waikuai.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.fenvatia.waikuai.R;
import com.fenvatia.waikuai.util.AppConstants;
import com.fenvatia.waikuai.util.PreferenceUtil;
import com.fenvatia.waikuai.util.ViewAnimUtils;
import com.fenvatia.waikuai.entity.User;
import com.fenvatia.waikuai.view.LockView;

public class SetGestureActivity extends BaseActivity implements LockView.GestureCallback {
    /* 第一次绘制的手势 */
    private String firstGesture;
    /* 是否为第一次绘制 */
    private boolean isFirstDraw = true;
    @BindView(R.id.lock_view_hint)
    LockView lockViewHint;
    @BindView(R.id.tv_hint_user)
    TextView tvHintUser;
    @BindView(R.id.lock_view)
    LockView lockView;
    @BindView(R.id.btn_reset_draw)
    Button btnResetDraw;
    @BindView(R.id.ib_back)
    ImageButton ibBack;
    @BindView(R.id.btn_share)
    Button btnShare;
    @BindView(R.id.ly_top_background)
    LinearLayout lyTopBackground;

    /**
     * Listens for the system-dialog close broadcast and finishes the activity only when the
     * broadcast's reason extra is the Home key.
     */
    private BroadcastReceiver homeKeyReceiver = new BroadcastReceiver() {
        String SYSTEM_REASON = "reason";
        String SYSTEM_HOME_KEY = "homekey";

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)) {
                String reason = intent.getStringExtra(SYSTEM_REASON);
                if (TextUtils.equals(reason, SYSTEM_HOME_KEY)) {
                    /* 表示按了home键,程序到了后台 按home键时关闭当前页面 */
                    finish();
                }
            }
        }
    };

    @Override
    protected void initView() {
        /* 设置导航栏所有数据为不可见或者不被点击状态*/
        /* 当前页面背景图片更换 */
        if (getStatusBarHeight() == -1) {
            lyTopBackground.setBackgroundResource(R.drawable.activity_black);
        }


        // Only the back button is used in this header; the share button is hidden.
        ibBack.setVisibility(View.VISIBLE);
        btnShare.setVisibility(View.GONE);
        /* 注册广播 */
        registerReceiver(homeKeyReceiver, new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS));

        // Without this callback onGestureComplete is never called, so no drawing could be
        // accepted.
        lockView.setCallBack(this);

        setTitleText("设置手势密码");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_setguester;
    }

    @OnClick(R.id.btn_reset_draw)
    public void onClick(View view) {
        switch (view.getId()) {
            /* 重新绘制手势密码 */
            case R.id.btn_reset_draw:
                /* 重绘 */
                tvHintUser.setText("请绘制手势密码");
                tvHintUser.setTextColor(ContextCompat.getColor(this, R.color.color_dark_black));

                lockView.reset();
                btnResetDraw.setVisibility(View.GONE);
                // firstGesture is not cleared here; the next accepted first draw overwrites it
                // before any comparison.
                isFirstDraw = true;

                break;
            default:
                break;
        }
    }


    @Override
    public void onGestureComplete(String gesture) {
        // The small hint pad mirrors every drawing, including ones that are rejected.
        lockViewHint.showGesture(gesture);
        /* 第一次绘制 */
        if (isFirstDraw) {
            // The gesture string's length is taken as the point count; a 3-character gesture is
            // rejected and isFirstDraw stays true, so the user stays on the first step.
            if (gesture.length() < 4) {
                ViewAnimUtils.startTranslateAnim(this, tvHintUser);
                tvHintUser.setText("最少需要4个点，请重试");
            } else {
                isFirstDraw = false;
                // The main pad is cleared so the confirmation starts from an empty grid.
                lockView.reset();
                /* 提示再次绘制 */
                tvHintUser.setText("再次绘制");
                btnResetDraw.setVisibility(View.VISIBLE);
                firstGesture = gesture;
            }
        } else {
            // A mismatch leaves isFirstDraw false, so the user can retry the confirmation until it
            // matches or reset is pressed.
            if (gesture.equals(firstGesture)) {
                /* 第二次绘制成功了 */
                Toast.makeText(this, "手势密码设置成功", Toast.LENGTH_LONG).show();
                // The User table is emptied before saving, so afterwards only this user is stored.
                TApplication.getInstance().clearTable(User.class);
                TApplication.getInstance().saveUser(AppConstants.users.get(0));
                PreferenceUtil.putBoolean("isSet", true);
                PreferenceUtil.putBoolean("isHome",false);
                // isSet marks that a gesture exists, and GESTURE_MESSAGE holds the confirmed
                // pattern string.
                PreferenceUtil.putString("GESTURE_MESSAGE", gesture);
                // Result code 400 tells the launching activity that the gesture was set.
                setResult(400);
                finish();
            } else {
                ViewAnimUtils.startTranslateAnim(this, tvHintUser);
                tvHintUser.setText("两次设置的密码不一致");
                tvHintUser.setTextColor(ContextCompat.getColor(this, R.color.color_orange));
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the single registration in initView; the receiver must be unregistered before
        // the activity is gone.
        unregisterReceiver(homeKeyReceiver);

    }
}
