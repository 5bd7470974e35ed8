/*
 * Shows the first cached user's assets as a donut chart in a list header, with a paged list of
 * asset records below it; tapping a record opens a detail screen. initView binds the header's
 * views, takes AppConstants.users.get(0), and starts the first load through TenderListRequest into
 * the shared assetList. It then configures the chart and fills it through buildCenterText and
 * updatePieData. Further loads go through onLoadMore and onActivityResult with the same request
 * and list. handleMessage reacts to message code 4 by showing the empty view or ending the
 * load-more state. With no cached user, everything after the header setup is skipped.
 */
package com.fenvatia.waikuai.ui;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.fenvatia.waikuai.R;
import com.fenvatia.waikuai.request.TenderListRequest;
import com.fenvatia.waikuai.adapter.SupplementAssetsAdapter;
import com.fenvatia.waikuai.util.AppConstants;
import com.fenvatia.waikuai.util.CipherUtil;
import com.fenvatia.waikuai.entity.TotalAssetEntity;
import com.fenvatia.waikuai.entity.User;
import com.fenvatia.waikuai.view.XListView;

import java.util.ArrayList;
import java.util.List;

public class SupplementAssetsActivity extends BaseActivity implements AdapterView.OnItemClickListener, XListView.XListViewListener {

    /**
     * Static, so the value outlives any one instance of this activity, which is why initView sets
     * it back to 1 before the first request; this class only ever sets it to 1 and sends it as the
     * page parameter.
     */
    public static int currentPage = 1;
    PieChart pieChart;//饼状图表
    @BindView(R.id.flv_total_assets)
    XListView flvTotalAssets;
    SupplementAssetsAdapter adapter;//适配器
    TextView accountBalanceView;//账户余额
    TextView currentAssetsView;//活期资产
    TextView terminalAssetsView;//定期资产
    private Intent intent; //intent
    private User user;//用户资产
    /**
     * The same list instance goes to adapter.setData and to every loadTenders call, and
     * onItemClick and handleMessage read its size, so it is created once in initView and never
     * replaced.
     */
    private List<TotalAssetEntity> assetList;//资产数据
    private TenderListRequest assetLoader;//资产数据网络请求
    private TextView collectDaysView;//天数显示
    @BindView(R.id.ly_top_background)
    LinearLayout lyTopBackground;
    /**
     * Lives inside the inflated list header rather than the activity layout, so initView looks it
     * up from headView.
     */
    RelativeLayout noRecordLayout;
    private Handler handler;//Handler

    /**
     * 饼状图更新数据，区分定期资产与不为定期资产的图表显示
     */
    private void updatePieData() {
        // Colors are added in step with entries, so slice i gets color i; any new slice needs
        // exactly one color added next to it.
        ArrayList<Integer> colors = new ArrayList<>();
        ArrayList<PieEntry> entries = new ArrayList<>();
        // getTotalAccount must parse as a double, or NumberFormatException is thrown. A total of
        // zero or less draws one slice of value 1, which fills the whole ring.
        if (Double.parseDouble(user.getTotalAccount()) <= 0) {
            entries.add(new PieEntry(1f, ""));
            colors.add(Color.parseColor("#a3d9f1"));
        } else {
            // Slice sizes are relative to their sum: a balance of 100, fixed assets of 300 and
            // current assets of 600 give slices of 10%, 30% and 60% of the circle.
            entries.add(new PieEntry(Float.parseFloat(user.getIncomeAccount()), "账户余额：" + user.getIncomeAccount()));
            colors.add(Color.parseColor("#a3d9f1"));
            // The fixed-asset slice, its text line and the days-to-maturity line are set up only
            // when getCollectAccount is non-null; otherwise those two views keep the visibility
            // the layout gives them.
            if (user.getCollectAccount() != null) {
                // Html.fromHtml renders the font tag, so only the day count takes the accent
                // color.
                String days = "定期资产还有<font color='#e66117'>" + user.getCollectDays() + "</font>天到期";
                collectDaysView.setText(Html.fromHtml(days));
                entries.add(new PieEntry(Float.parseFloat(user.getCollectAccount()), "定期资产：" + user.getCollectAccount() + "元"));
                colors.add(Color.parseColor("#f5a445"));
                terminalAssetsView.setText("定期资产：" + user.getCollectAccount() + "元");
                terminalAssetsView.setVisibility(View.VISIBLE);
                collectDaysView.setVisibility(View.VISIBLE);
            }
            entries.add(new PieEntry(Float.parseFloat(user.getActiveAccount()), "活期资产：" + user.getActiveAccount() + "元"));
            colors.add(Color.parseColor("#f9d68d"));
        }
        PieDataSet dataSet = new PieDataSet(entries, "");
        dataSet.setSliceSpace(0f);
        // A selection shift of 0 keeps a tapped slice from moving outward.
        dataSet.setSelectionShift(0);
        dataSet.setColors(colors);
        PieData data = new PieData(dataSet);
        data.setDrawValues(false);
        pieChart.setData(data);
        // Clears any earlier highlight; invalidate then redraws with the new data.
        pieChart.highlightValues(null);
        pieChart.invalidate();
    }

    /**
     * 设置饼状图中心title
     */
    private SpannableString buildCenterText() {
        // The text is the total, a newline, then a fixed label. Every span below splits at
        // indexOf("总"), the label's first character, so the number and newline get one style and
        // the label the other.
        SpannableString centerText = new SpannableString(user.getTotalAccount() + "\n总资产");
        // A total of up to 7 characters, such as "1234.56", gets sizes of 2.2x and 1.5x. A longer
        // one, such as "12345.678" (9 characters), drops to 1.8x and 1.3x.
        if (user.getTotalAccount().length() <= 7) {
            centerText.setSpan(new RelativeSizeSpan(2.2f), 0, centerText.toString().indexOf("总"), 0);
            centerText.setSpan(new ForegroundColorSpan(Color.parseColor("#e66117")), 0, centerText.toString().indexOf("总"), 0);
            centerText.setSpan(new RelativeSizeSpan(1.5f), centerText.toString().indexOf("总"), centerText.toString().length(), 0);
            centerText.setSpan(new ForegroundColorSpan(Color.parseColor("#666666")), centerText.toString().indexOf("总"), centerText.toString().length(), 0);
        } else {
            centerText.setSpan(new RelativeSizeSpan(1.8f), 0, centerText.toString().indexOf("总"), 0);
            centerText.setSpan(new ForegroundColorSpan(Color.parseColor("#e66117")), 0, centerText.toString().indexOf("总"), 0);
            centerText.setSpan(new RelativeSizeSpan(1.3f), centerText.toString().indexOf("总"), centerText.toString().length(), 0);
            centerText.setSpan(new ForegroundColorSpan(Color.parseColor("#666666")), centerText.toString().indexOf("总"), centerText.toString().length(), 0);
        }
        return centerText;
    }

    /**
     * Pull refresh is turned off in initView, which leaves this callback with nothing to do.
     */
    @Override
    public void onRefresh() {

    }

    @Override
    protected void handleMessage(Message msg) {
        super.handleMessage(msg);
        // flvTotalAssets is set to null when the view binding is released, so a message that
        // arrives after that is ignored.
        if (flvTotalAssets != null) {
            switch (msg.what) {
                // Code 4: an empty assetList shows the no-record view and turns off load-more; a
                // non-empty list only ends the footer's loading state.
                case 4:
                    if (assetList.size() == 0) {
                        noRecordLayout.setVisibility(View.VISIBLE);
                        flvTotalAssets.setPullLoadEnable(false);
                    } else {
                        flvTotalAssets.stopLoadMore();
                    }
                    break;
            }
        }
    }

    @Override
    protected void initView() {
        setTitleText("资产明细");
        setupStatusBar();
        if (getStatusBarHeight() == -1) {
            lyTopBackground.setBackgroundResource(R.drawable.activity_black);
        }
        handler = getHandler();
        // The static page counter would otherwise carry over the value from an earlier instance.
        currentPage = 1;
        // A single Intent is reused by every onItemClick.
        intent = new Intent();
        flvTotalAssets.setPullRefreshEnable(false);
        flvTotalAssets.setPullLoadEnable(true);
        flvTotalAssets.setXListViewListener(this);
        flvTotalAssets.setOnItemClickListener(this);
        // The header is inflated with the list as its parent but not attached (false). Its child
        // views are looked up from it before addHeaderView adds it.
        View headView = LayoutInflater.from(this).inflate(R.layout.list_header_supplement, flvTotalAssets, false);
        pieChart = ButterKnife.findById(headView, R.id.pc_supplement);
        accountBalanceView = ButterKnife.findById(headView, R.id.tv_account_balance);
        currentAssetsView = ButterKnife.findById(headView, R.id.tv_current_assets);
        terminalAssetsView = ButterKnife.findById(headView, R.id.tv_terminal_assets);
        collectDaysView = ButterKnife.findById(headView, R.id.tv_collect_days);
        noRecordLayout = ButterKnife.findById(headView, R.id.rv_no_record);
        assetList = new ArrayList<>();
        // Added before setAdapter, which older ListView versions require for header views.
        flvTotalAssets.addHeaderView(headView);
        //设置listview并加载数据
        if (AppConstants.users.size() != 0) {
            user = AppConstants.users.get(0);
            //账户余额
            accountBalanceView.setText("账户余额：" + user.getIncomeAccount() + "元");
            //活期资本
            currentAssetsView.setText("活期资产：" + user.getActiveAccount() + "元");
            adapter = new SupplementAssetsAdapter(this);
            adapter.setData(assetList);
            flvTotalAssets.setAdapter(adapter);
            assetLoader = new TenderListRequest(this, flvTotalAssets, handler, adapter);
            // The plain query has the form user_id=<id>&page=<n>, for example user_id=15&page=1,
            // and goes through CipherUtil.encrypt before it is handed to the loader.
            assetLoader.loadTenders(assetList, CipherUtil.encrypt("user_id=" + user.getId() + "&page=" + currentPage));
            //饼状图表设置
            pieChart.setUsePercentValues(false);
            pieChart.getDescription().setEnabled(false);
            pieChart.setExtraOffsets(0, 0, 0, 0);
            pieChart.setDragDecelerationFrictionCoef(1f);
            // The center text is built from the same user whose values updatePieData reads a few
            // lines later.
            pieChart.setCenterText(buildCenterText());
            pieChart.setDrawHoleEnabled(true);
            pieChart.setHoleColor(Color.WHITE);
            pieChart.setTransparentCircleColor(Color.WHITE);
            pieChart.setTransparentCircleAlpha(0);
            // A hole of 75% of the radius leaves a thin ring. The transparent circle is hidden by
            // alpha 0 and radius 0.
            pieChart.setHoleRadius(75f);
            pieChart.setTransparentCircleRadius(0f);
            pieChart.setDrawCenterText(true);
            flvTotalAssets.setPullLoadEnable(true);
            // With rotation disabled, the ring stays at this fixed starting angle.
            pieChart.setRotationAngle(-35);
            pieChart.setRotationEnabled(false);
            pieChart.setHighlightPerTapEnabled(true);
            // Data is set before animateY, so the animation has values to draw.
            updatePieData();
            pieChart.animateY(1400, Easing.EasingOption.EaseInOutQuad);
            Legend legend = pieChart.getLegend();
            legend.setEnabled(false);
            pieChart.setEntryLabelColor(Color.RED);
            pieChart.setDrawEntryLabels(false);
            pieChart.setEntryLabelTextSize(12f);
        }
    }

    @Override
    public void onLoadMore() {
        // Sends whatever value currentPage holds at the moment, along with the same assetList.
        assetLoader.loadTenders(assetList, CipherUtil.encrypt("user_id=" + user.getId() + "&page=" + currentPage));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_supplement_assets;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // Request 600 with result 300 reads users.get(0) again and reloads the current page
            // into the same list.
            case 600:
                if (resultCode == 300) {
                    user = AppConstants.users.get(0);
                    assetLoader.loadTenders(assetList, CipherUtil.encrypt("user_id=" + user.getId() + "&page=" + currentPage));
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The code treats positions below 2 as non-record rows, the inflated header among them.
        // Position 2 reads assetList index 0, and position 5 reads index 3.
        if (assetList.size() > 0 && position >= 2) {
            intent.setClass(this, AssetAllocationActivity.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable("TOTAL_ASSET", assetList.get(position - 2));
            intent.putExtras(bundle);
            startActivity(intent);
        }
    }
}
