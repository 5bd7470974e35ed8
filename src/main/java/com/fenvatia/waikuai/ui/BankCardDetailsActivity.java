/*
 * Shows one bank card and offers to replace or unbind it. initView reads the card entity and a
 * card count from the intent, loads the bank logo with Glide, and hides the unbind button when the
 * count is at most one. Replacing starts ReplaceTheBankCardActivity with request code 600; its
 * result either closes this screen or re-reads the user. Unbinding opens a pay-password dialog
 * with the user and card parameters.
 */
package com.fenvatia.waikuai.ui;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.fenvatia.waikuai.R;
import com.fenvatia.waikuai.util.AppConstants;
import com.fenvatia.waikuai.dialog.PayPasswordViewDialog;
import com.fenvatia.waikuai.entity.BankManagerEntity;
import com.fenvatia.waikuai.entity.User;

public class BankCardDetailsActivity extends BaseActivity {
    @BindView(R.id.iv_bank_log)
    ImageView ivBankLog;
    @BindView(R.id.tv_bank_message)
    TextView tvBankMessage;
    @BindView(R.id.tv_wk_remark)
    TextView tvWkRemark;

    @BindView(R.id.btn_change_bank)
    Button btnChangeBank;
    @BindView(R.id.btn_unwrap_bank)
    Button btnUnwrapBank;
    @BindView(R.id.ly_top_background)
    LinearLayout lyTopBackground;


    private User user;
    private BankManagerEntity bankEntity;
    /**
     * Card count from the "SIZE" extra, defaulting to 0, so a missing extra also hides the unbind
     * button.
     */
    int size;
    private Intent intent;
    @Override
    protected void initView() {
        setTitleText("银行卡详情");
        setupStatusBar();
        if (getStatusBarHeight() == -1){
            lyTopBackground.setBackgroundResource(R.drawable.activity_black);
        }

        size = this.getIntent().getIntExtra("SIZE",0);
        bankEntity = (BankManagerEntity) this.getIntent().getSerializableExtra("BANK_MESSAGE");
        // Without a logged-in user nothing below runs, so intent and user stay null. onClick makes
        // the same check before using them.
        if(AppConstants.users.size() != 0){
            Glide.with(this)
                    .load(bankEntity.getBankLogo())
                    .into(ivBankLog);

            if(size<=1){
                btnUnwrapBank.setVisibility(View.GONE);
            }
            intent = new Intent();
            // Shown as the bank name followed by the card value in brackets.
            tvBankMessage.setText(bankEntity.getBankName()+"("+bankEntity.getBankCard()+")");
            tvWkRemark.setText(bankEntity.getTradeLimit99bill());
            if (AppConstants.users.size() != 0){
                user = AppConstants.users.get(0);
            }
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_bank_card_details;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 600 is the request code used when starting ReplaceTheBankCardActivity. Result 200 is
        // passed on to this screen's caller before closing; 300 only reloads the first user from
        // AppConstants.users.
        if(requestCode == 600){
            switch (resultCode){
                case 200:
                    setResult(200);
                    finish();
                    break;
                case 300:
                    user = AppConstants.users.get(0);
                    break;
            }

        }
    }

    @OnClick({R.id.btn_change_bank, R.id.btn_unwrap_bank})
    public void onClick(View view) {
        if (AppConstants.users.size() != 0){
            switch (view.getId()) {
                case R.id.btn_change_bank:
                    intent.setClass(this,ReplaceTheBankCardActivity.class);
                    intent.putExtra("BANK_MESSAGE",bankEntity);
                    startActivityForResult(intent,600);
                    break;
                case R.id.btn_unwrap_bank:
                    // The query is left unencrypted here and handed to the dialog, which receives
                    // this activity, the mode 1 and a null third argument.
                    StringBuffer params = new StringBuffer();
                    params.append(
                            "user_id=")
                            .append(user.getId())
                            .append(
                                    "&cardId=")
                            .append(bankEntity.getCardId())
                            .append(
                                    "&accessToken=")
                            .append(user.getAccessToken());
                    PayPasswordViewDialog payPasswordDialog = new PayPasswordViewDialog(this, 1, null,params);
                    payPasswordDialog.show();
                    break;
            }

        }
    }
}
