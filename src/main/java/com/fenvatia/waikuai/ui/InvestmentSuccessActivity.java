/*
 * Shows the payment details after an investment and returns the user to the main screen. initView
 * reads the amount, bank text, bank icon and lock day count from the launching intent's extras and
 * fills the views. The investment time is the current time and the end time is tomorrow's date.
 * onClick posts EventBus events so the main screen switches tabs and refreshes, reorders the main
 * activity to the front, sets result code 300 and finishes. The lockDay value read in initView
 * decides in onClick whether the home screen is refreshed.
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
import com.fenvatia.waikuai.fragment.HomeFragment;
import com.fenvatia.waikuai.fragment.MyFragment;
import com.tendcloud.tenddata.TCAgent;

import org.greenrobot.eventbus.EventBus;

/**
 * 投资详情界面
 */
public class InvestmentSuccessActivity extends BaseActivity {

    @BindView(R.id.tv_investment_cash)
    TextView tvInvestmentCash;
    @BindView(R.id.tv_investment_time)
    TextView tvInvestmentTime;
    @BindView(R.id.tv_end_time)
    TextView tvEndTime;
    @BindView(R.id.tv_bank_message)
    TextView tvBankMessage;
    @BindView(R.id.iv_bank_log)
    ImageView ivBankLog;
    @BindView(R.id.ly_top_background)
    LinearLayout lyTopBackground;
    @BindView(R.id.ib_back)
    ImageButton ibBack;

    /**
     * One Intent is created per activity and reused by onClick to start the main screen.
     */
    private Intent intent = new Intent();
    private int lockDay;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_investmentsuccess;
    }

    @Override
    protected void initView() {
        setTitleText("支付详情");

        setupStatusBar();

        // A status bar height of -1 switches the header to the black drawable background.
        if (getStatusBarHeight() == -1) {
           lyTopBackground.setBackgroundResource(R.drawable.activity_black);
        }

        ibBack.setVisibility(View.GONE);
        // getExtras() is dereferenced directly, so this screen must be started with extras;
        // without them initView throws.
        Bundle bundle = getIntent().getExtras();

        //投资金额
        String investmentCash = bundle.getString("INVESTMENT_MONEY");

        //银行信息
        String bankMessage = bundle.getString("BANK_MESSAGE");
        //银行图标
        String bankLog = bundle.getString("BANK_LOG");
        //锁定日
        lockDay = bundle.getInt("LOCK_DAY");

        StringBuilder cash = new StringBuilder();

        // The amount string is appended as is, so a null extra is shown as "null元".
        cash.append(investmentCash).append("元");

        tvInvestmentCash.setText(String.valueOf(cash));
        tvInvestmentTime.setText(AppUtils.getCurrentMonthDayMinute());

        tvEndTime.setText(AppUtils.getTomorrowDate());

        tvBankMessage.setText(bankMessage);

        // The string "-1" in place of an image address selects the local balance icon; any other
        // value is given to Glide to load.
        if ("-1".equals(bankLog)) {
            ivBankLog.setImageResource(R.mipmap.icon_balance_investment);
        } else {
            Glide.with(this).load(bankLog).into(ivBankLog);
        }

    }

    /**
     * 点击事件
     */
    @OnClick({R.id.btn_confirm})
    public void onClick(View view) {
        TCAgent.onEvent(getApplicationContext(), "pay_detail_pages_finish_button", "支付详情页-完成");

        // REORDER_TO_FRONT brings an existing MainFragmentActivity forward instead of stacking a
        // new copy.
        intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        intent.setClass(this, MainFragmentActivity.class);
        //点击完成，跳转到首页,返回我的页面
        EventBus.getDefault().post(new ShowIndexFragment(2));
        //刷新首页界面
        if (lockDay > 0) {
            // The home page is refreshed only when the lock day count is positive; the personal
            // page below is refreshed on every click.
            EventBus.getDefault().post(new HomeFragment());
        }
        //刷新我的界面
        EventBus.getDefault().post(new MyFragment());
        startActivity(intent);
        // Result code 300 is reported back to whatever started this screen for a result.
        setResult(300);
        finish();
    }

}
