/*
 * Lets a user set a gesture password by drawing it twice on lockView. A first drawing of at least
 * 4 characters is saved under GESTURE_MESSAGE, and the screen switches to confirmation. A second
 * drawing equal to the saved one sets the isSet and isHome preferences and leaves the screen; the
 * reset button starts over. The skip button leaves without setting those flags, and both exits
 * pick their destination by whether an extra under AppConstants.typeKey was supplied.
 */
package com.fenvatia.waikuai.ui;

import android.content.Intent;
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
import com.fenvatia.waikuai.entity.ShowIndexFragment;
import com.fenvatia.waikuai.view.LockView;

import org.greenrobot.eventbus.EventBus;

/**
 * 设置手势密码页面
 */
public class RegisterGestureActivity extends BaseActivity implements LockView.GestureCallback {

    /**
     * Reused for both exits; the target class is set again on each use.
     */
    private Intent intent = new Intent();
    private String type;                        //为空时跳转我的任务，否则跳转主页
    private boolean isFirstDraw = true;    //判断是否是第一次绘制手势
    @BindView(R.id.ly_top_background)
    LinearLayout lyTopBackground;
    @BindView(R.id.ib_back)
    ImageButton ibBack;
    @BindView(R.id.btn_reset_draw)
    Button btnResetDraw;
    @BindView(R.id.btn_share)
    Button btnShare;

    @BindView(R.id.tv_hint_user)
    TextView tvHintUser;
    @BindView(R.id.lock_view)
    LockView lockView;
    @BindView(R.id.lock_view_hint)
    LockView lockViewHint;


    /**
     * 初始化控件
     */
    @Override
    protected void initView() {
        setupStatusBar();
        setBackButtonVisible(false);
        if (getStatusBarHeight() == -1) {
            lyTopBackground.setBackgroundResource(R.drawable.activity_black);
        }
        // Null when the launching intent carries no such extra.
        type = getIntent().getStringExtra(AppConstants.typeKey);
        lockView.setCallBack(this);
        ibBack.setVisibility(View.GONE);
        btnShare.setText("跳过");
        setTitleText("设置手势密码");
    }

    /**
     * 返回布局资源
     *
     * @return 布局资源id
     */
    @Override
    protected int getLayoutId() {
        return R.layout.activity_setguester;
    }


    /**
     * 返回按钮点击逻辑
     */
    @Override
    public void onBackPressed() {
    }

    @OnClick({R.id.btn_reset_draw, R.id.btn_share})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_share:
                // Skipping leaves GESTURE_MESSAGE as any earlier first drawing wrote it, but sets
                // neither isSet nor isHome.
                if(type == null) {
                    intent.setClass(this, MyTaskActivity.class);
                } else {
                    intent.setClass(this, MainFragmentActivity.class);
                    // REORDER_TO_FRONT brings an existing MainFragmentActivity forward instead of
                    // stacking a new one, and the ShowIndexFragment(0) event is posted for its
                    // subscribers.
                    intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                    EventBus.getDefault().post(new ShowIndexFragment(0));
                }
                startActivity(intent);
                finish();
                break;
            case R.id.btn_reset_draw:
                btnResetDraw.setVisibility(View.GONE);
                // Returns to the first-draw state; the saved GESTURE_MESSAGE stays until the next
                // accepted first drawing overwrites it.
                lockView.reset();
                isFirstDraw = true;
                break;
        }
    }

    @Override
    public void onGestureComplete(String gesture) {
        // The hint view mirrors every completed gesture, including rejected ones.
        lockViewHint.showGesture(gesture);
        if (isFirstDraw) {
            // A 3 character gesture is rejected with a translate animation and the screen stays in
            // first-draw mode; a 4 character one is accepted.
            if (gesture.length() < 4) {
                ViewAnimUtils.startTranslateAnim(this, tvHintUser);
                tvHintUser.setText("最少需要4个点，请重试");
            } else {
                isFirstDraw = false;
                tvHintUser.setText("再次绘制");
                btnResetDraw.setVisibility(View.VISIBLE);
                PreferenceUtil.putString("GESTURE_MESSAGE", gesture);
            }
        } else {
            // Compares against the stored preference rather than a field, so confirmation uses
            // whatever the first drawing saved; a mismatch keeps the screen in confirmation mode.
            if (gesture.equals((PreferenceUtil.getString("GESTURE_MESSAGE", "")))) {
                PreferenceUtil.putBoolean("isSet", true); //是否设置了手势密码
                PreferenceUtil.putBoolean("isHome", false);        //标记其首次没有打开首页
                Toast.makeText(this, "手势密码设置成功", Toast.LENGTH_LONG).show();
                if(type == null) {
                    intent.setClass(this, MyTaskActivity.class);
                } else {
                    intent.setClass(this, MainFragmentActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                    EventBus.getDefault().post(new ShowIndexFragment(0));
                }
                startActivity(intent);
                finish();
            } else {
                tvHintUser.setText("两次设置的密码不一致");
            }
        }
    }
}
