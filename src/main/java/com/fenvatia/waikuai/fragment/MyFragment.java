/*
 * Shows the signed-in user's account summary (name, membership badge, avatar and balance and
 * income figures) and routes taps to the account's other screens. Data comes from the first entry
 * of AppConstants.users: initView and onHiddenChanged render it through refreshUserInfo, and
 * initView and pull-to-refresh send an encrypted account request built from that user's id and
 * access token. onMessage case 23 takes an AccountEntity from the message bundle, writes its
 * figures back onto the shared user object and redraws them, so every display path ends in
 * showAccountAmounts. EventBus stays registered from onCreate to onDestroy and delivers refresh
 * and avatar-bitmap events on the main thread. The account load and the withdraw and investment
 * routes do nothing while the user list is empty.
 */
package com.fenvatia.waikuai.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.andview.refreshview.XRefreshView;
import com.qiyukf.unicorn.api.UICustomization;
import com.qiyukf.unicorn.api.Unicorn;
import com.fenvatia.waikuai.R;
import com.fenvatia.waikuai.request.AccountRequest;
import com.fenvatia.waikuai.util.ApiUrls;
import com.fenvatia.waikuai.util.AppConstants;
import com.fenvatia.waikuai.util.BitmapCache;
import com.fenvatia.waikuai.util.CipherUtil;
import com.fenvatia.waikuai.util.ExceptionLogger;
import com.fenvatia.waikuai.util.NotchChecker;
import com.fenvatia.waikuai.util.PreferenceUtil;
import com.fenvatia.waikuai.util.YsfUserInfoBuilder;
import com.fenvatia.waikuai.entity.AccountEntity;
import com.fenvatia.waikuai.entity.BitmapEvent;
import com.fenvatia.waikuai.entity.DemoCache;
import com.fenvatia.waikuai.entity.User;
import com.fenvatia.waikuai.ui.AddBankCardActivity;
import com.fenvatia.waikuai.ui.ConnectUsActivity;
import com.fenvatia.waikuai.ui.IncomeDetailActivity;
import com.fenvatia.waikuai.ui.InvestmentFirstStepActivity;
import com.fenvatia.waikuai.ui.MainFragmentActivity;
import com.fenvatia.waikuai.ui.MyTaskActivity;
import com.fenvatia.waikuai.ui.PersonalCenterActivity;
import com.fenvatia.waikuai.ui.PrivilegeGiftBagActivity;
import com.fenvatia.waikuai.ui.ProgressWebViewActivity;
import com.fenvatia.waikuai.ui.RealNameActivity;
import com.fenvatia.waikuai.ui.SetPayPwdActivity;
import com.fenvatia.waikuai.ui.SupplementAssetsActivity;
import com.fenvatia.waikuai.ui.TradingRecordActivity;
import com.fenvatia.waikuai.ui.WithdrawFirstStepActivity;
import com.fenvatia.waikuai.view.CircleImageView;
import com.fenvatia.waikuai.view.HeadView;
import com.fenvatia.waikuai.view.NumberTextView;
import com.tendcloud.tenddata.TCAgent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MyFragment extends BaseFragment implements XRefreshView.XRefreshViewListener {
    @BindView(R.id.view) View viewTop;
    @BindView(R.id.ri_user_head) CircleImageView riUserHead;
    @BindView(R.id.tv_user_name) TextView tvUserName;
    @BindView(R.id.iv_level) ImageView ivLevel;
    @BindView(R.id.tv_level) TextView tvLevel;

    @BindView(R.id.iv_my_tack) ImageView ivMyTask;
    @BindView(R.id.ntv_all_income) NumberTextView ntvAllIncome; //累计投资
    @BindView(R.id.tv_balance) NumberTextView ntvBalance; //钱包余额
    @BindView(R.id.ntv_total_revenue) NumberTextView ntvTotalRevenue; //总收益
    @BindView(R.id.ntv_earnings_yesterday) NumberTextView ntvEarningsYesterday; //昨日收益（元）
    @BindView(R.id.tv_privilege_gift) NumberTextView tvPrivilegeGift; //特权礼品
    @BindView(R.id.ib_show_hint_number) ImageButton ibShowHintNumber;

    @BindView(R.id.refresh_root) XRefreshView refreshRoot;

    /**
     * The same object as AppConstants.users.get(0), assigned in refreshUserInfo and
     * onMessageEvent; it stays null until then, and updateAccountDisplay and onRefresh read it
     * without a null check.
     */
    private User user;
    /**
     * Created only if a user existed when initView ran; otherwise it stays null and onRefresh does
     * nothing.
     */
    private AccountRequest requestLoader;
    /**
     * One Intent is reused for every navigation. setClass replaces the target screen, but extras
     * put by one branch, such as "url" or "payment", stay on it for later launches.
     */
    private Intent intent;
    private StringBuffer requestParams;
    /**
     * Obtained from the base class and handed to AccountRequest when it is created.
     */
    private Handler handler;

    @Override
    protected View inflateView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.fragment_my_account, container, false);
    }

    @Override
    public void initView(View view) {
        try {
            //设置状态栏显示
            applyStatusBarPadding(viewTop);
            // When styleStatusBar returns -1, the padded top strip gets a solid deep background
            // color.
            int notchType = NotchChecker.styleStatusBar(getActivity(), true);
            if(notchType == -1)
                viewTop.setBackgroundResource(R.color.color_deep_back);
            intent = new Intent();
            handler = getHandler();
            // Only pull-to-refresh is enabled, which is why onLoadMore and onHeaderMove are left
            // empty.
            refreshRoot.setPullLoadEnable(false);
            refreshRoot.setAutoLoadMore(false);
            refreshRoot.setAutoRefresh(false);
            refreshRoot.setXRefreshViewListener(this);
            refreshRoot.setCustomHeaderView(new HeadView(getActivity()));
            // 设置刷新完成以后，headerview固定的时间
            refreshRoot.setPinnedTime(10);
            refreshRoot.setMoveForHorizontal(true);
            // With no stored user, the whole load step is skipped and requestLoader stays null.
            if(AppConstants.users.size() != 0) {
                refreshUserInfo();
                BitmapCache.getInstance(getActivity()).load(user.getAvatar(), riUserHead);
                PreferenceUtil.putString("avatar", user.getAvatar());
                requestLoader = new AccountRequest(handler, refreshRoot);
                // The plain query, for example "user_id=12&accessToken=abc", is encrypted as one
                // string before it is passed to loadAccount.
                requestParams = new StringBuffer();
                requestParams.append("user_id=").append(user.getId()).append("&accessToken=")
                        .append(user.getAccessToken());
                requestLoader.loadAccount(CipherUtil.encrypt(String.valueOf(requestParams)));
            }
        } catch (Exception e) {
            // Any exception during setup is logged and swallowed, which leaves the steps after it
            // undone.
            ExceptionLogger.log(e);
        }
    }

    /**
     * Copies the first stored user into user and redraws the name, badge and amounts. A real-name
     * status of "0" shows the bare username; any other status prefixes it with "Hi, ".
     */
    private void refreshUserInfo() {
        if(AppConstants.users.size() != 0) {
            user = AppConstants.users.get(0);
            if(user.getRealNameStatus().equals("0")) {
                tvUserName.setText(user.getUsername());
            } else {
                tvUserName.setText("Hi, " + user.getUsername());
            }
            setLevelBadge(user.getUserLevel());
            updateAccountDisplay();
        }
    }

    /**
     * Levels 0 to 4 each set an icon and a label; any other value leaves the previous badge as it
     * was.
     */
    private void setLevelBadge(int level) {
        switch (level) {
            case 0:
                ivLevel.setImageResource(R.mipmap.icon_new_hand);
                tvLevel.setText("新手会员");
                break;
            case 1:
                ivLevel.setImageResource(R.mipmap.icon_mass);
                tvLevel.setText("大众会员");
                break;
            case 2:
                ivLevel.setImageResource(R.mipmap.icon_gold);
                tvLevel.setText("黄金会员");
                break;
            case 3:
                ivLevel.setImageResource(R.mipmap.icon_platinum);
                tvLevel.setText("铂金会员");
                break;
            case 4:
                ivLevel.setImageResource(R.mipmap.icon_diamond);
                tvLevel.setText("钻石会员");
                break;
        }
    }

    @Override
    public void onRefresh() {// 下拉刷新
        // Rebuilds the query from the current user, so after refreshUserInfo has switched accounts
        // the refresh uses the new id and token.
        if (requestLoader != null) {
            requestParams = new StringBuffer();
            requestParams.append("user_id=").append(user.getId()).append("&accessToken=")
                    .append(user.getAccessToken());
            requestLoader.loadAccount(CipherUtil.encrypt(String.valueOf(requestParams)));
        }
    }

    @Override
    public void onLoadMore(boolean isSilence) {

    }

    @Override
    public void onHeaderMove(double headerMovePercent, int offsetY) {
    }

    /**
     * The eye icon follows the "isShowNumber" preference, which defaults to shown; the amounts are
     * then re-sent from the cached user fields.
     */
    public void updateAccountDisplay() {
        if(PreferenceUtil.getBoolean("isShowNumber", true)) {
            ibShowHintNumber.setImageResource(R.mipmap.icon_openeye);
        } else {
            ibShowHintNumber.setImageResource(R.mipmap.icon_closeeye);
        }
        //账户信息
        showAccountAmounts(user.getIncomeAccount(), user.getTotalIncome(), user.getYesterdayIncome(),
                user.getTotalAccount(), user.getExpAccount());
    }

    /**
     * 钱包余额、总收益、昨日收益、累计投资金额，以及特权礼品
     */
    private void showAccountAmounts(String incomeAccount, String totalIncome, String yesterdayIncome,
                                    String totalAccount, String expYield) {
        ntvBalance.setNumberText(incomeAccount, false);

        ntvTotalRevenue.setNumberText(totalIncome, false);
        ntvEarningsYesterday.setNumberText(yesterdayIncome, false);
        ntvAllIncome.setNumberText(totalAccount, false);
        // expYield must parse as a number. "0" or "0.00" hides the gift figure and "5.5" shows it;
        // null or non-numeric text throws out of this method.
        if (Double.parseDouble(expYield) > 0) {
            tvPrivilegeGift.setVisibility(View.VISIBLE);
            tvPrivilegeGift.setNumberText(expYield, true);
        } else {
            tvPrivilegeGift.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onMessage(Message message) {
        super.onMessage(message);
        switch (message.what) {
            // Stores the first user's avatar under the same "avatar" key that initView writes.
            case 1:
                PreferenceUtil.putString("avatar", AppConstants.users.get(0).getAvatar());
                break;
            case 23:
                //显示账户信息
                if(message.getData() != null) {
                    Bundle bundle = message.getData();
                    AccountEntity entity = (AccountEntity) bundle.getSerializable("entity");
                    // A task count above zero shows the task marker; zero hides it, as does
                    // tapping the task entry.
                    if(entity.getNumOfTask() > 0) {
                        ivMyTask.setVisibility(View.VISIBLE);
                    } else {
                        ivMyTask.setVisibility(View.GONE);
                    }
                    // Kept on the user, so the eye button and the tab shown again redraw what was loaded.
                    user.setUserLevel(entity.getUserLevel());
                    user.setIncomeAccount(entity.getIncomeAccount());
                    user.setTotalIncome(entity.getTotalIncome());
                    user.setYesterdayIncome(entity.getYesterdayIncome());
                    user.setTotalAccount(entity.getTotalAccount());
                    user.setExpAccount(entity.getExpAccount());
                    // The badge and amounts are drawn from the entity itself, so they match what
                    // was just copied onto the user.
                    setLevelBadge(entity.getUserLevel());
                    showAccountAmounts(entity.getIncomeAccount(), entity.getTotalIncome(), entity.getYesterdayIncome(),
                            entity.getTotalAccount(), entity.getExpAccount());
                }
                break;
        }
    }

    /**
     * Every tap lands in one switch keyed on the view id; an exception in any branch is logged and
     * not rethrown.
     */
    @OnClick({2131755521, 2131755538, 2131755426, 2131755535, 2131755525, 2131755536, 2131755542, 2131755520,
            2131755533, 2131755537, 2131755541, 2131755227, 2131755519, 2131755543, 2131755522, 2131755530, 2131755528})
    public void onClick(View view) {
        try {
            switch (view.getId()) {
                case R.id.ri_user_head:
                case R.id.tv_per_center:
                case R.id.iv_per:
                    intent.setClass(getActivity(), PersonalCenterActivity.class);
                    // Request codes used here: 400 for the personal centre, 500 for withdraw and
                    // investment, 200 for tasks.
                    startActivityForResult(intent, 400);
                    break;
                case R.id.tv_withdraw_cash: //提现
                    // The checks run in a fixed order: no real-name verification, then no pay
                    // password, then no bank card, and only a user who passes all three reaches
                    // the withdraw screen. For example, a verified user with a pay password but 0
                    // cards lands on AddBankCardActivity.
                    if(AppConstants.users.size() != 0) {
                        User user = AppConstants.users.get(0);
                        if(user.getRealNameStatus().equals("0")) {
                            intent.setClass(getActivity(), RealNameActivity.class);
                        } else if(user.getPayPasswordStatus().equals("0")) {
                            //判断是否有支付密码
                            intent.setClass(getActivity(), SetPayPwdActivity.class);
                        } else if(user.getBankCardNums() <= 0) {
                            intent.setClass(getActivity(), AddBankCardActivity.class);
                        } else {
                            intent.setClass(getActivity(), WithdrawFirstStepActivity.class);
                        }
                        startActivityForResult(intent, 500);
                    }
                    break;
                case R.id.ib_show_hint_number: //显示或隐藏数据
                    // Flips the stored flag and redraws from cached data, without a network
                    // request.
                    PreferenceUtil.putBoolean("isShowNumber", !PreferenceUtil.getBoolean("isShowNumber", true));
                    updateAccountDisplay();
                    break;
                case R.id.ry_all_income: //总资产
                    TCAgent.onEvent(getActivity().getApplicationContext(), "mine_page_total_assets", "我的页面-总资产");
                    intent.setClass(getActivity(), SupplementAssetsActivity.class);
                    startActivity(intent);
                    break;
                case R.id.ly_tv_balance: //账户余额
                    TCAgent.onEvent(getActivity().getApplicationContext(), "account_balance_purchase_button", "我的-账户余额");
                    navigateToInvestment();
                    break;
                case R.id.ly_total_revenue: //总收益
                    TCAgent.onEvent(getActivity().getApplicationContext(), "mine_page_total_revenue", "我的页面-总收益");
                    intent.setClass(getActivity(), IncomeDetailActivity.class);
                    startActivity(intent);
                    break;
                case R.id.ly_earnings_yesterday: //昨日收益
                    TCAgent.onEvent(getActivity().getApplicationContext(), "mine_page_Yday_revenue", "我的页面-昨日收益");
                    intent.setClass(getActivity(), IncomeDetailActivity.class);
                    startActivity(intent);
                    break;
                case R.id.tv_task: //任务
                    TCAgent.onEvent(getActivity().getApplicationContext(), "mine_page_my_tasks", "我的页面-任务");
                    // The task marker is hidden as soon as the entry is tapped, before the task
                    // screen opens.
                    ivMyTask.setVisibility(View.GONE);
                    intent.setClass(getActivity(), MyTaskActivity.class);
                    startActivityForResult(intent, 200);
                    break;
                case R.id.tv_coin_purse: //我的零钱包
                    TCAgent.onEvent(getActivity().getApplicationContext(), "mine_pages_purchase_button", "我的-零钱包");
                    navigateToInvestment();
                    break;
                case R.id.ry_privilege_gift: //特权礼品列表
                    intent.setClass(getActivity(), PrivilegeGiftBagActivity.class);
                    startActivity(intent);
                    break;
                case R.id.tv_trading_record: //交易记录
                    intent.setClass(getActivity(), TradingRecordActivity.class);
                    startActivity(intent);
                    break;
                case R.id.rv_level://会员权益
                    intent.setClass(getActivity(), ProgressWebViewActivity.class);
                    intent.putExtra("title", "会员权益");
                    intent.putExtra("isSwipeBackEnabled", false);
                    // "IS_LEVEL" is set only on this route into the web page.
                    intent.putExtra("IS_LEVEL", true);//区别其他调用
                    intent.putExtra("url", ApiUrls.webHost + ApiUrls.memberPage);
                    startActivity(intent);
                    break;
                case R.id.tv_contact_us://联系我们
                    intent.setClass(getActivity(), ConnectUsActivity.class);
                    startActivity(intent);
                    break;
                case R.id.tv_free_back://意见反馈
                    // User info is pushed to the customer-service SDK only when the service is
                    // available; the UI customization is rebuilt and stored on the shared options
                    // on every tap, before the chat opens.
                    if (Unicorn.isServiceAvailable()) { //缓存的用户信息
                        Unicorn.setUserInfo(YsfUserInfoBuilder.buildCurrentUserInfo());
                    }
                    DemoCache.ysfOptions.uiCustomization = buildUICustomization();
                    MainFragmentActivity.openCustomerService(getActivity(), "https://www.app.example/",
                            "外快客服", null);
                    break;
            }
        } catch (Exception e) {
            ExceptionLogger.log(e);
        }
    }

    /**
     * Shared by the balance and coin-purse taps. It uses the same three checks as withdraw, but a
     * user who passes them opens the investment flow with payment "REDELIVERY" and LOCK_DAY 0,
     * under request code 500.
     */
    private void navigateToInvestment() {
        if(AppConstants.users.size() != 0) {
            User user = AppConstants.users.get(0);
            if(user.getRealNameStatus().equals("0")) {
                intent.setClass(getActivity(), RealNameActivity.class);
            } else if(user.getPayPasswordStatus().equals("0")) {
                intent.setClass(getActivity(), SetPayPwdActivity.class);
            } else if(user.getBankCardNums() <= 0) {
                intent.setClass(getActivity(), AddBankCardActivity.class);
            } else {
                intent.setClass(getActivity(), InvestmentFirstStepActivity.class);
                intent.putExtra("payment","REDELIVERY");
                intent.putExtra("LOCK_DAY", 0);
            }
            startActivityForResult(intent, 500);
        }
    }


    /**
     * Builds the chat screen styling: fixed colors and a fixed agent avatar, with the right-hand
     * avatar taken from AppConstants.users.get(0), so the user list must not be empty when this is
     * called.
     */
    public static UICustomization buildUICustomization() {
        UICustomization uiCustomization = new UICustomization();

        // 自定义打开会话界面 topTip bar样式
        uiCustomization.topTipBarBackgroundColor = 0xffdcf2f5;

        // 自定义打开会话界面 topTip bar文字的颜色
        uiCustomization.topTipBarTextColor = 0xff4e97d9;

        // 自定义头像 左侧头像
        uiCustomization.leftAvatar = "https://www.app.example/Uploads/public/kf.jpg";
        // 自定义头像 右侧头像
        uiCustomization.rightAvatar = AppConstants.users.get(0).getAvatar();

        //隐藏语音按钮
        uiCustomization.hideAudio = true;
        //机器人模式下隐藏语音按钮
        uiCustomization.hideAudioWithRobot = true;
        //点击转人工服务项是否需要隐藏键盘
        uiCustomization.hideKeyboardOnEnterConsult = true;

        // 左侧消息文字颜色
        uiCustomization.textMsgColorLeft = Color.BLACK;
        // 右侧消息文字颜色
        uiCustomization.textMsgColorRight = Color.WHITE;
        uiCustomization.hideKeyboardOnEnterConsult = true;
        // 客服提示（灰条）文字颜色
        uiCustomization.tipsTextColor = 0xff76838f;

        return uiCustomization;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Page start and end analytics are paired across onResume, onPause and onHiddenChanged, so
        // switching tabs without a pause still closes or reopens the "start_mine_page" page.
        TCAgent.onPageStart(getContext(), "start_mine_page");
    }
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden) {
            TCAgent.onPageEnd(getContext(), "start_mine_page");
        } else {
            TCAgent.onPageStart(getContext(), "start_mine_page");
        }
        // Runs only when the fragment is shown again while a stored user and a cached user both
        // exist. The avatar is reloaded only if the ids differ, for example after another account
        // logs in; refreshUserInfo then replaces user and redraws.
        if(!hidden && AppConstants.users.size() != 0 && user != null) {
            if(user.getId() != AppConstants.users.get(0).getId()) {
                BitmapCache.getInstance(getActivity()).load(AppConstants.users.get(0).getAvatar(), riUserHead);
                PreferenceUtil.putString("avatar", AppConstants.users.get(0).getAvatar());
            }
            refreshUserInfo();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        TCAgent.onPageEnd(getContext(), "start_mine_page");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration lasts for the fragment's whole life, not just while it is visible, and is
        // undone in onDestroy.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MyFragment fragment) {
        user = AppConstants.users.get(0);
        showAccountAmounts(user.getIncomeAccount(), user.getTotalIncome(), user.getYesterdayIncome(),
                user.getTotalAccount(), user.getExpAccount());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageBitmapEvent(BitmapEvent event) {
        // Shows the new bitmap at once and stores it in the cache under the event's url.
        riUserHead.setImageBitmap(event.getBitmap());
        BitmapCache.getInstance(getActivity()).save(event.getUrl(), event.getBitmap());
    }

}
