/*
 * Lists official notices page by page in an XListView that offers load-more only, and opens a
 * tapped notice in a web view. initView sets the static page counter back to 1 and loads the first
 * page. Each load-more rebuilds the encrypted query from the current user id and page and hands
 * it, with noticeList, to the same NoticePagerRequest, which replies through the handler. Tapping
 * a notice marks it read locally before opening its page.
 */
package com.fenvatia.waikuai.ui;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnItemClick;

import com.fenvatia.waikuai.R;
import com.fenvatia.waikuai.adapter.NoticePagerAdapter;
import com.fenvatia.waikuai.entity.NoticePagerEntity;
import com.fenvatia.waikuai.request.NoticePagerRequest;
import com.fenvatia.waikuai.util.ApiUrls;
import com.fenvatia.waikuai.util.AppConstants;
import com.fenvatia.waikuai.util.CipherUtil;
import com.fenvatia.waikuai.view.XListView;

import java.util.ArrayList;

public class NoticePagerActivity extends BaseActivity
        implements AdapterView.OnItemClickListener, XListView.XListViewListener {

    private NoticePagerRequest noticeRequest;
    @BindView(R.id.flv_notice)
    XListView flvNotice;
    private NoticePagerAdapter adapter;//拿数据，转换成view对象，显示
    private ArrayList<NoticePagerEntity> noticeList;//装载数据
    private Intent intent;
    private Handler handler;
    private Long userId;//标识用户的ID
    /**
     * Because this is static it outlives the activity; initView sets it back to 1 on each start.
     */
    public static int pageNumber = 1;// 页数
    private String requestParams;
    @BindView(R.id.ly_top_background)
    LinearLayout lyTopBackground;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_noticpager;
    }

    @Override
    protected void handleMessage(Message msg) {
        super.handleMessage(msg);
        // Message 4 ends the list's loading-more state; the null check covers a reply that arrives
        // after the views are released.
        switch (msg.what) {
            case 4:
                if (flvNotice != null) {
                    flvNotice.stopLoadMore();
                }
                break;
        }

    }

    @Override
    protected void initView() {

        setTitleText("官方公告");
        setupStatusBar();
        if (getStatusBarHeight() == -1) {
            lyTopBackground.setBackgroundResource(R.drawable.activity_black);

        }

        handler = getHandler();
        noticeList = new ArrayList<>();
        adapter = new NoticePagerAdapter(this);

        adapter.setData(noticeList);
        flvNotice.setAdapter(adapter);

        // Pull-to-refresh is turned off here, and onRefresh is empty; only load-more asks for new
        // pages.
        flvNotice.setPullRefreshEnable(false);
        flvNotice.setPullLoadEnable(true);
        flvNotice.setXListViewListener(this);
        intent = new Intent();
        // With no cached user, userId stays null and the query text reads user_id=null.
        if(AppConstants.users.size()!=0){
            userId = AppConstants.users.get(0).getId();
        }
        noticeRequest = new NoticePagerRequest(flvNotice, handler, adapter, this);
        NoticePagerActivity.pageNumber = 1;
        // The request advances the static pageNumber after each page; load-more rebuilds the query.
        requestParams = CipherUtil.encrypt("user_id=" + userId + "&page=" + NoticePagerActivity.pageNumber);
        noticeRequest.loadNotices(noticeList, requestParams);
    }

    /**
     * 加载更多
     */
    @Override
    public void onLoadMore() {
        // The query is built from the static counter's current value, not from a local page count.
        requestParams = CipherUtil.encrypt("user_id=" + userId + "&page=" + NoticePagerActivity.pageNumber);
        noticeRequest.loadNotices(noticeList, requestParams);
    }

    @Override
    public void onRefresh() {
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request 600 with result 300 updates userId. The new query string is stored, but
        // nothing is reloaded until the next load-more, which rebuilds the string anyway.
        if ((requestCode == 600) && (resultCode == 300)) {
            userId = AppConstants.users.get(0).getId();
            requestParams = CipherUtil.encrypt("user_id=" + userId + "&page=" + NoticePagerActivity.pageNumber);
        }
    }

    /**
     * @param position 官方公告跳转详情页面并处理Intent
     */
    @OnItemClick(R.id.flv_notice)
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // List positions run one ahead of noticeList, so row position 1 is notice 0. A notice
        // whose isNew is "1" is set to "0" and the list is redrawn before the page opens.
        if ((noticeList.get(position - 1).getIsNew()).equals("1")) {
            noticeList.get(position - 1).setIsNew("0");
            adapter.notifyDataSetChanged();
        }
        intent.setClass(this, ProgressWebViewActivity.class);
        intent.putExtra("title", "公告详情");
        // The notice id and user id are appended to webHost plus articlePagePrefix; for example,
        // notice 7 and user 42 end the URL with 7&user_id=42.
        intent.putExtra("url", ApiUrls.webHost + ApiUrls.articlePagePrefix + noticeList.get(position - 1).getId() + "&user_id=" + userId);
        startActivity(intent);
    }
}
