/*
 * Shows the splash screen and then moves on, to the guide on first launch or to the main screen
 * afterwards, sometimes showing a timed advertisement first. initView requests storage and phone
 * permissions, fetches user info when a user id is stored, asks for the ad, and queues message 3
 * three seconds later as a fallback. handleMessage either leaves at once on message 3 or, on
 * message 4 with an ad bundle, shows the ad with an AdCountdown. Both cases cancel tagged network
 * requests and clear the handler's queue. openNextScreen is the common exit: it reads and flips
 * the isFirst preference and finishes the splash.
 */
package com.fenvatia.waikuai.ui;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.RequiresApi;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;

import com.bumptech.glide.Glide;
import com.lzy.okgo.OkGo;
import com.fenvatia.waikuai.R;
import com.fenvatia.waikuai.request.AdRequest;
import com.fenvatia.waikuai.request.UserInfoRequest;
import com.fenvatia.waikuai.util.AppConstants;
import com.fenvatia.waikuai.util.ExceptionLogger;
import com.fenvatia.waikuai.util.PreferenceUtil;
import com.fenvatia.waikuai.entity.ADEntity;
import com.fenvatia.waikuai.entity.User;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

public class WelcomeActivity extends BaseActivity {

    @BindView(R.id.iv_advertisement)
    ImageView ivAdvertisement;
    @BindView(R.id.tv_time_advertisement)
    TextView tvTimeAdvertisement;
    private Handler handler;
    /**
     * Null until an ad is shown, and onClick and onDestroy both cancel it.
     */
    private AdCountdown countdown;
    ADEntity adEntity;
    /**
     * One Intent, created in initView, is reused for every screen this activity starts.
     */
    private Intent intent;

    @Override
    protected void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 3:
                // Cancels the network requests tagged with this activity and clears queued
                // messages, so nothing else reaches this handler before the screen changes.
                OkGo.getInstance().cancelTag(this);
                handler.removeCallbacksAndMessages(null);
                openNextScreen();
                break;
            case 4:
                Bundle bundle = msg.getData();
                // Both branches need a bundle, so a message 4 without one changes nothing on
                // screen.
                if (bundle != null && PreferenceUtil.getBoolean("isFirst", true)) {
                    adEntity = (ADEntity) bundle.getSerializable("AD");
                    openNextScreen();
                } else if (bundle != null) {
                    adEntity = (ADEntity) bundle.getSerializable("AD");
                    tvTimeAdvertisement.setVisibility(View.VISIBLE);
                    Glide.with(WelcomeActivity.this).load(adEntity.getImgurl())
                            .into(ivAdvertisement);
                    // One second is added to the ad's timeout: a timeout of 5 runs the timer for
                    // 6000 ms, and onTick's whole-second division shows a value just under 6000 as
                    // 5s.
                    int timeOut = adEntity.getTimeout() + 1;
                    countdown = new AdCountdown(timeOut * 1000, 1000);
                    countdown.start();
                }
                // In the ad branch, clearing the queue also drops the pending 3-second message, so
                // from then on the countdown or a tap decides when the splash closes.
                OkGo.getInstance().cancelTag(WelcomeActivity.this);
                handler.removeCallbacksAndMessages(null);
                break;
        }
    }


    @Override
    protected void initView() {
        setTitleVisible(false);
        setSwipeBackEnabled(false);
        handler = getHandler();
        intent = new Intent();
        // The permission result is received but not acted on, so the splash continues either way.
        RxPermissions.getInstance(this)
                .request(android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        android.Manifest.permission.READ_EXTERNAL_STORAGE,
                        android.Manifest.permission.CALL_PHONE)
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean granted) throws Exception {
                        onPermissionResult(granted);
                    }

                    public void onPermissionResult(Boolean success) {

                    }
                });
        PreferenceUtil.putBoolean("isHome", true);
        // 0 is the default, so user info is fetched only when a user id has been stored.
        if (PreferenceUtil.getLong("user_id", 0L) != 0L) {
            new UserInfoRequest(handler).fetchUserInfo();
        }

        boolean isFirst = PreferenceUtil.getBoolean("isFirst", true);
        // On first launch the ad is not shown here: the guide opens once it arrives (or after the
        // 3-second fallback) and hands it on to the ad screen after its last page.
        if (isFirst) {
            new AdRequest(this, handler).loadAd();
            // This fallback fires after 3000 ms unless message 4 clears the queue first.
            handler.sendEmptyMessageDelayed(3, 3000);
        } else {
            new AdRequest(this,handler).loadAd();
            // The same 3-second fallback as the first-launch branch, queued through an obtained
            // message.
            Message msg = handler.obtainMessage(3);
            handler.sendMessageDelayed(msg, 3000);

            // The stored user is read on an IO thread, and AppConstants.users is replaced only
            // when a user is found, so a failed lookup keeps the existing list.
            Observable.just(PreferenceUtil.getLong("user_id", 0L))
                    .subscribeOn(Schedulers.io())
                    .subscribe(new Consumer<Long>() {
                        @Override
                        public void accept(Long userId)  {
                            onUserLoaded(userId);
                        }

                        public void onUserLoaded(Long userId) {
                            User currentUser = TApplication.getInstance().getUser(User.class, userId);
                            if (currentUser != null) {
                                AppConstants.users.clear();
                                AppConstants.users.add(currentUser);
                            }
                        }
                    });
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.HONEYCOMB)
    @Override
    protected int getLayoutId() {
        // Hides the navigation bar and the status bar each time the layout id is requested.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);//隐藏状态栏
        return R.layout.activity_welcome;
    }

    @OnClick({R.id.iv_advertisement, R.id.tv_time_advertisement})
    public void onClick(View view) {
        try {
            switch (view.getId()) {
                case R.id.iv_advertisement:
                    // Tapping the ad opens its link in the web view with isOpenMainActivity set
                    // true and swipe back off, then finishes the splash.
                    intent.setClass(this, ProgressWebViewActivity.class);
                    intent.putExtra("title", "活动详情");
                    intent.putExtra("url", adEntity.getLinkurl());
                    intent.putExtra("isOpenMainActivity", true);
                    intent.putExtra("isSwipeBackEnabled", false);
                    startActivity(intent);
                    finish();
                    break;
                case R.id.tv_time_advertisement:
                    openNextScreen();
                    break;
            }
            // Runs after either branch so the countdown cannot fire onFinish and open a second
            // screen. If no ad has been shown, countdown or adEntity is null, and the resulting
            // exception is caught and logged.
            countdown.cancel();
        } catch (Exception e) {
            ExceptionLogger.log(e);
        }
    }

    /**
     * 广告倒计时：每次回调刷新跳过按钮上的剩余秒数，结束后进入下一页。
     */
    class AdCountdown extends CountDownTimer {
        public AdCountdown(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            // The null check skips navigation once the view binding has cleared the field on
            // unbind.
            if (tvTimeAdvertisement != null) {
                tvTimeAdvertisement.setText(R.string.skip);
                openNextScreen();
            }
        }

        @Override
        public void onTick(long millisUntilFinished) {
            if (tvTimeAdvertisement != null) {
                // Integer division drops the fraction, so 4500 ms shows as 4s.
                tvTimeAdvertisement.setText(String.valueOf(millisUntilFinished / 1000) + "s 跳过");
            }
        }
    }

    /**
     * Opens the next screen and finishes this one, so back does not return to the splash.
     */
    private void openNextScreen() {
        boolean isFirst = PreferenceUtil.getBoolean("isFirst", true);
        // Flipping isFirst before starting the guide makes later launches go straight to the main
        // screen.
        if (isFirst) {
            PreferenceUtil.putBoolean("isFirst", false);
            intent.setClass(this, GuideActivity.class);
            intent.putExtra("AD", adEntity);
        } else {
            intent.setClass(this, MainFragmentActivity.class);
        }
        startActivity(intent);
        finish();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // JPush's pause and resume calls follow the activity lifecycle here.
        JPushInterface.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        JPushInterface.onResume(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops onTick and onFinish from running after the activity is destroyed.
        if (countdown != null) {
            countdown.cancel();
        }
    }
}
