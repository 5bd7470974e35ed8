/*
 * Displays one trade record read from the intent under RECORD_ENTITY. Trade type "1" sets purchase
 * labels, and any other type sets withdrawal labels. The trade status then decides coloring and
 * which rows show: "-1" and "0" color the status orange, and "-1" also hides the finish time and,
 * for purchases, shows the remark row. Shared fields are filled last, the bank logo loads through
 * Glide, and the copy button puts the serial number on the clipboard.
 */
package com.fenvatia.waikuai.ui;

import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.fenvatia.waikuai.R;
import com.fenvatia.waikuai.util.AppUtils;
import com.fenvatia.waikuai.util.ToastUtil;
import com.fenvatia.waikuai.entity.RecordEntity;

public class TradingRecordDetailsActivity extends BaseActivity {


    @BindView(R.id.ly_top_background)
    RelativeLayout lyTopBackground;
    @BindView(R.id.tv_mode_name)
    AppCompatTextView tvModeName;
    @BindView(R.id.tv_money_name)
    AppCompatTextView tvMoneyName;
    @BindView(R.id.tv_start_time_name)
    AppCompatTextView tvStartTimeName;
    @BindView(R.id.tv_end_time_name)
    AppCompatTextView tvEndTimeName;
    @BindView(R.id.tv_bank_name)
    AppCompatTextView tvBankName;
    @BindView(R.id.tv_bank)
    AppCompatTextView tvBank;
    @BindView(R.id.tv_serial_number)
    AppCompatTextView tvSerialNumber;
    @BindView(R.id.iv_bank_log)
    AppCompatImageView ivBankLog;
    @BindView(R.id.tv_mode)
    AppCompatTextView tvMode;
    @BindView(R.id.tv_money)
    AppCompatTextView tvMoney;
    @BindView(R.id.tv_start_time)
    AppCompatTextView tvStartTime;
    @BindView(R.id.tv_end_time)
    AppCompatTextView tvEndTime;
    @BindView(R.id.tv_free)
    AppCompatTextView tvFree;
    @BindView(R.id.tv_free_name)
    AppCompatTextView tvFreeName;
    @BindView(R.id.tv_investment_buy)
    AppCompatTextView tvInvestmentBuy;
    @BindView(R.id.tv_investment_buy_name)
    AppCompatTextView tvInvestmentBuyName;

    @Override
    protected void initView() {
        setupStatusBar();
        if (getStatusBarHeight() == -1) {
            lyTopBackground.setBackgroundResource(R.drawable.activity_black);
        }
        // The extras bundle and the RECORD_ENTITY entry must both be present; otherwise the calls
        // on recordEntity below throw NullPointerException.
        RecordEntity recordEntity = (RecordEntity) getIntent().getExtras().getSerializable("RECORD_ENTITY");
        // equals is called on the record's value, so a null trade type throws. "1" selects
        // purchase labels, and every other value selects withdrawal labels.
        if (recordEntity.getTradeType().equals("1")) {
            setTitleText("购买详情");
            tvModeName.setText("交易状态");
            tvMoneyName.setText("购买金额");
            tvStartTimeName.setText("购买时间");
            tvEndTimeName.setText("计息时间");
            tvBankName.setText("支付方式");
            // The remark text is set here, but whether its row is visible is decided later by the
            // status check.
            tvInvestmentBuy.setText(recordEntity.getTradeInfo().getRemark());
            tvFree.setVisibility(View.GONE);
            tvFreeName.setVisibility(View.GONE);
        } else {
            setTitleText("提现详情");
            tvModeName.setText("提现状态");
            tvMoneyName.setText("提现金额");
            tvFreeName.setText("提现费用");
            tvStartTimeName.setText("提现时间");
            tvEndTimeName.setText("到账时间");
            tvBankName.setText("提现银行");
            // The fee must parse as a double. A value above zero, for example "2.00", is shown as
            // it is, while "0" or a negative value shows the free text.
            if (Double.parseDouble(recordEntity.getTradeInfo().getTradeFee()) > 0) {
                tvFree.setText(recordEntity.getTradeInfo().getTradeFee());
            } else {
                tvFree.setText("免费");
            }
        }

        if (recordEntity.getTradeStatus().equals("-1") || recordEntity.getTradeStatus().equals("0")) {
            tvMode.setTextColor(ContextCompat.getColor(this, R.color.color_orange));
        }
        // For status "-1" the finish-time row is hidden, although its text is still filled below.
        if (recordEntity.getTradeStatus().equals("-1")) {
            tvEndTimeName.setVisibility(View.GONE);
            tvEndTime.setVisibility(View.GONE);
            if (recordEntity.getTradeType().equals("1")) {
                tvInvestmentBuy.setVisibility(View.VISIBLE);
                tvInvestmentBuyName.setVisibility(View.VISIBLE);
            }
        }
        // These fields are filled for both trade types after the type-specific labels are set.
        tvMode.setText(recordEntity.getTradeStatusName());
        tvMoney.setText(recordEntity.getTradeMoney() + "元");
        tvStartTime.setText(recordEntity.getTradeTime());
        tvEndTime.setText(recordEntity.getTradeInfo().getFinishTime());
        tvBank.setText(recordEntity.getTradeInfo().getBankName());
        tvSerialNumber.setText(recordEntity.getTradeInfo().getTradeNo());
        // Glide loads the bank logo asynchronously into ivBankLog, tied to this activity's
        // lifecycle.
        Glide.with(this).load(recordEntity.getTradeInfo().getBankLogo()).into(ivBankLog);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_trading_record_details;
    }


    @OnClick(R.id.btn_copy)
    public void onViewClicked() {
        // Copies the serial number exactly as shown in tvSerialNumber.
        AppUtils.copyToClipboard(tvSerialNumber.getText().toString(), this);
        ToastUtil.showLong(this, "复制成功");
    }
}
