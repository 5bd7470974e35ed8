/*
 * Shows the result screen after a withdrawal. It reads the amount, fee, bank text, bank icon
 * source and free-withdrawal count from the launching intent's extras, fills the bound views, and
 * derives an expected arrival date from the current time. Both bound buttons end in onClick, which
 * posts two EventBus events, brings MainFragmentActivity forward, sets result 300 and finishes.
 * intent is created in initView, so onClick depends on initView having run first.
 */
package com.fenvatia.waikuai.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.fenvatia.waikuai.R;
import com.fenvatia.waikuai.util.AppUtils;
import com.fenvatia.waikuai.entity.ShowIndexFragment;
import com.fenvatia.waikuai.fragment.MyFragment;

import org.greenrobot.eventbus.EventBus;

/**
 * 提现成功页面封装类
 */
public class WithdrawSucceedActivity extends BaseActivity {

    @BindView(R.id.tv_withdraw_time)
    TextView tvWithdrawTime;
    @BindView(R.id.tv_bank_message)
    TextView tvBankMessage;
    @BindView(R.id.iv_bank_log)
    ImageView ivBankLog;
    @BindView(R.id.tv_withdraw_cash)
    TextView tvWithdrawCash;
    @BindView(R.id.tv_withdraw_free)
    TextView tvWithdrawFree;
    @BindView(R.id.tv_end_time)
    TextView tvEndTime;
    @BindView(R.id.ly_top_background)
    LinearLayout lyTopBackground;
    @BindView(R.id.ib_back)
    ImageButton ibBack;
    private Intent intent;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_withdrawsucces;
    }

    @Override
    protected void initView() {
        setTitleText("提现详情");
        setupStatusBar();
        // When getStatusBarHeight reports -1, the top area gets the solid activity_black
        // background.
        if (getStatusBarHeight() == -1) {
            lyTopBackground.setBackgroundResource(R.drawable.activity_black);
        }
        // The back button is hidden and swipe-back is turned off, so btn_confirm is the on-screen
        // way to leave this page.
        ibBack.setVisibility(View.GONE);
        setSwipeBackEnabled(false);

        intent = new Intent();
        //获取数据
        Bundle bundle = getIntent().getExtras();
        // getInt gives 0 for a missing key, which takes the fee branch below.
        int freeCashTimes = bundle.getInt("FREE_CASH_TIMES");//免费提现次数
        String withdrawMoney = bundle.getString("WITHDRAW_MONEY");
        String bankLog = bundle.getString("BANK_LOG");
        String freeRate = bundle.getString("FREE_RATE"); //手续费
        String bankMessage = bundle.getString("BANK_MESSAGE");

        tvWithdrawCash.setText(withdrawMoney + "元");
        // A count of 0 or less shows the fee, for example "2元"; a count of 3 shows "免费".
        if(freeCashTimes <= 0){
            tvWithdrawFree.setText(freeRate+"元");
        }else {
            tvWithdrawFree.setText("免费");
        }

        tvBankMessage.setText(bankMessage);

        //设置银行图标
        Glide.with(WithdrawSucceedActivity.this)
                .load(bankLog)
                .into(ivBankLog);

        //预计到账时间日期
        String time = AppUtils.getCurrentHHmm();
        // The digits from getCurrentHHmm are compared as a number, so "2015" gives 2015 and picks
        // tomorrow's date, while "1959" picks today's; a non-numeric string would throw
        // NumberFormatException.
        int hhmm = Integer.parseInt(time);
        if (hhmm >= 2000){
            String date = AppUtils.getTomorrowDate();
            tvEndTime.setText(date);
        }else {
            String date = AppUtils.getCurrentDate();
            tvEndTime.setText(date);
        }
        //设置今天的时间
        tvWithdrawTime.setText(AppUtils.getCurrentMonthDayTime());
    }

    @OnClick({R.id.ib_back, R.id.btn_confirm})
    public void onClick(View view) {
        //跳转到我的界面
        intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        intent.setClass(WithdrawSucceedActivity.this, MainFragmentActivity.class);
        // Both events are posted before startActivity, so subscribers that are already registered
        // receive them before the main screen resumes.
        EventBus.getDefault().post(new ShowIndexFragment(2));
        EventBus.getDefault().post(new MyFragment());
        startActivity(intent);
        // An activity that started this one for a result receives code 300 when this one finishes.
        setResult(300);
        finish();
    }
}
