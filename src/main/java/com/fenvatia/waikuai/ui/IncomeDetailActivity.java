/*
 * Shows the user's income. initView adds a header with total and tomorrow's income from the first
 * user in AppConstants.users, then starts IncomeStatisticsRequest for the last 15 days with an
 * encrypted query. Message 19 on the handler marks the end of loading: with records, the list
 * shows a notice about the 15-day limit; without any, it turns off load-more and shows the
 * no-record panel. Without a logged-in user, initView stops after styling the top bar.
 */
package com.fenvatia.waikuai.ui;

import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fenvatia.waikuai.R;
import com.fenvatia.waikuai.request.IncomeStatisticsRequest;
import com.fenvatia.waikuai.adapter.IncomeDetailsAdapter;
import com.fenvatia.waikuai.util.AppConstants;
import com.fenvatia.waikuai.util.CipherUtil;
import com.fenvatia.waikuai.entity.IncomeStatistics;
import com.fenvatia.waikuai.entity.User;
import com.fenvatia.waikuai.view.RiseNumberTextView;
import com.fenvatia.waikuai.view.XListView;

import java.util.ArrayList;

/**
 * 收益明细
 */
public class IncomeDetailActivity extends BaseActivity {

    @BindView(R.id.xlv_income_details)
    XListView xlvIncomeDetails;

    @BindView(R.id.ly_top_background)
    LinearLayout lyTopBackground;

    ArrayList<IncomeStatistics> details; // 收益列表集合

    IncomeDetailsAdapter detailsAdapter; // 适配器

    RiseNumberTextView totalIncomeView; // 总收益

    RelativeLayout noRecordLayout; // 没有收益记录

    TextView tomorrowIncomeView; // 明日待收

    User user; // 用户

    /**
     * Static and public, so every instance shares it; initView resets it to 1 before loading when
     * a user is present.
     */
    public static int pageIndex = 1;

    private Handler handler;

    @Override
    protected void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 19:
                // Skipped once the binding has set the list to null.
                if (xlvIncomeDetails != null) {
                    if (details.size() != 0) {
                        xlvIncomeDetails.setPullLoadComplete("外快APP端只提供最近15天的数据查询");
                    } else {
                        xlvIncomeDetails.setPullLoadEnable(false);
                        noRecordLayout.setVisibility(View.VISIBLE);
                    }

                }
                break;
        }
    }

    @Override
    protected void initView() {
        setTitleText("收益明细");
        setupStatusBar();
        if(getStatusBarHeight()==-1){//白色
            lyTopBackground.setBackgroundResource(R.drawable.activity_black);
        }
        if (AppConstants.users.size() == 0) {
            return;
        }
        pageIndex = 1;
        handler = getHandler();
        // Inflated with the list as parent but not attached (false), then added as a header so it
        // scrolls with the rows.
        View header = LayoutInflater.from(this).inflate(R.layout.header_income_detail, xlvIncomeDetails, false);
        xlvIncomeDetails.addHeaderView(header);
        totalIncomeView = ButterKnife.findById(header, R.id.tv_total_income);
        noRecordLayout = ButterKnife.findById(header, R.id.rv_no_record);
        tomorrowIncomeView = ButterKnife.findById(header, R.id.tv_tomorrow_income);
        if (AppConstants.users.size() != 0) {
            user = AppConstants.users.get(0);
            details = new ArrayList<>();
            detailsAdapter = new IncomeDetailsAdapter(this);
            detailsAdapter.setData(details);

            xlvIncomeDetails.setAdapter(detailsAdapter);
            // getTotalIncome must return a numeric string; Float.parseFloat throws
            // NumberFormatException otherwise.
            totalIncomeView.setNumber(Float.parseFloat(user.getTotalIncome()));
            tomorrowIncomeView.setText("明日待收：" + user.getTomorrowIncome() + "元");
            xlvIncomeDetails.setPullRefreshEnable(false);// 禁用下拉
            // For user 42 the plain query is user_id=42&days=15, which is encrypted before being
            // passed to the request.
            new IncomeStatisticsRequest(this, handler, detailsAdapter).loadIncomeStatistics(details,
                    CipherUtil.encrypt("user_id=" + user.getId() + "&days=" + 15));
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_income_detial;
    }
}
