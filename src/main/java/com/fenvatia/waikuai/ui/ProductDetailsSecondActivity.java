/*
 * Shows a product detail screen as a list whose inflated header holds the security titles, base
 * and extra rates and description, with investment records below. initView wires the header and
 * adapter, then starts a detail request and an investment-list request, both given the activity's
 * handler. handleMessage applies the replies by code: 20 fills the header, 4 stores the next
 * last_id and 3 ends a load-more. The investment button sends users without a cached account to
 * login with request code 600. onActivityResult reloads the details when login returns result code
 * 300.
 */
package com.fenvatia.waikuai.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fenvatia.waikuai.R;
import com.fenvatia.waikuai.request.InvestListRequest;
import com.fenvatia.waikuai.request.ProductDetailRequest;
import com.fenvatia.waikuai.adapter.DepositsHistoryAdapter;
import com.fenvatia.waikuai.util.ApiUrls;
import com.fenvatia.waikuai.util.AppConstants;
import com.fenvatia.waikuai.util.CipherUtil;
import com.fenvatia.waikuai.util.LoadingDialog;
import com.fenvatia.waikuai.dialog.DialogConfirmCancel;
import com.fenvatia.waikuai.entity.InvestmentEntity;
import com.fenvatia.waikuai.entity.ProductDetailsEntity;
import com.fenvatia.waikuai.entity.User;
import com.fenvatia.waikuai.view.XListView;
import com.tendcloud.tenddata.TCAgent;

import java.text.DecimalFormat;
import java.util.ArrayList;

public class ProductDetailsSecondActivity extends BaseActivity implements XListView.XListViewListener {
    //保本基础年化收益
    private TextView baseRateView;
    /**
     * Static, so every instance shares one page counter; initView resets it to 1, and no shown
     * code here advances it.
     */
    public static int currentPage;
    //追加收益
    TextView addRateView;
    /**
     * Starts as "0" and is replaced by msg.obj on message 4; its string form becomes last_id in
     * every list request, so the first request sends last_id=0.
     */
    private Object lastId = "0";
    //第三个的标题
    private TextView projectThreeView;
    //第二个的标题
    private TextView projectTwoView;
    //第一个的标题
    private TextView projectOneView;
    TextView presentationView;

    @BindView(R.id.btn_share)
    Button btnShare;

    /**
     * Stays null until a cached user exists, in which case the detail query string becomes
     * "user_id=null".
     */
    private Long userId;

    //投资用户列表展示
    @BindView(R.id.xlv_investment_user)
    XListView xlvInvestmentUser;

    //投资历史Adapter
    private DepositsHistoryAdapter depositsAdapter;

    //投资记录数据集合
    private ArrayList<InvestmentEntity> investmentList;

    //用户信息数据接口
    private ProductDetailRequest productDetailRequest;

    //投资用户列表接口
    private InvestListRequest investmentListRequest;

    /**
     * Taken from getHandler() and passed to both requests, so their replies arrive in
     * handleMessage.
     */
    private Handler handler;

    //跳转动作
    private Intent nextIntent = new Intent();
    @BindView(R.id.ly_top_background)
    LinearLayout lyTopBackground;

    //百分数转换
    DecimalFormat rateFormat = new DecimalFormat("#0.00");

    /**
     * Empty on purpose in effect: pull-to-refresh is disabled in initView, so this is not
     * expected to fire.
     */
    @Override
    public void onRefresh() {

    }

    @Override
    protected void handleMessage(Message msg) {
        super.handleMessage(msg);
        // The view binding's unbind nulls this list, so replies arriving afterwards are ignored
        // instead of touching released views.
        if (xlvInvestmentUser == null) return;
        switch (msg.what) {
            case 3://投资历史加载
                xlvInvestmentUser.stopLoadMore();
                break;
            case 4://投资历史下一页传的参数
                // Stored as the raw object; onLoadMore concatenates it, so its toString() is what
                // the server receives.
                lastId = msg.obj;
                break;
            case 20: //获取产品详情
                Bundle data = msg.getData();
                ProductDetailsEntity details = (ProductDetailsEntity) data.getSerializable("DETAILS");
                if (details != null) {
                    projectOneView.setText(details.getSecurity1());
                    projectTwoView.setText(details.getSecurity2());
                    projectThreeView.setText(details.getSecurity3());
                    String rate = details.getProductRate();
                    // A null rate leaves whatever text the header layout already shows.
                    if (rate != null) {
                        baseRateView.setText(rate);
                    }
                    presentationView.setText(details.getProductInfo());


                    // INVISIBLE rather than GONE keeps the extra-rate slot's space, so the header
                    // layout does not shift when there is no bonus.
                    if (details.getUserRate() > 0) {
                        addRateView.setVisibility(View.VISIBLE);
                        String addRate = "+" + rateFormat.format(details.getUserRate());
                        addRateView.setText(addRate);
                    } else {
                        addRateView.setVisibility(View.INVISIBLE);
                    }
                }

                break;
        }
    }

    @Override
    protected void initView() {
        setTitleText("产品详情");
        setupStatusBar();
        // A return of -1 gets a fixed background drawable on the top bar.
        if (getStatusBarHeight() == -1) {
            lyTopBackground.setBackgroundResource(R.drawable.activity_black);
        }
        btnShare.setVisibility(View.VISIBLE);
        btnShare.setText("合同");
        currentPage = 1;
        investmentList = new ArrayList<InvestmentEntity>();
        handler = getHandler();

        //ListView头部布局
        View header = LayoutInflater.from(this).inflate(R.layout.xfv_product_head, xlvInvestmentUser, false);

        addRateView = ButterKnife.findById(header, R.id.tv_add_rate);
        baseRateView = ButterKnife.findById(header, R.id.tv_base_rate);
        projectThreeView = ButterKnife.findById(header, R.id.tv_project_three);
        projectTwoView = ButterKnife.findById(header, R.id.tv_project_two);
        projectOneView = ButterKnife.findById(header, R.id.tv_project_one);
        presentationView = ButterKnife.findById(header, R.id.tv_iv_product_presentation);

        depositsAdapter = new DepositsHistoryAdapter(this);
        depositsAdapter.setData(investmentList);
        xlvInvestmentUser.setPullLoadEnable(true);
        xlvInvestmentUser.setPullRefreshEnable(false);
        // Added before setAdapter, which older ListView versions require for header views.
        xlvInvestmentUser.addHeaderView(header);
        xlvInvestmentUser.setXListViewListener(this);
        xlvInvestmentUser.setAdapter(depositsAdapter);

        // Only the first cached user is used, here and in onClick.
        if (AppConstants.users.size() != 0) {
            userId = AppConstants.users.get(0).getId();
        }

        //加载用户信息
        productDetailRequest = new ProductDetailRequest(this, handler);
        // Parameters are built as a key=value string and encrypted with CipherUtil before the
        // request gets them.
        productDetailRequest.loadProductDetail(CipherUtil.encrypt("user_id=" + userId));
        LoadingDialog.showLoading(this);
        //加载投资记录
        investmentListRequest = new InvestListRequest(this, xlvInvestmentUser, handler, depositsAdapter);
        // The same list object that was given to the adapter through setData is passed here to
        // receive the loaded records.
        investmentListRequest.loadInvestList(CipherUtil.encrypt("page=" + currentPage
                + "&last_id=" + lastId), investmentList);
    }

    @Override
    public void onLoadMore() {
        // Sends currentPage, still 1, and the lastId last delivered by message 4, so paging
        // depends on that message arriving before the next load.
        investmentListRequest.loadInvestList(CipherUtil.encrypt("page=" + currentPage
                + "&last_id=" + lastId), investmentList);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_prodect_details;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Request code 600 matches the login started from onClick; the details are reloaded for
        // the newly cached user.
        if ((AppConstants.users.size() != 0) && requestCode == 600 && resultCode == 300) {
            userId = AppConstants.users.get(0).getId();
            //加载用户信息
            productDetailRequest.loadProductDetail(CipherUtil.encrypt("user_id=" + userId));
        }
    }

    @OnClick({R.id.btn_investment, R.id.btn_share})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_investment:
                // 去理财按钮
                TCAgent.onEvent(getApplicationContext(), "detail_pages_purchase_button", "产品详情页-去理财");
                // Without a cached user, login opens with type "PRODUCT_DETAILS" and login type
                // 1007.
                if (AppConstants.users.size() == 0) {
                    nextIntent.setClass(this, LoginActivity.class);
                    nextIntent.putExtra(AppConstants.typeKey, "PRODUCT_DETAILS");
                    nextIntent.putExtra(AppConstants.loginTypeKey, 1007);
                    startActivityForResult(nextIntent, 600);
                } else {
                    User user = AppConstants.users.get(0);
                    // The checks run in order: real-name status, then pay-password status, then
                    // bank cards. The first one that fails shows DialogConfirmCancel with mode 0,
                    // 1 or 2 and stops there.
                    if (user.getRealNameStatus().equals("0")) {//判断实名认证
                        new DialogConfirmCancel(this, 0, null).show();
                    } else if (user.getPayPasswordStatus().equals("0")) {//交易密码
                        new DialogConfirmCancel(this, 1, null).show();
                    } else if (user.getBankCardNums() <= 0) {//银行卡
                        new DialogConfirmCancel(this, 2, null).show();
                    } else {
                        nextIntent.setClass(this, InvestmentFirstStepActivity.class);
                        // nextIntent is one shared Intent reused for every click, so extras put in
                        // earlier branches stay on it.
                        nextIntent.putExtra("LOCK_DAY", 0);
                        startActivity(nextIntent);
                    }
                }
                break;

            case R.id.btn_share:
                // 合同
                nextIntent.setClass(this, ProgressWebViewActivity.class);
                nextIntent.putExtra("title", "合同范本");
                // The address is simply webHost followed by protocolPage.
                nextIntent.putExtra("url", ApiUrls.webHost + ApiUrls.protocolPage);
                startActivity(nextIntent);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Ends the same page name that onResume starts, so each visible period is timed as one
        // page view.
        TCAgent.onPageEnd(this, "start_detail_page");
    }

    @Override
    protected void onResume() {
        super.onResume();
        TCAgent.onPageStart(this, "start_detail_page");
    }
}
