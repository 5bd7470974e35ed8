/*
 * Supplies the shared screen lifecycle. onCreate sets the layout, binds views, prepares swipe-back
 * and calls the subclass's initView, then creates the token checker and starts watching for the
 * home key. Pressing home or turning the screen off records a time and sets the "isHome"
 * preference when a gesture lock is set. onResume then either starts GesturesActivity or clears
 * that flag and checks the login token. Message 15 on the shared handler, which the token checker
 * receives, brings up the single-login dialog with the message text.
 */
package com.fenvatia.waikuai.ui;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.jude.swipbackhelper.SwipeBackHelper;
import com.jude.swipbackhelper.SwipeBackPage;
import com.lzy.okgo.OkGo;
import com.qiyukf.unicorn.api.Unicorn;
import com.fenvatia.waikuai.R;
import com.fenvatia.waikuai.request.CheckTokenRequest;
import com.fenvatia.waikuai.util.AppConstants;
import com.fenvatia.waikuai.util.AppExit;
import com.fenvatia.waikuai.util.AppUtils;
import com.fenvatia.waikuai.util.CipherUtil;
import com.fenvatia.waikuai.util.HomeKeyWatcher;
import com.fenvatia.waikuai.util.NetworkChecker;
import com.fenvatia.waikuai.util.NotchChecker;
import com.fenvatia.waikuai.util.PreferenceUtil;
import com.fenvatia.waikuai.dialog.SinglePointLoginDailog;
import com.fenvatia.waikuai.entity.User;
import com.zhy.autolayout.AutoLayoutActivity;

import java.lang.ref.WeakReference;

/**
 * Base for screens. Subclasses supply the layout and initView. The base adds the title, back
 * button, swipe-back, the gesture lock on resume and the login-expiry dialog.
 */
public abstract class BaseActivity extends AutoLayoutActivity implements HomeKeyWatcher.OnHomeKeyListener {

    @BindView(R.id.tv_title)
    TextView mTvTitle;

    @BindView(R.id.ib_back)
    View mIbBack;

    private Unbinder unbinder;
    private SwipeBackPage swipeBackPage;
    private HomeKeyWatcher homeKeyWatcher;
    private Intent gestureIntent;
    /**
     * Null until home or screen-off is seen while a gesture lock is set; checkLockScreen tests it
     * against one minute.
     */
    private Long lastActiveTime;
    //验证登录是否过期
    private CheckTokenRequest checkTokenRequest;
    SinglePointLoginDailog loginDialog;
    /**
     * Built with the field, before onCreate, so getHandler already works inside initView.
     */
    private Handler handler = new ActivityHandler(this);

    /**
     * Stays -100 until setupStatusBar runs on KitKat or later. It then holds the value
     * NotchChecker.styleStatusBar returns, and subclasses test it for -1.
     */
    int statusBarHeight = -100;
    /**
     * 恢复页面时是否校验登录状态；默认校验
     */
    public boolean lockEnabled = true;
    /**
     * 是否允许弹出手势锁
     */
    private boolean gestureAllowed = true;

    /**
     * Static and holding only a weak reference, so queued messages do not keep a finished activity
     * in memory. Messages arriving after it is collected are dropped.
     */
    private static class ActivityHandler extends Handler {
        private final WeakReference<BaseActivity> activityRef;

        public ActivityHandler(BaseActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (activityRef.get() != null) {
                BaseActivity activity = activityRef.get();
                activity.handleMessage(msg);
            }

        }
    }

    /**
     * Subclasses override this and call super to keep case 15. The dialog is made once and reused,
     * and the tips from msg.obj are only shown when it is not already visible, so repeated
     * messages do not stack dialogs.
     */
    protected void handleMessage(Message msg) {
        switch (msg.what) {
            case 15:
                String tips = (String) msg.obj;
                if (loginDialog == null) {
                    loginDialog = new SinglePointLoginDailog(this, R.style.CustomDialog);
                }

                if (!loginDialog.isShowing()) {
                    loginDialog.showContent(tips);
                }
                break;
        }
    }

    protected void setTitleText(String title) {
        // Does nothing when the title view is not bound.
        if (mTvTitle != null) {
            mTvTitle.setText(title);
        }
    }

    protected void setTitleVisible(boolean visible) {
        // Unlike setTitleText this has no null check, so it needs a bound title view.
        mTvTitle.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    protected void setBackButtonVisible(boolean visible) {
        mIbBack.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setSwipeBackEnabled(boolean enabled) {
        // swipeBackPage is set in onCreate before initView, so this can be called from initView
        // onward.
        this.swipeBackPage.setSwipeBackEnable(enabled);
    }

    protected abstract int getLayoutId();

    protected abstract void initView();

    protected void setupStatusBar() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            statusBarHeight = NotchChecker.styleStatusBar(this, true);
        }
    }

    public void setLockEnabled(boolean lockEnabled) {
        this.lockEnabled = lockEnabled;
    }


    public void setGestureAllowed(boolean gestureAllowed) {
        this.gestureAllowed = gestureAllowed;
    }

    public int getStatusBarHeight(){
        return statusBarHeight;
    }
    @Override
    public void onScreenOff() {
        // Records nothing unless the "isSet" preference is true.
        boolean isLockEnable = PreferenceUtil.getBoolean("isSet", false);
        if (isLockEnable) {
            lastActiveTime = System.currentTimeMillis();
            PreferenceUtil.putBoolean("isHome", true);//手机锁屏也生效
        }
    }

    @Override
    public void onHomePressed() {
        // Unlike onScreenOff, this also calls Unicorn.toggleNotification(true) before the same
        // lock bookkeeping.
        Unicorn.toggleNotification(true);
        boolean isLockEnable = PreferenceUtil.getBoolean("isSet", false);
        if (isLockEnable) {
            lastActiveTime = System.currentTimeMillis();
            PreferenceUtil.putBoolean("isHome", true);
        }
    }

    /**
     * 判断手势密码锁
     */
    public void checkLockScreen() {
        //如果手势密码锁唤醒
        if (AppConstants.users.size() != 0 && PreferenceUtil.getBoolean("isSet", false) && PreferenceUtil.getBoolean("isHome", false) && gestureAllowed && AppUtils.isOneMinutePassed(lastActiveTime)) {
            // All five conditions hold here: a user is logged in, a lock is set, the app went
            // home, gestures are allowed and a minute has passed. The same intent object is reused
            // for each launch, and this branch runs no token check.
            gestureIntent.setClass(this, GesturesActivity.class);
            gestureIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(gestureIntent);
        } else {
            //未超过时限则重置isHome
            if (AppConstants.users.size() != 0 && PreferenceUtil.getBoolean("isSet", false) && PreferenceUtil.getBoolean("isHome", false) && gestureAllowed && !AppUtils.isOneMinutePassed(lastActiveTime)) {
                PreferenceUtil.putBoolean("isHome", false);
            }
            syncUserState(lockEnabled);
        }
    }

    /**
     * 同步用户状态
     */
    public void syncUserState(boolean enabled) {
        // Skipped when no user is logged in or the caller passes false; onResume passes
        // lockEnabled.
        if (AppConstants.users.size() != 0 && enabled) {
            User user = AppConstants.users.get(0);
            String params = CipherUtil.encrypt(
                    "user_id="
                            + user.getId()
                            + "&accessToken="
                            + user.getAccessToken());
            // checkTokenRequest is created in onCreate after initView, so this must not be called from
            // initView.
            checkTokenRequest.checkToken(params);
        }
    }

    public Handler getHandler() {
        return handler;
    }

    @OnClick(R.id.ib_back)
    public void onBackClick() {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is set before binding, and binding comes before initView, so @BindView fields
        // are set when initView runs.
        setContentView(getLayoutId());
        AppExit.register(this);
        unbinder = ButterKnife.bind(this);
        // The toast is only a warning, and setup continues without a network.
        if (!NetworkChecker.isNetworkAvailable(this)) {
            Toast.makeText(this, "服务器喝咖啡去了,请稍后重试~", Toast.LENGTH_LONG).show();
        }
        // Created before initView; checkLockScreen reuses it for each gesture launch.
        gestureIntent = new Intent();
        setupSwipeBack();
        initView();
        // Created after initView. The handler itself is a field, so subclasses may call getHandler
        // inside initView.
        checkTokenRequest = new CheckTokenRequest(this, handler);
        // This activity is the listener, so onHomePressed and onScreenOff fire from here on until
        // onDestroy stops the watcher.
        homeKeyWatcher = new HomeKeyWatcher(this);
        homeKeyWatcher.startWatching(this);
    }

    private void setupSwipeBack() {
        overridePendingTransition(R.anim.slide_in_right, 0);
        SwipeBackHelper.onCreate(this);
        this.swipeBackPage = SwipeBackHelper.getCurrentPage(this);
        this.swipeBackPage.setSwipeBackEnable(true).setSwipeSensitivity(0.5F).setSwipeRelateEnable(true).setSwipeRelateOffset(300);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // After unbind the bound view fields are null, which subclass handlers can test for.
        unbinder.unbind();
        homeKeyWatcher.stopWatching();
        SwipeBackHelper.onDestroy(this);
        AppExit.unregister(this);
        // Cancels OkGo requests tagged with this activity. The handler is then emptied so no
        // queued message reaches handleMessage after destruction.
        OkGo.getInstance().cancelTag(this);
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Sets the exit animation to slide out to the right, matching the slide-in set in
        // setupSwipeBack.
        overridePendingTransition(0, R.anim.slide_out_right);
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        SwipeBackHelper.onPostCreate(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to the screen, including the first after onCreate, when
        // checkTokenRequest already exists.
        checkLockScreen();
    }
}
