/*
 * Shows the logged-in user's bank cards, or a no-card layout with add buttons when the user has
 * none. initView creates one empty list, hands it to the adapter and to BankCardListRequest, then
 * calls refreshBankCards. That method asks for the list only when the user's card count is above
 * zero. A BankManagerEntity posted on EventBus rereads the first user and refreshes. Tapping a
 * card opens its details screen with the card, the list size and its position.
 */
package com.fenvatia.waikuai.ui;

import android.os.Bundle;
import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnItemClick;

import com.fenvatia.waikuai.R;
import com.fenvatia.waikuai.request.BankCardListRequest;
import com.fenvatia.waikuai.adapter.MyBankCardAdapter;
import com.fenvatia.waikuai.util.AppConstants;
import com.fenvatia.waikuai.util.CipherUtil;
import com.fenvatia.waikuai.entity.BankManagerEntity;
import com.fenvatia.waikuai.entity.User;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MyBankCardActivity extends BaseActivity {

    @BindView(R.id.btn_share)
    Button btnShare;
    @BindView(R.id.tv_real_name_message)
    TextView tvRealNameMessage;
    @BindView(R.id.tv_real_message)
    TextView tvRealMessage;
    @BindView(R.id.ly_have_bank)
    LinearLayout lyHaveBank;
    @BindView(R.id.ry_no_bank)
    LinearLayout ryNoBank;
    @BindView(R.id.lv_my_bank)
    ListView lvMyBank;
    @BindView(R.id.ly_top_background)
    LinearLayout lyTopBackground;

    private Handler handler;
    MyBankCardAdapter bankCardAdapter;
    /**
     * The same list instance is given to the adapter and to the request.
     */
    private ArrayList<BankManagerEntity> bankCards;
    private BankCardListRequest bankCardRequest;
    /**
     * First entry of AppConstants.users. It is set in initView only when a user exists, and reread
     * on refresh events and on result 300 of request 600.
     */
    private User currentUser;

    /**
     * Picks the layout from getBankCardNums. Above zero, the list layout shows and the encrypted
     * "user_id=..&accessToken=.." request is sent. Zero or less shows the no-card layout and sends
     * nothing, so a count of 0 never reaches the network.
     */
    private void refreshBankCards(){
        if (currentUser.getBankCardNums() > 0){
            lyHaveBank.setVisibility(View.VISIBLE);
            ryNoBank.setVisibility(View.GONE);
            StringBuilder builder = new StringBuilder();
            builder.append("user_id=").append(currentUser.getId()).append("&");
            builder.append("accessToken=").append(currentUser.getAccessToken());
            String encrypt = CipherUtil.encrypt(String.valueOf(builder));
            bankCardRequest.loadCardList(encrypt);
        } else {
            lyHaveBank.setVisibility(View.GONE);
            ryNoBank.setVisibility(View.VISIBLE);
        }
    }

    @OnItemClick(R.id.lv_my_bank)
    public void onItemClick(int position) {
        intent.setClass(MyBankCardActivity.this, BankCardDetailsActivity.class);
        intent.putExtra("BANK_MESSAGE", bankCards.get(position));
        intent.putExtra("SIZE", bankCards.size());
        intent.putExtra("POSITION", position);
        startActivity(intent);
    }
    @Override
    protected void initView() {
        setTitleText("我的银行卡");
        setupStatusBar();
        if (getStatusBarHeight() == -1){
            lyTopBackground.setBackgroundResource(R.drawable.activity_black);
        }
        btnShare.setText("银行限额");
        btnShare.setVisibility(View.VISIBLE);
        handler = getHandler();
        bankCardAdapter = new MyBankCardAdapter(this);
        bankCards = new ArrayList<>();
        bankCardAdapter.setData(bankCards);
        lvMyBank.setAdapter(bankCardAdapter);
        // With no logged-in user, no request is made and both name lines keep their layout text.
        if (AppConstants.users.size() != 0){
            currentUser = AppConstants.users.get(0);
            bankCardRequest = new BankCardListRequest(this, bankCardAdapter, bankCards);
            refreshBankCards();

            tvRealMessage.setText(currentUser.getRealName()+"("+currentUser.getCertNo()+")");
            tvRealNameMessage.setText(currentUser.getRealName()+"("+currentUser.getCertNo()+")");
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_bank_card;
    }

    /**
     * One Intent is reused for every launch. setClass retargets it, and extras put for the details
     * screen stay on it for later launches.
     */
    private Intent intent = new Intent();

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // Request 600 with result 300 only rereads the user. refreshBankCards is not called
            // here, so the layout keeps its state until the next event.
            case 600:
                switch (resultCode) {
                    case 300:
                        currentUser = AppConstants.users.get(0);
                        break;
                }
                break;
        }
    }

    @OnClick({R.id.btn_add_bank, R.id.btn_share, R.id.btn_add_second_bank})
    public void onClick(View view){
        switch (view.getId()) {
            case R.id.btn_add_bank:
            // Both add buttons open AddBankCardActivity; the top-bar button, relabelled in
            // initView, opens BankQuotaActivity.
            case R.id.btn_add_second_bank:
                intent.setClass(this, AddBankCardActivity.class);
                startActivity(intent);
                break;
            case R.id.btn_share:
                intent.setClass(this, BankQuotaActivity.class);
                startActivity(intent);
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(BankManagerEntity event){
        currentUser = AppConstants.users.get(0);
        refreshBankCards();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so onMessageEvent reacts only while the
        // activity exists.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
