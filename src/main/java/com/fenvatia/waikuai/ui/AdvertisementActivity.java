/*
 * A full-screen ad shown before the main screen. It reads an ADEntity from the "AD" extra; without
 * one it goes straight to MainFragmentActivity. Otherwise a SkipTimer counts down, updates the
 * skip label each second and opens the main screen when it ends. Tapping the label skips to the
 * main screen, and tapping the image opens the ad link in ProgressWebViewActivity. Back presses
 * are ignored.
 */
package com.fenvatia.waikuai.ui;

import android.content.Intent;
import android.os.CountDownTimer;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.fenvatia.waikuai.R;
import com.fenvatia.waikuai.entity.ADEntity;

public class AdvertisementActivity extends BaseActivity {

    @BindView(R.id.iv_advertisement)
    ImageView ivAdvertisement;
    @BindView(R.id.tv_time_advertisement)
    TextView tvTimeAdvertisement;
    private Intent intent;
    ADEntity advertisement;

    private SkipTimer skipTimer;

    @Override
    protected void initView() {
        setupStatusBar();

        setTitleVisible(false);
        setSwipeBackEnabled(false);
        intent = new Intent();

        // Without an ad the main screen opens at once, as the guide does.
        advertisement = (ADEntity) getIntent().getSerializableExtra("AD");
        if (advertisement == null) {
            intent.setClass(this, MainFragmentActivity.class);
            startActivity(intent);
            finish();
            return;
        }
        // For a timeout of 3 the timer runs 4000 ms. onTick shows the remaining milliseconds
        // divided by 1000, so the label counts down from about the timeout.
        skipTimer = new SkipTimer((advertisement.getTimeout() + 1) * 1000, 1000);
        skipTimer.start();
        tvTimeAdvertisement.setVisibility(View.VISIBLE);
        StringBuilder builder = new StringBuilder();
        builder.append(advertisement.getTimeout()).append("s 跳过");
        tvTimeAdvertisement.setText(String.valueOf(builder));
        // Until the image loads, the welcome image is shown as a placeholder.
        Glide.with(this).load(advertisement.getImgurl()).placeholder(R.mipmap.welcome).into(ivAdvertisement);
    }

    @Override
    protected int getLayoutId() {
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        return R.layout.activity_advertisement;
    }

    @OnClick({R.id.tv_time_advertisement, R.id.iv_advertisement})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_time_advertisement:
                //跳转到MainFragmentActivity
                intent.setClass(this, MainFragmentActivity.class);
                startActivity(intent);
                break;
            case R.id.iv_advertisement:
                //跳转到ProgressWebViewActivity
                intent.setClass(this, ProgressWebViewActivity.class);
                intent.putExtra("title", "活动详情");
                intent.putExtra("url", advertisement.getLinkurl());
                intent.putExtra("isOpenMainActivity", true);//打开首页
                intent.putExtra("isSwipeBackEnabled", false);
                startActivity(intent);
                break;
        }
        // Cancelling before finish stops onFinish from opening the main screen a second time.
        skipTimer.cancel();
        finish();
    }


    /**
     * Left empty, so back does nothing; the user must wait for the timer or tap.
     */
    @Override
    public void onBackPressed() {

    }


    class SkipTimer extends CountDownTimer {

        public SkipTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            // After unbind the label is null, so a late onFinish neither navigates nor finishes.
            if (tvTimeAdvertisement != null) {
                tvTimeAdvertisement.setText(R.string.skip);

                intent.setClass(AdvertisementActivity.this, MainFragmentActivity.class);
                AdvertisementActivity.this.startActivity(intent);

                AdvertisementActivity.this.finish();
            }
        }

        @Override
        public void onTick(long millisUntilFinished) {
            if (tvTimeAdvertisement != null) {
                StringBuilder builder = new StringBuilder();
                builder.append(String.valueOf(millisUntilFinished / 1000)).append("s 跳过");

                tvTimeAdvertisement.setText(String.valueOf(builder));
            }

        }
    }
}
